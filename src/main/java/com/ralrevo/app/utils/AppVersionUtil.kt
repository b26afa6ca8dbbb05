/*
 * Reads this app's own PackageInfo from the PackageManager and exposes its version code and
 * version name; both accessors go through getAppVersion, so each call queries the PackageManager
 * again.
 */
package com.ralrevo.app.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * App的版本信息获取工具类
 */
object AppVersionUtil {

    /**
     * 获取当前本地apk的版本包信息
     */
    fun getAppVersion(context: Context): PackageInfo {
        val packageManager = context.packageManager
        val packageName = context.packageName
        // API 33 and above take the flags as a PackageInfoFlags object, while older levels use the
        // int overload; in both cases 0 asks for no extra sections.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
    }

    /**
     * 获取程序的版本号
     */
    fun getAppVersionCode(context: Context): Long {
        // longVersionCode exists from API 28, so earlier levels widen the int versionCode instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getAppVersion(context).longVersionCode
        } else {
            getAppVersion(context).versionCode.toLong()
        }
    }

    /**
     * 获取程序的版本名称
     */
    fun getAppVersionName(context: Context): String? {
        return getAppVersion(context).versionName
    }

}
