/*
 * Reads an 8-byte time and then a run of 7-byte alarm records, each tagged with that same time,
 * into a list. Reading stops at the first all-zero record or at the last whole 7-byte slot.
 */
package app.decoder

import alarm.AlarmRecord
import android.util.Log
import protocol.ByteReader
import extensions.subArray

internal class RecordListDecoder(
    private val bytes: ByteArray
) {
    fun decode(): Result<List<AlarmRecord>> {
        return runCatching {
            if (bytes.size < 8) throw IllegalStateException("000F数据区长度不正常" + bytes.size)
            val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
            // 每条记录占 7 字节，遇到全零记录即结束
            val recordBytes = bytes.subArray(8, bytes.size - 8)
            // Integer division drops a trailing partial record: with 31 bytes, 23 remain after the
            // time, giving 3 records and 2 unread bytes; exactly 8 bytes gives an empty list.
            val recordCount = recordBytes.size / 7
            val recordList = mutableListOf<AlarmRecord>()
            for(i in 0 until recordCount) {
                val offset = i * 7
                // [code][year u16][month][day][hour][minute], in AlarmRecord's field order.
                val record = AlarmRecord(
                    dataTime,
                    recordBytes[offset].toInt(),
                    ByteReader.readShort(recordBytes.subArray(offset + 1, 2)).toInt(),
                    recordBytes[offset + 3].toInt(),
                    recordBytes[offset + 4].toInt(),
                    recordBytes[offset + 5].toInt(),
                    recordBytes[offset + 6].toInt()
                )
                // dataTime is not part of this test, and records after the terminator are never
                // read.
                if(record.faultCode == 0 && record.year == 0 && record.month == 0 &&
                    record.day == 0 && record.hour == 0 && record.minute == 0
                )
                    break
                recordList.add(record)
            }
            recordList
        }.onFailure {
            Log.e("DataDecoder", "decoder failure: ${it.message}")
        }
    }
}
