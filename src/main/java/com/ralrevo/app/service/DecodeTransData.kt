/*
 * Parses a raw trans-data payload and, when parsing succeeds, passes it to saveTransData on the IO
 * dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BluetoothService.decodeTransData(data: ByteArray) {
    val transData = ByteTaskRunner.parseTransData(data).getOrNull()
    if (transData != null) {
        withContext(Dispatchers.IO) {
            saveTransData(transData, this@decodeTransData)
        }
    }
}
