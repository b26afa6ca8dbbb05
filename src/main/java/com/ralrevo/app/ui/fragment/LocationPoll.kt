/*
 * Waits until the shared reference holds a location, fetching one itself between growing delays,
 * then stores its coordinates on the fragment and either resolves an address or opens the map.
 */
package com.ralrevo.app.ui.fragment

import android.location.Location
import android.location.LocationManager
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.delay

internal suspend fun SetupStationInfoFragment.pollBestLocation(bestLocation: Ref.ObjectRef<Location?>, locationManager: LocationManager) {
    var i = 0
    while (true) {
        val location = bestLocation.element ?: run {
            // Gives up after 20 fetch attempts, leaving the fragment's coordinates unchanged.
            if (i >= 20) {
                return
            }
            i += 1

            // The wait grows with each attempt: the third waits 3000 ms plus a random 1 to 499 ms.
            delay(1000L * i + Random.nextLong(1L, 500L)) //间隔等待
            getBestLocation(locationManager)?.let { bestLocation.element = it }
            null
        }
        if (location != null) {
            break
        }
    }
    bestLocation.element?.let { location ->
        locLatitude = location.latitude.toString()
        locLongitude = location.longitude.toString()
        Log.i("SetupSIFragment", "精度最高的获取方式:" + location.provider + " 经度:" + location.longitude + "  纬度:" + location.latitude)
        if (isGetAddress) {
            getAddress(location.latitude, location.longitude)
        } else {
            openMap()
        }
    }
}
