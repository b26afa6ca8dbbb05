package com.ralrevo.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat

/**
 * Listens for Wi-Fi state changes and finished scans from creation until onDestroy, and passes
 * them to the interface.
 */
class WifiSwitchPresenter(private val context: Context, private val wifiSwitchInterface: WifiSwitchInterface) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> wifiSwitchInterface.wifiSwitchState(
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                )
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> wifiSwitchInterface.wifiListChange()
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun onDestroy() {
        context.unregisterReceiver(receiver)
    }
}
