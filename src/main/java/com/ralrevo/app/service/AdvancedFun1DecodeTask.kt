/*
 * Decodes a received byte payload into an AdvancedFun1 value and stores it on the IO dispatcher.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdvancedFun1DecodeTask(private val service: BluetoothService, private val data: ByteArray) {

    suspend fun run() {
        val advancedFun1 = ByteTaskRunner.processAdvancedFun1(data).getOrNull()
        // A failed decode is dropped silently, so nothing is stored or broadcast.
        if (advancedFun1 != null) {
            withContext(Dispatchers.IO) {
                SaveAdvancedFun1Task(service, advancedFun1).run()
            }
        }
    }
}
