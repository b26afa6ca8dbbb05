/*
 * Drives BluetoothClient against Robolectric's shadow Bluetooth device through its step and
 * failure callbacks. In the first test the step listener plays the caller's part: each step code
 * makes it call the next client method, so connection leads to discovery, discovery to a write of
 * the credential text, and the write to close. The second test checks three things. A device
 * lacking the expected service gives a send that returns false. A disconnect with a non-success
 * status reports failure code 0. That disconnect also clears isConnection.
 */
package com.selmezo.blue.client

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import ble.support.BluetoothSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
        .adapter.getRemoteDevice("00:11:22:33:44:55")

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Every step callback must receive this name as its third argument, as the first test
        // asserts.
        shadowOf(device).setName("X-G-1234")
    }

    @Test
    fun connectsDiscoversAndWritesWifiCredentialsOnce() {
        val steps = mutableListOf<Int>()
        val failures = mutableListOf<Int>()
        val credentials = "NETNAME=home\nPASSWORD=abc".toByteArray()
        // Driven as DeviveBlueActivity drives it: 0 -> discover, 1 -> send, 2 -> close.
        val client = BluetoothClient(app, device, { code, _ -> failures += code }) { code, c, name ->
            steps += code
            assertEquals("X-G-1234", name)
            when (code) {
                0 -> c.discoverServices()
                1 -> assertTrue(c.send(credentials))
                2 -> c.close()
            }
        }
        client.connect()
        // connect() must have opened exactly one GATT on the device; single() fails the test on
        // zero or several.
        val gatt = shadowOf(device).bluetoothGatts.single()
        val service = BluetoothGattService(BluetoothSupport.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(BluetoothGattCharacteristic(BluetoothSupport.altServiceUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        // The service is registered after connect() but before the connection event, so it is
        // already there when the step-0 handler asks for discovery.
        shadowOf(gatt).addDiscoverableService(service)

        // The whole chain of steps has run by the time this call returns, which the asserts right
        // after rely on.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

        assertEquals(listOf(0, 1, 2), steps)
        assertEquals("NETNAME=home\nPASSWORD=abc", String(shadowOf(gatt).latestWrittenBytes))
        assertTrue(shadowOf(gatt).isClosed)
    }

    @Test
    fun failedConnectionIsReportedAndSendFindsNoCharacteristic() {
        val failures = mutableListOf<Int>()
        val steps = mutableListOf<Int>()
        val client = BluetoothClient(app, device, { code, _ -> failures += code }) { code, _, _ -> steps += code }
        client.connect()
        // A device without the 0000ffff service: discovery succeeds, the write cannot be made.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        assertTrue(client.isConnection)
        // With no matching characteristic, send returns false rather than throwing.
        assertFalse(client.send(byteArrayOf(1)))

        // A non-success status together with STATE_DISCONNECTED must produce exactly one failure,
        // code 0, and no new step.
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED)
        // Only the connect step appears, because this listener, unlike the first test's, never
        // calls discoverServices, so no later step can follow.
        assertEquals(listOf(0), steps)
        assertEquals(listOf(0), failures)
        assertFalse(client.isConnection)
    }
}
