/*
 * Sends bytes to the client mapped to one address, optionally after a random pause, and broadcasts
 * a failure notice when the send does not succeed.
 */
package com.ralrevo.app.service

import android.content.Intent
import com.selmezo.qb.client.BluetoothClientQb
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.random.nextLong

internal class SendTask(private val isDelay: Boolean, private val service: BluetoothService, private val address: String, private val data: ByteArray) {

    suspend fun run() {
        if (isDelay) {
            // The pause is a random wait from 200 to 500 ms inclusive.
            delay(Random.nextLong(200L..500L))
        }
        val bluetoothClientQb = service.bluetoothDeviceMap[address]
        // This check catches both a missing client for the address and a false result from
        // sendBytes.
        if (bluetoothClientQb?.sendBytes(data) != true) {
            val intent = Intent("ACTION_BLUETOOTH_DEVICE_FAILED_GNE_M")
            intent.putExtra("type", 2)
            // The name is null when no client is mapped for the address.
            intent.putExtra("name", service.bluetoothDeviceMap[address]?.deviceName)
            intent.putExtra("mac", address)
            service.sendBroadcast(intent)
        }
    }
}
