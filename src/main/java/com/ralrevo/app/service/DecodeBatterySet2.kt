/*
 * Parses a raw second battery-set payload and saves it off the caller's thread when parsing
 * succeeds.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BluetoothService.decodeBatterySet2(data: ByteArray) {
    val batterySet2 = ByteTaskRunner.parseBatterySet2(data).getOrNull()
    if (batterySet2 != null) {
        withContext(Dispatchers.IO) {
            // The labelled this passes the service, not the coroutine scope that withContext
            // provides.
            saveBatterySet2(batterySet2, this@decodeBatterySet2)
        }
    }
}
