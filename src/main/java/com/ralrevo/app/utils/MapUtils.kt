/*
 * Opens a place in a map app. It tries three map apps in a fixed order by package name, builds a
 * URL in each app's own scheme, and starts the first one whose launch doesn't throw. If none of
 * them opens, it falls back to a generic geo: intent that any handler may answer, and then to a
 * toast. There are two entry points: one takes free address text, which is URL-encoded, and the
 * other takes latitude and longitude strings.
 */
package com.ralrevo.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity

object MapUtils {

    /**
     * Returns true if the package manager knows the package; NameNotFoundException and any other
     * throwable give false.
     */
    fun isAppInstalled(packageName: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun openMapByAddress(address: String, mActivity: BaseActivity) {
        // Encoded once and reused in all four URLs, so spaces, '&' or '#' in the address stay
        // inside the keyword or query value.
        val encodedAddress = Uri.encode(address)
        // 高德地图
        val gaoDe =
            "androidamap://poi?sourceApplication=${mActivity.getString(R.string.app_name)}&keywords=$encodedAddress&dev=0"
        // 百度地图
        val baiDu = "baidumap://map/geocoder?address=$encodedAddress&src=${mActivity.applicationContext.packageName}"
        // 谷歌地图
        val googleMap = "https://maps.google.com/maps?q=$encodedAddress"

        // The array order is the priority: the first installed app that accepts its intent wins.
        val mapUrls = arrayOf("com.autonavi.minimap" to gaoDe, "com.baidu.BaiduMap" to baiDu, "com.google.android.apps.maps" to googleMap)
        for ((packageName, url) in mapUrls.asList()) {
            if (isAppInstalled(packageName, mActivity)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        // setPackage pins the intent to that app, so the Google https URL goes to
                        // the maps app rather than a browser.
                        setPackage(packageName)
                    }
                    mActivity.startActivity(intent)
                    // Returning here stops further tries; if startActivity throws, the catch below
                    // swallows it and the next app in the array is tried.
                    return
                } catch (_: Throwable) {
                }
            }
        }

        // 智能地图
        val smartMapUri: Uri = "geo:0,0?q=$encodedAddress".toUri()
        val smartMapIntent = Intent(Intent.ACTION_VIEW).apply {
            data = smartMapUri
        }
        // A handler for geo: is checked before starting, so startActivity is never called without
        // one; with no handler the no-map toast shows instead.
        if (smartMapIntent.resolveActivity(mActivity.packageManager) != null) {
            mActivity.startActivity(smartMapIntent)
        } else {
            mActivity.xToasts(R.string.no_map_tips, 3)
        }
    }

    /**
     * Both coordinates go into the URLs exactly as given, with no check and no encoding.
     */
    fun openMapWithFallback(latitude: String, longitude: String, mActivity: BaseActivity) {
        // 高德地图
        val gaoDeUri =
            "androidamap://viewMap?sourceApplication=${mActivity.getString(R.string.app_name)}&poi=true&lat=$latitude&lon=$longitude&dev=0"
        // 百度地图
        val baiDuUri = "baidumap://map/geocoder?location=$latitude,$longitude&src=${mActivity.applicationContext.packageName}"
        // 谷歌地图
        val googleUri = "https://maps.google.com/maps?q=loc:$latitude,$longitude"

        val mapUrls = arrayOf("com.autonavi.minimap" to gaoDeUri, "com.baidu.BaiduMap" to baiDuUri, "com.google.android.apps.maps" to googleUri)
        for ((packageName, url) in mapUrls.asList()) {
            if (isAppInstalled(packageName, mActivity)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                        setPackage(packageName)
                    }
                    mActivity.startActivity(intent)
                    return
                } catch (_: Throwable) {
                }
            }
        }

        // 智能地图
        val smartMapUri: Uri = "geo:$latitude,$longitude".toUri()
        val smartMapIntent = Intent(Intent.ACTION_VIEW).apply {
            data = smartMapUri
        }

        // Unlike openMapByAddress, this starts the geo: intent at once and treats any throw as
        // meaning no map app is available.
        try {
            mActivity.startActivity(smartMapIntent)
        } catch (_: Throwable) {
            mActivity.xToasts(R.string.no_map_tips, 3)
        }
    }
}
