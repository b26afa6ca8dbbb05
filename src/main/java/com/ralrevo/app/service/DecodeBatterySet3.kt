/*
 * Parses a raw third battery-set payload, ignores a failed parse, and saves a good one on the IO
 * dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BluetoothService.decodeBatterySet3(data: ByteArray) {
    val batterySet3 = ByteTaskRunner.parseBatterySet3(data).getOrNull()
    if (batterySet3 != null) {
        // withContext suspends the caller until the save and broadcast finish.
        withContext(Dispatchers.IO) {
            saveBatterySet3(batterySet3, this@decodeBatterySet3)
        }
    }
}
