/*
 * Decodes a byte payload into a SystemWorkMode and, only if decoding succeeds, saves it via
 * SaveSystemWorkModeTask on the IO dispatcher; failures save nothing.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SystemWorkModeDecodeTask(private val data: ByteArray, private val service: BluetoothService) {
    suspend fun run() {
        ByteTaskRunner.decodeSystemWorkMode(data).getOrNull()?.let {
            withContext(Dispatchers.IO) {
                SaveSystemWorkModeTask(service, it).save()
            }
        }
    }
}
