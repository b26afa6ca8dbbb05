/*
 * Runs BluetoothClientQb through one session on a shadow device whose service has a writable
 * characteristic and a notifying one. After the simulated connection the client must have reported
 * steps 0, 1, 4 and 3 in that order. It must also have written the enable-notification value to
 * the notifying characteristic's descriptor. The test then sends a request frame and feeds back a
 * notification, which the third callback must pass on unchanged. Last, it checks that disconnect()
 * leaves the client unable to send and reports no failure.
 */
package com.selmezo.qb.client

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import ble.support.BluetoothSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothClientQbTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
        .adapter.getRemoteDevice("66:55:44:33:22:11")

    @Test
    fun setsUpNotificationsWritesAndReceivesFrames() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(device).setName("X-Q-0001")
        val steps = mutableListOf<Int>()
        val failures = mutableListOf<Int>()
        val received = mutableListOf<ByteArray>()
        // Three callbacks are passed: failures by type, steps by type, and the raw bytes of each
        // notification.
        val client = BluetoothClientQb(app, device, { type, _ -> failures += type },
            { type, _, _ -> steps += type }) { received += it }
        client.connect()

        // The inverter's UART service: a write characteristic and a notifying one with its CCCD.
        val gatt = shadowOf(device).bluetoothGatts.single()
        val service = BluetoothGattService(BluetoothSupport.txCharacteristicUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(BluetoothSupport.writeCharacteristicUuid,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val rx = BluetoothGattCharacteristic(BluetoothSupport.rxCharacteristicUuid,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        // The client writes ENABLE_NOTIFICATION_VALUE to this descriptor during setup, as checked
        // right after the connection.
        rx.addDescriptor(BluetoothGattDescriptor(BluetoothSupport.descriptorUuid, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(rx)
        shadowOf(gatt).addDiscoverableService(service)
        // Lets the shadow accept turning on notifications for rx; the descriptor write above is
        // the other half of that setup.
        shadowOf(gatt).allowCharacteristicNotification(rx)

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // connected, services, MTU, notify descriptor: the last one is what starts the heartbeat.
        assertEquals(listOf(0, 1, 4, 3), steps)
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).latestWrittenBytes)
        // deviceName comes from the name set on the device above.
        assertEquals("X-Q-0001", client.deviceName)

        // The client treats the request as opaque bytes: sendBytes writes it exactly as given, as
        // the next check shows.
        val request = byteArrayOf(0x12, 0x34, 0x00, 0x08, 0xF0.toByte(), 0x02, 0x56, 0x78)
        assertTrue(client.sendBytes(request))
        assertArrayEquals(request, shadowOf(gatt).latestWrittenBytes)
        // A write that succeeds is reported as step 2.
        assertEquals(2, steps.last())

        val answer = byteArrayOf(0x12, 0x34, 0x00, 0x0A, 0x00, 0x02, 0x01, 0x02, 0x56, 0x78)
        // Calls the client's registered GATT callback directly, as the stack would on a
        // notification from rx.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, rx, answer)
        assertArrayEquals(answer, received.single())

        // A disconnect asked for by the app is not a failure (which would make the screen retry).
        client.disconnect()
        // After disconnect the client reports not connected, and sendBytes returns false instead
        // of writing.
        assertFalse(client.isConnected())
        assertFalse(client.sendBytes(request))
        assertEquals(emptyList<Int>(), failures)
    }
}
