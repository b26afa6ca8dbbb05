/*
 * Wraps Android Wi-Fi and connectivity calls as stateless helpers in a companion object; each
 * helper that talks to the system fetches WifiManager or ConnectivityManager from the application
 * context on every call, so nothing is kept between calls. Scan results and the saved-network
 * lookup are gated by the permissions in NEEDED_PERMISSIONS, so callers should pass
 * checkPermission, or call requestPermission, before relying on them. Joining a network takes one
 * of two paths: connectByConfig registers or reuses a WifiConfiguration built by createWifiConfig,
 * while connectByP2P requests a specifier-bound network and hands its callback to onSuccess. That
 * callback must later go to afterDisConnectByP2p to unbind the process and unregister it. The
 * remaining helpers read state: SSID unquoting, cipher classification, IPv4 addresses and a
 * signal-level bucket.
 */
package com.selmezo.blue.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selmezo.blue.bean.WifiBean.WifiCipherType
import java.net.Inet4Address
import java.net.NetworkInterface

class WifiSupport {
    companion object {
        private const val TAG = "WifiSupport"
        /**
         * checkPermission only returns true when all six are granted, and requestPermission asks
         * for this same array.
         */
        val NEEDED_PERMISSIONS = arrayOf(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.CHANGE_NETWORK_STATE"
        )

        /**
         * Returns null, not an empty list, when any needed permission is missing; otherwise it
         * returns whatever the last scan left in WifiManager, which startScan can refresh.
         */
        fun getWifiScanResult(context: Context): List<ScanResult>? {
            val applicationContext = context.applicationContext
            var list: List<ScanResult>? = null
            val systemService = applicationContext.getSystemService(Context.WIFI_SERVICE)
            val mWifiManager = systemService as WifiManager
            if (checkPermission(context)) {
                list = mWifiManager.scanResults
            }
            return list
        }

        /**
         * Strips one pair of surrounding double quotes, the form in which the platform reports
         * SSIDs: "\"Home\"" gives Home, an unquoted Home comes back unchanged, and null gives
         * "(unknown ssid)".
         */
        fun getWifiName(ssid: String?): String {
            val name: String = if (ssid == null) {
                "(unknown ssid)"
            }else{
                ssid
            }
            if (ssid == null || !ssid.startsWith("\"") || !ssid.endsWith("\"")) {
                return name
            }
            return ssid.substring(1, ssid.length - 1)
        }

        fun getWifiCipher(capabilities: String?): WifiCipherType {

            // Checks are substring tests, so their order decides the result: "[WPA2-PSK-CCMP]"
            // also contains "WPA" and must hit the WPA2 branch first, and a string holding both
            // WPA2 and WPA3 is classed WPA2. Null or empty input gives INVALID, and text with
            // neither WPA nor WEP, such as "[ESS]", gives NOPASS.
            return if (capabilities?.isEmpty() != false) {
                WifiCipherType.WIFICIPHER_INVALID
            } else if (capabilities.contains("WPA2")) {
                WifiCipherType.WIFICIPHER_WPA2
            } else if (capabilities.contains("WPA3")) {
                WifiCipherType.WIFICIPHER_WPA3
            } else if (capabilities.contains("WPA")) {
                WifiCipherType.WIFICIPHER_WPA
            } else if (capabilities.contains("WEP")) {
                WifiCipherType.WIFICIPHER_WEP
            } else {
                WifiCipherType.WIFICIPHER_NOPASS
            }
        }


        /**
         * Returns null when there is no active network, it has no capabilities, or its transport
         * info is not a WifiInfo, for example when only mobile data is active.
         */
        fun getWifiInfo(context: Context): WifiInfo? {
            var wifiInfo: WifiInfo? = null
            val connectivityManager = context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null)
                wifiInfo = capabilities.transportInfo as? WifiInfo
            return wifiInfo
        }

        fun connectByConfig(
            SSID: String,
            password: String,
            type: WifiCipherType,
            context: Context
        ): Boolean {
            val mWifiManager = context.applicationContext.getSystemService(
                Context.WIFI_SERVICE
            ) as WifiManager
            //断开之前得连接
            val wifiInfo = mWifiManager.connectionInfo
            // The current network is disabled before the target is enabled, so a failed attempt
            // can leave the device on no network.
            if (wifiInfo != null) {
                val networkId = wifiInfo.networkId
                mWifiManager.disableNetwork(networkId)
            }
            // When a saved configuration with the same quoted SSID exists, it is used as is, so
            // the password and type passed in are not applied to it.
            val conf = getConfigIfExsits(SSID, context) ?: createWifiConfig(SSID, password, type)
            val netID = conf.networkId
            // Only a non-negative id counts as already registered; anything else goes through
            // addNetwork.
            if (netID >= 0) {
                // Passing true asks the system to connect to this network now, and the returned
                // Boolean only reports whether the request was accepted.
                val connected = mWifiManager.enableNetwork(netID, true)
                mWifiManager.updateNetwork(conf)
                return connected
            } else {
                // addNetwork returns the new id, or a negative value when the configuration is
                // rejected, which ends in the false return below.
                val netID = mWifiManager.addNetwork(conf)
                if (netID >= 0) {
                    mWifiManager.saveConfiguration()
                    return mWifiManager.enableNetwork(netID, true)
                }
            }
            return false
        }

        /**
         * SSID and passwords are wrapped in double quotes, so Home is stored as "\"Home\"";
         * getConfigIfExsits compares against the same quoted form. The bitsets are cleared first
         * so that only the bits set by the chosen branch remain. INVALID falls into the empty
         * branch and gets no key management at all.
         */
        fun createWifiConfig(SSID: String, password: String, type: WifiCipherType): WifiConfiguration {
            val config = WifiConfiguration()
            config.allowedAuthAlgorithms.clear()
            config.allowedGroupCiphers.clear()
            config.allowedKeyManagement.clear()
            config.allowedPairwiseCiphers.clear()
            config.allowedProtocols.clear()
            config.SSID = "\"" + SSID + "\""

            when (type) {
                WifiCipherType.WIFICIPHER_NOPASS -> {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                }
                WifiCipherType.WIFICIPHER_WEP -> {
                    config.wepKeys[0] = "\"" + password + "\""
                    config.hiddenSSID = true
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    config.wepTxKeyIndex = 0
                }
                // WPA3 gets the same pre-shared-key settings as WPA and WPA2 on this path.
                WifiCipherType.WIFICIPHER_WPA,WifiCipherType.WIFICIPHER_WPA2,WifiCipherType.WIFICIPHER_WPA3 -> {
                    config.preSharedKey = "\"" + password + "\""
                    config.hiddenSSID = true
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                    config.status = WifiConfiguration.Status.ENABLED
                }
                else->{}
            }
            return config
        }


        /**
         * Needs API 29. WEP is sent as a WPA2 passphrase and NOPASS sets no passphrase, so it
         * requests an open network. INTERNET is removed from the request so that a network without
         * internet access can still satisfy it.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun connectByP2P(
            ssid: String,
            password: String,
            type: WifiCipherType,
            context: Context,
            onSuccess: (ConnectivityManager.NetworkCallback) -> Unit,
            onFail: () -> Unit
        ) {
            val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid).run {
                when (type) {
                    WifiCipherType.WIFICIPHER_NOPASS -> {

                    }
                    WifiCipherType.WIFICIPHER_WEP,WifiCipherType.WIFICIPHER_WPA,WifiCipherType.WIFICIPHER_WPA2 -> {
                        setWpa2Passphrase(password)
                    }
                    WifiCipherType.WIFICIPHER_WPA3 -> {
                        setWpa3Passphrase(password)
                    }
                    else->{}
                }
                build()
            }


            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build()

            val connectivityManager = context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            // The callback stays registered after onAvailable, so the caller must keep the
            // instance handed to onSuccess and pass it to afterDisConnectByP2p. onUnavailable
            // unregisters the callback itself.
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Binding the process routes all of its new sockets over this network until
                    // afterDisConnectByP2p binds null.
                    connectivityManager.bindProcessToNetwork(network)
                    onSuccess.invoke(this)
                }

                override fun onUnavailable() {
                    onFail.invoke()
                    connectivityManager.unregisterNetworkCallback(this)
                }
            }

            connectivityManager.requestNetwork(request, networkCallback)
        }

        fun isWifiEnable(context: Context): Boolean {
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return mWifiManager.isWifiEnabled
        }

        /**
         * Does nothing if Wi-Fi is already on. Below API 29 it switches Wi-Fi on directly; from 29
         * on it only opens the Wi-Fi settings screen for the user.
         */
        fun openWifi(context: Context) {
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (!mWifiManager.isWifiEnabled) {
                if (Build.VERSION.SDK_INT < 29) {
                    mWifiManager.isWifiEnabled = true
                } else {
                    context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
        }

        fun disconnectWifi(context: Context) {
            val mWifiManager = context
                .applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            mWifiManager.disconnect()
        }

        fun checkPermission(context: Context): Boolean {
            for (perm in NEEDED_PERMISSIONS) {
                // Stops at the first permission not granted.
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }

        fun requestPermission(activity: Activity) {
            // Request code 100 identifies this request in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, NEEDED_PERMISSIONS, 100)
        }

        fun startScan(context: Context): Boolean {

            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The Boolean only says whether a scan was started; results are read later through
            // getWifiScanResult.
            return mWifiManager.startScan()
        }

        fun getConnectionIp(context: Context): Int {
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The address comes back packed into an Int, not as dotted text; getIpAddress gives
            // the text form.
            return mWifiManager.connectionInfo.ipAddress
        }

        fun getConnectionInfo(context: Context): WifiInfo {
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return mWifiManager.connectionInfo
        }

        fun getConfigIfExsits(SSID: String, context: Context): WifiConfiguration? {
            val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Without permissions the list is empty, so the method returns null just as it does
            // when no saved network matches.
            val existingConfigs: List<WifiConfiguration?> = if (checkPermission(context)) {
                mWifiManager.configuredNetworks
            } else {
                mutableListOf()
            }
            for (existingConfig in existingConfigs) {
                if (existingConfig!!.SSID == "\"" + SSID + "\"") {
                    return existingConfig
                }
            }
            return null
        }

        /**
         * Returns null when there is no active network, no link properties, or no address written
         * in IPv4 form.
         */
        fun getIpAddress(context: Context): String?{
            val connectivityManager = context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val linkProperties = connectivityManager.getLinkProperties(activeNetwork)

            // first address written in dotted (IPv4) form
            return linkProperties?.linkAddresses?.firstOrNull{
                it.address.hostAddress?.contains('.') ?: false
            }?.address?.hostAddress
        }

        @RequiresApi(Build.VERSION_CODES.M)
        fun afterDisConnectByP2p(context: Context,networkCallback: ConnectivityManager.NetworkCallback?=null){
            val systemService = context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Binding null undoes the bindProcessToNetwork from connectByP2P; the callback is
            // unregistered only if one is given.
            systemService.bindProcessToNetwork(null)
            if(networkCallback!=null)
                systemService.unregisterNetworkCallback(networkCallback)
        }


        /**
         * Takes the first interface, in system order, whose name has one of these prefixes and
         * holds a non-loopback IPv4 address. runCatching turns any exception from the interface
         * lookup into null.
         */
        fun getHotspotIpAddress(): String? {
            return runCatching {
                val interfaces = NetworkInterface.getNetworkInterfaces()

                interfaces?.toList()?.firstNotNullOfOrNull { intf ->
                    // 筛选热点接口的逻辑
                    if (intf.name.startsWith("ap") ||
                        intf.name.startsWith("wlan") ||
                        intf.name.startsWith("ap0") ||
                        intf.name.startsWith("wlan0") ||
                        intf.name.startsWith("swlan0")
                    ) {

                        intf.inetAddresses?.toList()?.firstOrNull { addr ->
                            addr is Inet4Address && !addr.isLoopbackAddress
                        }?.hostAddress
                    } else {
                        null
                    }
                }
            }.getOrNull()
        }

        fun getLevel(i:Int):Int{
            return when {
                // Accepts two ranges: negative values -88..0, and positive values 168..199.
                // Anything else, including 1..167, gives 0. For example, -60 fails the -78 and -67
                // tests and passes < -55, giving 3; 180 falls in 178 until 189, giving 2; and 0
                // reaches else, giving 4.
                i !in -88..199 || i in 1 until 168 -> 0
                i < -78 || i in 168 until 178 -> 1
                i < -67 || i in 178 until 189 -> 2
                i < -55 || i in 189 until 200 -> 3
                else -> 4
            }
        }
    }
}
