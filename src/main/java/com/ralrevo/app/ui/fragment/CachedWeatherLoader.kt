/*
 * Loads the cached weather as a Weather, waiting briefly for it to appear, and returns null when
 * it never appears or fails to parse.
 */
package com.ralrevo.app.ui.fragment

import com.google.gson.Gson
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.utils.SpUtil
import kotlinx.coroutines.delay

/**
 * 读取缓存的天气数据；未读到时按剩余时长等待后重读，最后解析为 Weather，解析失败返回 null
 */
suspend fun loadCachedWeather(): Weather? {
    var weatherJson = SpUtil.getInstance().getString("ersyjrt:", null)
    var remainTime = 1000L
    // Waits 1000, 900, … 100 ms between reads, so there are at most ten retries and about 5.5 s in
    // total.
    while (weatherJson == null && remainTime > 0) {
        delay(remainTime)
        remainTime -= 100
        weatherJson = SpUtil.getInstance().getString("ersyjrt:", null)
    }

    return try {
        Gson().fromJson(weatherJson, Weather::class.java)
    } catch (e: Throwable) {
        null
    }
}
