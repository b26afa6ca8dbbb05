package com.selmezo.blue.bean

/**
 * One access point of a Wi-Fi scan, keyed by its BSSID. The name, band frequency, capability
 * string and signal level (0..4, see WifiSupport.getLevel) are filled in after creation.
 */
class WifiBean(var bssid: String?) {
    var wifiName: String? = null
    var frequency: Int = 0
    var capabilities: String? = null
    var level: Int = 0

    override fun toString(): String {
        return "WifiBean(bssid=$bssid, wifiName=$wifiName, frequency=$frequency, capabilities=$capabilities, level=$level)"
    }

    enum class WifiCipherType {
        WIFICIPHER_INVALID,
        WIFICIPHER_NOPASS,
        WIFICIPHER_WEP,
        WIFICIPHER_WPA,
        WIFICIPHER_WPA2,
        WIFICIPHER_WPA3
    }
}
