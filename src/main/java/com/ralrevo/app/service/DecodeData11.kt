package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DecodeData11(private val data: ByteArray, private val service: BluetoothService) {
    suspend fun run() {
        // A failed decode stops here; the save then runs on the IO dispatcher.
        ByteTaskRunner.decodeSystemWorkModeExtended(data).getOrNull()?.let {
            withContext(Dispatchers.IO) {
                DecodeData11Save(service, it).save()
            }
        }
    }
}
