/*
 * Checks the Bluetooth helpers under Robolectric. Permissions are requested only when asked for
 * and still missing, location counts as on with either provider, and an LE scan passes on only the
 * devices whose name contains the prefix. Each test works on the shadowed application, its
 * activity, location manager and Bluetooth adapter.
 */
package ble.support

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothSupportTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun permissionsAreRequestedOnlyWhenMissingAndAskedFor() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without asking, a missing permission yields only false, and no request is made.
        assertFalse(BluetoothSupport.ensurePermissions(activity, false))
        assertNull(shadowOf(activity).lastRequestedPermission)

        assertFalse(BluetoothSupport.ensurePermissions(activity, true))
        // The Bluetooth set is requested with code 1001 and location with 1002, so the last
        // request's code tells which helper asked.
        assertEquals(1001, shadowOf(activity).lastRequestedPermission.requestCode)
        assertArrayEquals(BluetoothSupport.permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)

        assertFalse(LocationPermissions.ensurePermissions(activity, true))
        assertEquals(1002, shadowOf(activity).lastRequestedPermission.requestCode)

        // Granting the Bluetooth set also satisfies the location check. Both return true, and the
        // last request code stays 1002, so neither helper asked again.
        shadowOf(app).grantPermissions(*BluetoothSupport.permissions)
        assertTrue(BluetoothSupport.ensurePermissions(activity, true))
        assertTrue(LocationPermissions.ensurePermissions(activity, true))
        assertEquals(1002, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun locationCountsAsOnWithEitherProvider() {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertFalse(LocationUtils.isLocationEnabled(app))
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertTrue(LocationUtils.isLocationEnabled(app))
    }

    @Test
    fun scanReportsOnlyDevicesWhoseNameHoldsThePrefix() {
        shadowOf(app).grantPermissions(*BluetoothSupport.permissions)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(android.bluetooth.BluetoothAdapter.STATE_ON)
        val scanner = adapter.bluetoothLeScanner
        val found = mutableListOf<String>()
        // Only the name of each device passed to the callback is kept, in the order the devices
        // arrive.
        BluetoothSupport.startScan(scanner, "Q-") { found += it.name }

        fun result(mac: String, name: String?): ScanResult {
            val device = adapter.getRemoteDevice(mac)
            shadowOf(device).setName(name)
            @Suppress("DEPRECATION")
            return ScanResult(device, null, -50, 0L)
        }
        // The scan registers exactly one callback, and results are fed to it directly.
        val callback = shadowOf(scanner).scanCallbacks.single()
        callback.onScanResult(1, result("00:00:00:00:00:01", "X-Q-0001"))
        callback.onScanResult(1, result("00:00:00:00:00:02", "X-G-0002"))
        callback.onScanResult(1, result("00:00:00:00:00:03", null))
        callback.onBatchScanResults(mutableListOf(result("00:00:00:00:00:04", "Q-4"), result("00:00:00:00:00:05", "q-5")))
        // The prefix may stand anywhere in the name, and its case counts. X-Q-0001 and Q-4 pass,
        // while X-G-0002, the unnamed device and q-5 do not, and batch results are filtered like
        // single ones.
        assertEquals(listOf("X-Q-0001", "Q-4"), found)

        BluetoothSupport.stopScan(scanner)
        // Stopping the scan removes its callback.
        assertTrue(shadowOf(scanner).scanCallbacks.isEmpty())
    }
}
