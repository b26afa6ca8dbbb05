/*
 * Decodes a grid-set-2 frame and stores the result through the service on the IO dispatcher, but
 * only when decoding yields a value.
 */
package com.ralrevo.app.service

import app.decoder.ByteTaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解码数据，成功后在 IO 调度器上处理结果
 */
internal suspend fun decodeGridSet2(data: ByteArray, service: BluetoothService) {
    val result = ByteTaskRunner.processGridSet2Bytes(data)
    result.getOrNull()?.let {
        withContext(Dispatchers.IO) {
            service.storeGridSet2(it)
        }
    }
}
