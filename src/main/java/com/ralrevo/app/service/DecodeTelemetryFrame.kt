/*
 * Decodes a telemetry frame and stores it as JSON in one LocalQueenbeeData row typed GRID_SET3,
 * then broadcasts the frame id, all on the IO dispatcher. A decode that yields no value stores and
 * sends nothing.
 */
package com.ralrevo.app.service

import android.content.Intent
import app.decoder.ByteTaskRunner
import com.ralrevo.app.model.LocalQueenbeeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import protocol.QueenbeeDataType
import java.util.Date

/**
 * 解码数据并保存到 LocalQueenbeeData（GRID_SET3），然后发送广播
 */
internal suspend fun decodeTelemetryFrame(data: ByteArray, service: BluetoothService) {
    val result = ByteTaskRunner.processTelemetryFrameBytes(data)
    result.getOrNull()?.let {
        withContext(Dispatchers.IO) {
            val type = QueenbeeDataType.GRID_SET3
            val localQueenbeeData = LocalQueenbeeData(
                id = "${it.frameId}:${type.code}",
                queenbeeId = it.frameId,
                modifyTime = Date(),
                data = service.gson.toJson(it),
                dataType = type.code
            )
            service.database.localQueenbeeDataDao()
                .save(localQueenbeeData)
            // The broadcast follows the save so that receivers can read the new row.
            val broadcast = Intent("qb_data_000E")
            broadcast.putExtra("data", it.frameId)
            service.sendBroadcast(broadcast)
        }
    }
}
