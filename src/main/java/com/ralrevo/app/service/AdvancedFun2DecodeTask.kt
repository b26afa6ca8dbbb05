/*
 * Decodes a received byte payload into an AdvancedFun2 value and stores it on the IO dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdvancedFun2DecodeTask(private val service: BluetoothService, private val data: ByteArray) {

    suspend fun run() {
        val advancedFun2 = ByteTaskRunner.processAdvancedFun2(data).getOrNull()
        // A failed decode is dropped silently, so nothing is stored or broadcast.
        if (advancedFun2 != null) {
            withContext(Dispatchers.IO) {
                SaveAdvancedFun2Task(service, advancedFun2).run()
            }
        }
    }
}
