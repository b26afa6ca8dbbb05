/*
 * Passes objects between screens through an in-memory map. putData stores under a fresh
 * tag-plus-UUID key, and getData returns and removes the entry, so each key reads once.
 */
package com.ralrevo.app.utils

import java.util.LinkedHashMap
import java.util.UUID

/**
 * 页面传递大数据工具类
 */
object IntentDataHelper {

    private val bigData: MutableMap<String, Any> = LinkedHashMap()

    // 获取数据，读取后即移除
    @Suppress("UNCHECKED_CAST")
    fun <T: Any> getData(key: String): T? {
        val obj = bigData[key]
        bigData.remove(key)
        return obj as? T
    }

    // 存储数据，返回二次读取的key，tag 为区分不同数据的key
    fun putData(data: Any, tag: String = ""): String {
        val key = "${tag}_${UUID.randomUUID()}"
        bigData[key] = data
        return key
    }
}
