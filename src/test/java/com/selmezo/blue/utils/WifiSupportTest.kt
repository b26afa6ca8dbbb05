/*
 * Tests WifiSupport's static helpers against Robolectric's shadow WifiManager and
 * ConnectivityManager. The first two tests cover the permission gate on scan results, the mapping
 * of signal numbers to levels, and the mapping of capability strings to cipher types. The next two
 * cover how saved configurations are quoted and how connectByConfig reuses a network saved under
 * the same SSID. The last covers the request and release cycle of connectByP2P with
 * afterDisConnectByP2p, including the failure path. Tests that touch configurations or scan
 * results grant NEEDED_PERMISSIONS first.
 */
package com.selmezo.blue.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.selmezo.blue.bean.WifiBean.WifiCipherType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class WifiSupportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Test
    fun scanResultsNeedEveryPermission() {
        val ap = ScanResult().apply { SSID = "home"; BSSID = "aa:bb:cc:dd:ee:ff"; level = -60 }
        shadowOf(wifiManager).setScanResults(listOf(ap))
        // Without the permissions the result is null, not an empty list, even though a scan result
        // is present.
        assertNull(WifiSupport.getWifiScanResult(app))
        shadowOf(app).grantPermissions(*WifiSupport.NEEDED_PERMISSIONS)
        assertEquals("home", WifiSupport.getWifiScanResult(app)!!.single().SSID)
    }

    @Test
    fun levelCipherAndNameRules() {
        // Negative values climb one level at -88, -78, -67 and -55, so -89 gives 0, -55 gives 4
        // and 0 stays at 4. Values from 167 follow a separate scale: 167 gives 0, 168 gives 1, 178
        // gives 2, 199 gives 3, and 200 falls back to 0.
        assertEquals(listOf(0, 1, 1, 2, 2, 3, 3, 4, 4, 0, 1, 2, 3, 0),
            listOf(-89, -88, -79, -78, -68, -67, -56, -55, 0, 167, 168, 178, 199, 200).map { WifiSupport.getLevel(it) })
        assertEquals(WifiCipherType.WIFICIPHER_INVALID, WifiSupport.getWifiCipher(null))
        // A capability string naming both WPA and WPA2 counts as WPA2, while a null one is invalid
        // rather than open.
        assertEquals(WifiCipherType.WIFICIPHER_WPA2, WifiSupport.getWifiCipher("[WPA-PSK-CCMP][WPA2-PSK-CCMP]"))
        assertEquals(WifiCipherType.WIFICIPHER_WPA, WifiSupport.getWifiCipher("[WPA-PSK-TKIP]"))
        // A string with no WPA or WEP entry counts as having no password.
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, WifiSupport.getWifiCipher("[ESS]"))
        // The surrounding double quotes that saved SSIDs carry are stripped, and a null name gives
        // the literal "(unknown ssid)".
        assertEquals("Home", WifiSupport.getWifiName("\"Home\""))
        assertEquals("(unknown ssid)", WifiSupport.getWifiName(null))
    }

    @Test
    fun connectByConfigAddsAndEnablesQuotedWpaNetwork() {
        shadowOf(app).grantPermissions(*WifiSupport.NEEDED_PERMISSIONS)
        // The phone already has a saved network (id 0).
        wifiManager.addNetwork(WifiSupport.createWifiConfig("office", "x", WifiCipherType.WIFICIPHER_NOPASS))
        // connectByConfig wraps SSID and password in double quotes, enables the new network with
        // disableOthers set to true, and saves the configuration.
        assertTrue(WifiSupport.connectByConfig("ACME_BeeBox", "secret", WifiCipherType.WIFICIPHER_WPA2, app))
        val (netId, disableOthers) = shadowOf(wifiManager).lastEnabledNetwork.let { it.first to it.second }
        assertTrue(disableOthers)
        val conf = shadowOf(wifiManager).getWifiConfiguration(netId)
        assertEquals("\"ACME_BeeBox\"", conf.SSID)
        assertEquals("\"secret\"", conf.preSharedKey)
        assertTrue(shadowOf(wifiManager).wasConfigurationSaved())
        // A second connect reuses the saved config as it is, whatever password it is given.
        assertTrue(WifiSupport.connectByConfig("ACME_BeeBox", "other", WifiCipherType.WIFICIPHER_WPA2, app))
        // The same netId is enabled again and the count stays at two, so no second entry was added
        // for the new password.
        assertEquals(netId, shadowOf(wifiManager).lastEnabledNetwork.first)
        assertEquals(2, wifiManager.configuredNetworks.size)
    }

    @Test
    fun theFirstSavedNetworkConnectsAndAWepNetworkGetsItsKey() {
        shadowOf(app).grantPermissions(*WifiSupport.NEEDED_PERMISSIONS)
        // A phone with no saved network gives the first one id 0
        assertTrue(WifiSupport.connectByConfig("ACME_BeeBox", "secret", WifiCipherType.WIFICIPHER_WPA2, app))
        // With nothing saved, the new network gets id 0, and connectByConfig still returns true,
        // so id 0 is not taken as a missing network.
        assertEquals(0, shadowOf(wifiManager).lastEnabledNetwork.first)
        // A WEP config gets its password, quoted, in the first key slot.
        assertEquals("\"abcde\"", WifiSupport.createWifiConfig("old", "abcde", WifiCipherType.WIFICIPHER_WEP).wepKeys[0])
    }

    @Test
    fun connectByP2PBindsTheProcessToTheNetworkAndReleasesIt() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var handed: ConnectivityManager.NetworkCallback? = null
        var failed = 0
        // The first lambda receives the registered network callback once a network is available;
        // the second is called on failure.
        WifiSupport.connectByP2P("ACME_BeeBox", "secret", WifiCipherType.WIFICIPHER_WPA2, app, { handed = it }, { failed++ })
        val callback = shadowOf(cm).networkCallbacks.single()
        val network = ShadowNetwork.newInstance(7)
        callback.onAvailable(network)
        // On availability the whole process is bound to the new network, so later sockets from the
        // app go through it.
        assertEquals(network, cm.boundNetworkForProcess)
        assertEquals(callback, handed)

        // afterDisConnectByP2p takes the callback handed out earlier; it unbinds the process and
        // unregisters that callback.
        WifiSupport.afterDisConnectByP2p(app, handed)
        assertNull(cm.boundNetworkForProcess)
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())

        // A request that turns out unavailable calls the failure lambda once and leaves no
        // callback registered.
        WifiSupport.connectByP2P("ACME_BeeBox", "secret", WifiCipherType.WIFICIPHER_WPA3, app, { handed = it }, { failed++ })
        shadowOf(cm).networkCallbacks.single().onUnavailable()
        assertEquals(1, failed)
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
