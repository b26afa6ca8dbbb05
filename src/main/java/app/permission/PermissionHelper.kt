/*
 * Static helpers for an activity: one checks whether every permission in an array is granted, the
 * other asks the system for them. The request code is handed back to the activity's permission
 * result callback.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class PermissionHelper {
	
	companion object {
		
		fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean {
			// An empty array counts as fully granted.
			return permissions.all { permission ->
				ContextCompat.checkSelfPermission(activity, permission) ==
						PackageManager.PERMISSION_GRANTED
			}
		}
		
		fun requestPermissions(activity: Activity, permission: Array<String>, requestCode: Int) {
			ActivityCompat.requestPermissions(activity, permission, requestCode)
		}
	}
	
}
