/*
 * Decodes a byte payload into a grid set and, only when decoding succeeds, saves it through
 * SaveGridSetTask on the IO dispatcher; a failed decode saves nothing.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GridSetDecodeTask(private val data: ByteArray, private val service: BluetoothService) {
    suspend fun run() {
        ByteTaskRunner.decodeGridSet(data).getOrNull()?.let {
            withContext(Dispatchers.IO) {
                SaveGridSetTask(service, it).save()
            }
        }
    }
}
