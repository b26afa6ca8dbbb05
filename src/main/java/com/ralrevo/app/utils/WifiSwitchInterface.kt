package com.ralrevo.app.utils

/**
 * Told by WifiSwitchPresenter when a Wi-Fi scan has new results and when Wi-Fi's state changes
 * (a WifiManager.WIFI_STATE_* value).
 */
interface WifiSwitchInterface {
    fun wifiListChange()

    fun wifiSwitchState(i: Int)
}
