/*
 * Handles the Boolean reply of the QR-code login request: in this override only a non-null true
 * shows the success toast and closes the activity three seconds later, while false or null does
 * nothing.
 */
package com.ralrevo.app.ui.activity

import android.os.Handler
import android.os.Looper
import com.ralrevo.app.R
import com.ralrevo.app.service.ServiceSubscriber

internal class ScanToLoginSubscriber(private val activity: ScanToLoginActivity) : ServiceSubscriber<Boolean>(activity, true) {
    override fun onHandleSuccess(isMonitor: Boolean?) {
        if (isMonitor != null) {
            if (isMonitor) {
                activity.xToasts(R.string.is_monitor_third_login_y, 1)
                Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 3000)
            }
        }
    }
}
