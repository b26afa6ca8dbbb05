/*
 * Parses a raw battery-constants payload and, only when parsing succeeds, saves the result on the
 * IO dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BluetoothService.decodeBatteryConstants(data: ByteArray) {
    // A failed parse becomes null, and nothing is saved.
    val batteryConstants = ByteTaskRunner.parseBatteryConstants(data).getOrNull()
    if (batteryConstants != null) {
        withContext(Dispatchers.IO) {
            saveBatteryConstants(batteryConstants, this@decodeBatteryConstants)
        }
    }
}
