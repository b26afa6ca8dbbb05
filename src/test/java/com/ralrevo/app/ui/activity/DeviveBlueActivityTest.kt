package com.ralrevo.app.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View
import ble.support.BluetoothSupport
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.bean.DeviceWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.module.WifiModule
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviveBlueActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default adapter; phoneReady turns it on and the last test turns it off.
     */
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun phoneReady() {
        shadowOf(app).grantPermissions(*BluetoothSupport.permissions)
        adapter.enable()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Lets background tasks post their work, then runs the main looper [ms] ahead. */
    private fun settle(ms: Long) {
        // Real sleeps give background threads time to post; the last idle runs anything they
        // posted after the timed advance.
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(150)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the screen, lets its scan find one device and sends it [wifi] (home/abc) as the form would. */
    private fun scanAndSendWifi(name: String, wifi: DeviceWifi = DeviceWifi(SSID = "home", password = "abc")): Pair<Activity, BluetoothDevice> {
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        // The name is what the tests vary; it decides which setup path the screen takes.
        shadowOf(device).setName(name)
        // The screen refreshes on opening and scans for 5 s; the device answers 3 s in.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // Posted before the activity starts, so it fires 3 s into the scan; single() requires
        // exactly one scan to be running then.
        Handler(Looper.getMainLooper()).postDelayed({
            scanner.scanCallbacks.single().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -50, 0L))
        }, 3_000)
        val activity = Robolectric.buildActivity(DeviveBlueActivity::class.java).setup().get()
        // When the scan stops, every device found is selected.
        settle(8_000)
        // The 8 s settle covers the 5 s scan, so the found device is already selected when this is
        // tapped.
        activity.findViewById<View>(R.id.rippleView)!!.performClick()
        val form = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WifiFormActivity::class.java.name, form.intent.component?.className)
        // The extra key must be the one the screen reads the DeviceWifi from.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK,
            Intent().putExtra("lsdyfrbovreogo", wifi))
        settle(2_000)
        return activity to device
    }

    /**
     * Content text of the newest MaterialDialog, where the screen reports how setup ended.
     */
    private fun latestDialogContent() = (ShadowDialog.getLatestDialog() as MaterialDialog).contentView!!.text.toString()

    @Test
    fun scannedGatewayGetsTheWifiCredentialsWritten() {
        val (activity, device) = scanAndSendWifi("X-G-1234")
        val gatt = shadowOf(device).bluetoothGatts.single()
        // A primary service under serviceUuid with a writable characteristic under altServiceUuid,
        // found by discovery once the connection comes up.
        val service = BluetoothGattService(BluetoothSupport.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(BluetoothSupport.altServiceUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)

        // Status GATT_SUCCESS with STATE_CONNECTED drives the screen's connected path.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        settle(500)

        // Credentials go out as NETNAME and PASSWORD lines, so home and abc give exactly this
        // text.
        assertEquals("NETNAME=home\nPASSWORD=abc", String(shadowOf(gatt).latestWrittenBytes))
        // The GATT is closed after the write.
        assertTrue(shadowOf(gatt).isClosed)
        assertEquals(activity.getString(R.string.connected), latestDialogContent())
    }

    @Test
    fun secondSetUpInARowSendsOnlyItsOwnNetwork() {
        // The module answers each connection the app opens, as the phone's module does, and prints what it receives.
        val module = WifiModule("G-12AB34CD", WifiModule.PLAIN)
        val printed = ByteArrayOutputStream()
        val console = System.out
        // stdout is captured because the module reports each payload it receives by printing;
        // finally restores it even if a step throws.
        System.setOut(PrintStream(printed, true))
        val activity = try {
            val (_, device) = scanAndSendWifi("G-12AB34CD")
            // Attached after the first run so it answers that run's GATT.
            module.attach(shadowOf(device).bluetoothGatts.single())
            settle(500)
            val (activity, _) = scanAndSendWifi("G-12AB34CD", DeviceWifi(SSID = "garage", password = "pw987654"))
            // last() picks the GATT the second run opened on the same device.
            module.attach(shadowOf(device).bluetoothGatts.last())
            settle(500)
            activity
        } finally {
            System.setOut(console)
        }

        // Each run's payload appears exactly once and the second holds only the garage
        // credentials, so nothing from the first run is sent again.
        assertEquals(listOf("module stand-in G-12AB34CD: received NETNAME=home PASSWORD=abc",
            "module stand-in G-12AB34CD: received NETNAME=garage PASSWORD=pw987654"),
            printed.toString().lines().filter { it.startsWith("module stand-in") })
        assertEquals(activity.getString(R.string.connected), latestDialogContent())
    }

    @Test
    fun gatewayThatCannotConnectIsListedAsFailed() {
        val (_, device) = scanAndSendWifi("X-G-1234")

        // A non-success status with STATE_DISCONNECTED; the dialog then lists the device by name.
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED)
        settle(500)

        assertEquals("X-G-1234", latestDialogContent())
    }

    @Test
    fun queenbeeIsConfiguredThroughBlufi() {
        // Type "1A2B3C4D5E" (a 1 or 9 and nine hex digits) marks a Queenbee.
        val (activity, device) = scanAndSendWifi("G-1A2B3C4D5E")
        val gatt = shadowOf(device).bluetoothGatts.single()
        val service = BluetoothGattService(BluetoothSupport.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // A different characteristic UUID from the gateway tests' altServiceUuid; this path writes
        // to it.
        service.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(service)

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The params go out 1.8 s after the GATT is ready.
        settle(2_500)

        // This path sends OPMODE=1 ahead of SSID and PASSWORD lines, instead of the gateway's
        // NETNAME form.
        assertEquals("OPMODE=1\nSSID=home\nPASSWORD=abc", String(shadowOf(gatt).latestWrittenBytes))
        assertEquals(activity.getString(R.string.connected), latestDialogContent())
    }

    @Test
    fun bluetoothOffDialogsTurnOnButtonAsksToTurnItOn() {
        adapter.disable()
        // The phone's system screen that asks to turn Bluetooth on.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "RequestEnable" } })
        // With the adapter off, opening the screen shows a MaterialDialog offering to turn
        // Bluetooth on.
        val activity = Robolectric.buildActivity(DeviveBlueActivity::class.java).setup().get()
        // Filtering on isShowing skips any dialog already dismissed; single() requires exactly one
        // to remain.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().single { it.isShowing }
        val turnOn = dialog.getActionButton(DialogAction.POSITIVE)
        assertEquals(activity.getString(R.string.go_opening), turnOn.text.toString())
        assertEquals(activity.getString(R.string.cancel), dialog.getActionButton(DialogAction.NEGATIVE).text.toString())

        turnOn.performClick()
        // The resolve info added above lets the enable request resolve, so the start is recorded.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
