/*
 * Groups related Android permission names into arrays and checks whether a context has been
 * granted every name in an array.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionGroups {
	
	val LOCATION_PERMISSIONS = arrayOf(
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
	)
	
	val WIFI_PERMISSIONS = arrayOf(
		Manifest.permission.ACCESS_WIFI_STATE,
		Manifest.permission.CHANGE_WIFI_STATE
	)
	
	val NETWORK_PERMISSIONS = arrayOf(
		Manifest.permission.ACCESS_NETWORK_STATE,
		Manifest.permission.CHANGE_NETWORK_STATE
	)
	
	/**
	 * Returns the same array instance as LOCATION_PERMISSIONS, not a copy.
	 */
	fun getLocationPermissions(): Array<String> = LOCATION_PERMISSIONS
	
	fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
		// The result is true only if each name is granted, so an empty array gives true.
		return permissions.all { permission ->
			ContextCompat.checkSelfPermission(context, permission) ==
					PackageManager.PERMISSION_GRANTED
		}
	}
}
