/*
 * Decodes a received byte payload into a GnePortUse value and stores it on the IO dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GnePortUseDecodeTask(private val service: BluetoothService, private val data: ByteArray) {

    suspend fun run() {
        val gnePortUse = ByteTaskRunner.processGnePortUse(data).getOrNull()
        // A failed decode is dropped silently, so nothing is stored or broadcast.
        if (gnePortUse != null) {
            withContext(Dispatchers.IO) {
                SaveGnePortUseTask(service, gnePortUse).run()
            }
        }
    }
}
