/*
 * Decodes a fault record list and builds one alarm log per record, with a code such as F07, a time
 * to the minute and explanations looked up by that code. Then, on the IO dispatcher, it replaces
 * the saved alarm logs and broadcasts a device id.
 */
package com.ralrevo.app.service

import android.content.Intent
import app.decoder.ByteTaskRunner
import com.ralrevo.app.model.QueenbeeAlarmLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dateutil.DateFormatter
import java.util.UUID

/**
 * 解码故障记录，替换已保存的告警日志并发送广播
 */
internal suspend fun decodeRecordList(data: ByteArray, service: BluetoothService) {
    val result = ByteTaskRunner.processRecordListBytes(data)
    result.getOrNull()?.let {
        withContext(Dispatchers.IO) {
            val logs = mutableListOf<QueenbeeAlarmLog>()
            it.forEach { record ->
                val code = String.format("F%02d", record.faultCode)
                // Seconds are always 00 because each record carries fields only down to the
                // minute; month, day, hour and minute are zero-padded to two digits.
                val timeStr = String.format("%d-%02d-%02d %02d:%02d:00", record.year, record.month, record.day, record.hour, record.minute)
                val time = DateFormatter.parse(timeStr)
                // If no warn code matches, this is null and both explanation fields stay null.
                val warnCode = service.database.queenbeeWarnCodeDao().getByCode(code)
                logs.add(
                    QueenbeeAlarmLog(
                        id = UUID.randomUUID().toString(),
                        queenbeeId = record.alarmId,
                        alarmCode = code,
                        alarmInfoZh = warnCode?.explain,
                        alarmInfoEn = warnCode?.explainEn,
                        alarmTime = time
                    )
                )
            }
            // When decoding returns no records, the stored logs are kept; otherwise clear runs
            // before saveBatch, so the new list takes their place.
            if (logs.isNotEmpty()) {
                service.database.queenbeeAlarmLogDao().clear()
                service.database.queenbeeAlarmLogDao().saveBatch(logs)
                // 发送广播
                val broadcast = Intent("qb_data_000F")
                // Only the first record's alarmId is broadcast, even if the list holds several.
                broadcast.putExtra("data", logs[0].queenbeeId)
                service.sendBroadcast(broadcast)
            }
        }
    }
}
