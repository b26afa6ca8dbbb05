/*
 * Fakes a Wi-Fi scan under Robolectric and checks what WifiListActivity shows and returns. The
 * permissions are granted, GPS is reported on, and two scan results are placed in the shadow
 * WifiManager. A sticky Wi-Fi-enabled broadcast is then sent and the activity is built. The list
 * is polled until both names appear in scan order, and tapping the second row must finish with
 * that name as the result.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrevo.app.R
import com.ralrevo.app.idleUntil
import com.selmezo.blue.utils.WifiSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The networks a Wi-Fi scan finds, listed by name; the one tapped goes back to the Wi-Fi form. */
@RunWith(RobolectricTestRunner::class)
class WifiListActivityTest {
    @Test
    fun theScannedNetworksAreListedAndTheTappedOneIsReturned() {
        val app = RuntimeEnvironment.getApplication()
        // Granting WifiSupport.NEEDED_PERMISSIONS up front means no permission request stands
        // between launch and the scan.
        shadowOf(app).grantPermissions(*WifiSupport.NEEDED_PERMISSIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // From Android 13 the app reads a network's name from its wifiSsid.
        val networks = listOf("home", "garage").map { name ->
            ScanResult().apply {
                SSID = name
                // The last digit is the name's length ("home" gives 04, "garage" gives 06), so the
                // two results have different BSSIDs.
                BSSID = "02:1a:11:f0:00:0${name.length}"
                capabilities = "[WPA2-PSK-CCMP][ESS]"
                level = -50
                wifiSsid = WifiSsid.fromBytes(name.toByteArray())
            }
        }
        // The shadow returns these results from the manager's scan results.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(networks)
        // Wi-Fi is on: the system's sticky state broadcast, which starts the list's scan.
        app.sendStickyBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        val activity = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Reads the names from the rows currently laid out; mapNotNull skips any child without a
        // name view.
        fun names() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_item_wifi_name)?.text?.toString() }
        assertTrue(idleUntil { names() == listOf("home", "garage") })

        // Child 1 is the second row, "garage".
        list.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("garage", shadowOf(activity).resultIntent.getStringExtra("lsdyfrbovreogo"))
    }
}
