/*
 * Parses a raw fourth battery-set payload and saves the result on the IO dispatcher, skipping
 * failed parses.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BluetoothService.decodeBatterySet4(data: ByteArray) {
    val batterySet4 = ByteTaskRunner.parseBatterySet4(data).getOrNull()
    if (batterySet4 != null) {
        // Keeps the blocking database write off the caller's thread.
        withContext(Dispatchers.IO) {
            saveBatterySet4(batterySet4, this@decodeBatterySet4)
        }
    }
}
