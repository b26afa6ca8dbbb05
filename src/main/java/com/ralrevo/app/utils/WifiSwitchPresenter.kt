package com.ralrevo.app.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

/**
 * Listens for Wi-Fi being switched on or off and for finished scans, from creation until
 * onDestroy, and passes both to its view.
 */
class WifiSwitchPresenter(private val context: Context, private val view: WifiSwitchInterface) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> view.wifiSwitchState(
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                )
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> view.wifiListChange()
            }
        }
    }

    init {
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        context.registerReceiver(receiver, filter)
    }

    fun onDestroy() {
        runCatching { context.unregisterReceiver(receiver) }
    }
}
