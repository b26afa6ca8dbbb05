package com.ralrevo.app.utils

/** Told by WifiSwitchPresenter when Wi-Fi is switched and when a scan has new results. */
interface WifiSwitchInterface {
    fun wifiListChange()

    /** One of WifiManager's WIFI_STATE_* values. */
    fun wifiSwitchState(state: Int)
}
