/*
 * Checks for coarse and fine location permission and can optionally request it. ensurePermissions
 * returns true only when PermissionHelper reports both permissions granted. It returns false even
 * after starting a request under code 1002.
 */
package ble.support

import android.Manifest
import android.app.Activity
import app.permission.PermissionHelper

abstract class LocationPermissions {
    companion object LocationPermissionsCompanion {
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        fun ensurePermissions(activity: Activity, requestIfMissing: Boolean): Boolean {
            if (PermissionHelper.hasPermissions(activity, locationPermissions)) {
                return true
            }
            if (requestIfMissing) {
                requestPermissions(activity)
            }
            return false
        }

        fun requestPermissions(activity: Activity, requestCode: Int = 1002) {
            PermissionHelper.requestPermissions(activity, locationPermissions, requestCode)
        }
    }
}
