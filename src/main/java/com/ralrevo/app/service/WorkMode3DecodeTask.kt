/*
 * Decodes a byte payload into WorkMode3Data and, only if decoding succeeds, saves it via
 * SaveWorkMode3Task on the IO dispatcher; failures save nothing.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WorkMode3DecodeTask(private val data: ByteArray, private val service: BluetoothService) {
    suspend fun run() {
        ByteTaskRunner.decodeWorkMode3(data).getOrNull()?.let {
            withContext(Dispatchers.IO) {
                SaveWorkMode3Task(service, it).save()
            }
        }
    }
}
