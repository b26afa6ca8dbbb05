/*
 * Tells whether the GPS or the network location provider is switched on, and opens the system
 * location-settings screen so the user can enable one.
 */
package ble.support

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

abstract class LocationUtils {

    companion object LocationUtilsCompanion {
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Either provider is enough, so the result is false only when both are off.
            return gpsEnabled || networkEnabled
        }

        fun openLocationSettings(context: Context) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

    }
}
