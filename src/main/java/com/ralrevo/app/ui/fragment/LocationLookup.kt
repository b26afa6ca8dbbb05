/*
 * Runs the location polling on the IO dispatcher, so the caller suspends until polling either
 * finds a location or gives up.
 */
package com.ralrevo.app.ui.fragment

import android.location.Location
import android.location.LocationManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SetupStationInfoFragment.lookupLocation(bestLocation: Ref.ObjectRef<Location?>, locationManager: LocationManager) {
    withContext(Dispatchers.IO) {
        pollBestLocation(bestLocation, locationManager)
    }
}
