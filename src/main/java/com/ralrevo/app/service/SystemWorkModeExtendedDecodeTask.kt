/*
 * Decodes a byte payload into a SystemWorkModeExtended and, only on success, saves it via
 * SaveSystemWorkModeExtendedTask on the IO dispatcher; a failed decode saves nothing.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SystemWorkModeExtendedDecodeTask(private val data: ByteArray, private val service: BluetoothService) {
    suspend fun run() {
        ByteTaskRunner.decodeSystemWorkModeExtended(data).getOrNull()?.let {
            withContext(Dispatchers.IO) {
                SaveSystemWorkModeExtendedTask(service, it).save()
            }
        }
    }
}
