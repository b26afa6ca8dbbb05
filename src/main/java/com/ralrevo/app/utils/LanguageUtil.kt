/*
 * Picks, saves and applies the app language. setLanguage maps a position to a locale, saves the
 * position and language code through SpUtil, then applies the locale. setDefaultLanguage reapplies
 * the saved position. isChinese and getSystemLocal read those saved values.
 */
package com.ralrevo.app.utils

import androidx.core.os.LocaleListCompat
import app.util.StringUtils
import androidx.appcompat.app.AppCompatDelegate
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale
import java.util.regex.Pattern

object LanguageUtil {

    // 获取系统默认语言
    fun getSysLanguage(mContext: Context, isIso3: Boolean = false): String {
        val sysLocale: Locale = getSystemLocal(mContext)
        return if (isIso3) sysLocale.isO3Language else sysLocale.language
    }


    // 获取系统语言地区
    fun getSystemLocal(mContext: Context): Locale {
        val configuration = mContext.applicationContext.resources.configuration
        val systemLocales = configuration.locales
        // With no locales the default Locale is used. When a position is saved and at least two
        // locales are listed, the second entry is returned; otherwise the first is returned.
        var sysLocale: Locale = if (systemLocales.isEmpty) {
            Locale.getDefault()
        } else {
            val positionLan: Int = SpUtil.getInstance().getInt("current_language_position", -1)
            if (positionLan == -1 || systemLocales.size() <= 1) {
                systemLocales[0]
            } else {
                systemLocales[1]
            }
        }
        return sysLocale
    }

    // 判断当前语言是否为中文，isIso3 为 true 时返回语言编码为 3 位字符
    fun isChinese(mContext: Context, isIso3: Boolean = false): Boolean {
        // 优先使用用户自己设置的语言，若获取不到再使用默认系统语言
        var language = SpUtil.getInstance().getString("current_language")
        // Saved codes come from locale.language, so isIso3 only changes the system-language
        // fallback.
        if (StringUtils.isBlank(language)) language = getSysLanguage(mContext, isIso3)
        var pattern = Pattern.compile("zh", Pattern.CASE_INSENSITIVE)
        // find matches "zh" anywhere, ignoring case, so both "zh" and the ISO3 code "zho" count as
        // Chinese.
        return pattern.matcher(language as String).find()
    }

    // 设置默认语言
    fun setDefaultLanguage(mContext: Context) {
        val position = SpUtil.getInstance().getInt("current_language_position", -1)
        // -1 means no position was saved, and then nothing is applied.
        if (position != -1){
            setLanguage(mContext, position)
        }
    }

    // 设置对应语言
    fun setLanguage(mContext: Context,position : Int){

        val locale = when(position){
            // Position 0 follows the system language, which getSystemLocal resolves with the
            // position saved earlier. Positions outside 0 to 9 use the default Locale.
            0 -> Locale.forLanguageTag(getSysLanguage(mContext))
            1 -> Locale.forLanguageTag("zh")
            2 -> Locale.forLanguageTag("en")
            3 -> Locale.forLanguageTag("cs")
            4 -> Locale.forLanguageTag("fr")
            5 -> Locale.forLanguageTag("ja")
            6 -> Locale.forLanguageTag("th")
            7 -> Locale.forLanguageTag("pt")
            8 -> Locale.forLanguageTag("vi")
            9 -> Locale.forLanguageTag("uk")
            else -> Locale.getDefault()
        }

        // Both values are saved before the locale is applied, so they stay stored even if the
        // pre-33 configuration update throws.
        SpUtil.getInstance().put("current_language_position",position)
        SpUtil.getInstance().put("current_language",locale.language)

        // API 33 and above set per-app locales through AppCompatDelegate. Older levels update the
        // given context's resources, and errors there are printed, not thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeList = LocaleListCompat.create(locale)
           AppCompatDelegate.setApplicationLocales(localeList)
        } else {
            val configuration = Configuration(mContext.resources.configuration)
            configuration.setLocale(locale)
            try {
                mContext.resources.updateConfiguration(configuration, mContext.resources.displayMetrics)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
