/*
 * Wraps one private SharedPreferences file, opened through the application context, behind a
 * single shared instance. Each put or remove writes with apply, so the change is visible in memory
 * at once and reaches disk in the background.
 */
package com.ralrevo.app.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, kept in one SharedPreferences file. init runs once from the
 * Application; getInstance before that fails.
 */
class SpUtil private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, defValue: String? = null): String? = sp.getString(key, defValue)

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    fun getLong(key: String, defValue: Long = 0L): Long = sp.getLong(key, defValue)

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    companion object {
        private const val FILE_NAME = "sp_util"

        // Volatile, so an instance set by init on one thread is seen by getInstance on another; a
        // second init call replaces it.
        @Volatile
        private var instance: SpUtil? = null

        @JvmStatic
        fun init(context: Context) {
            instance = SpUtil(context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): SpUtil =
            instance ?: throw IllegalStateException("SpUtil.init(context) has not been called")
    }
}
