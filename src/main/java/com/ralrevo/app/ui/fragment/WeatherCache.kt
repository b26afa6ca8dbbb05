/*
 * Reads cached weather JSON from shared preferences, retrying with shrinking waits. It returns
 * null if the JSON never appears or cannot be parsed.
 */
package com.ralrevo.app.ui.fragment

import com.google.gson.Gson
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.utils.SpUtil
import kotlinx.coroutines.delay

/**
 * 从SP读取缓存天气：未读到时按递减的间隔（从1000ms起，每次减100ms）等待后重读，再解析为Weather
 */
suspend fun awaitCachedWeather(): Weather? {
    var json = SpUtil.getInstance().getString("ersyjrt:", null)
    var left = 1000L
    // At most ten waits: 1000, 900, … 100 ms, 5.5 s in all.
    while (json == null && left > 0) {
        delay(left)
        left -= 100L
        json = SpUtil.getInstance().getString("ersyjrt:", null)
    }
    return runCatching { Gson().fromJson(json, Weather::class.java) }.getOrNull()
}
