/*
 * Decodes a 26-byte data area into GnePortUse by slicing fixed offsets: the time at 0 to 8, then
 * nine 16-bit fields every 2 bytes up to offset 24. Port counts are kept as plain numbers, while
 * the other fields go through GnePortUse converters; a too-short array or any converter exception
 * yields a logged Result.failure.
 */
package app.decoder

import alarm.GnePortUse
import android.util.Log
import protocol.ByteReader
import extensions.subArray

//0006: GNE134交流采集板使用情况
internal class Frame26Decoder(
    private val bytes: ByteArray
) {
    fun decode(): Result<GnePortUse> {
        return runCatching {
            if (bytes.size < 26) throw IllegalStateException("0006数据区长度不正常" + bytes.size)
            val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
            val lineVoltage = GnePortUse.Phase.fromCode(ByteReader.readShort(bytes.subArray(8, 2)))
            // Counts and their use fields alternate: the count at 10, then its use code at 12, and
            // the same pattern repeats at 14 and 16.
            val signalPortCount = ByteReader.readShort(bytes.subArray(10, 2))
            val signalPortUse = GnePortUse.Scale.fromCode(ByteReader.readShort(bytes.subArray(12, 2)))
            val remoteCtrlPortCount = ByteReader.readShort(bytes.subArray(14, 2))
            val remoteCtrlPortUse = GnePortUse.Scale.fromCode(ByteReader.readShort(bytes.subArray(16, 2)))
            val extractVoltageCoeff = GnePortUse.Coefficient.toValue(ByteReader.readShort(bytes.subArray(18, 2)))
            val extractTempCoeff = GnePortUse.Coefficient.toValue(ByteReader.readShort(bytes.subArray(20, 2)))
            val extractVoltageOff = GnePortUse.Offset.fromRaw(ByteReader.readShort(bytes.subArray(22, 2)))
            val extractTempOff = GnePortUse.Offset.fromRaw(ByteReader.readShort(bytes.subArray(24, 2)))
            GnePortUse(dataTime, lineVoltage, signalPortCount.toInt(), signalPortUse, remoteCtrlPortCount.toInt(), remoteCtrlPortUse, extractVoltageCoeff, extractTempCoeff, extractVoltageOff, extractTempOff)
        }.onFailure {
            Log.e("DataDecoder", "decoder failure: ${it.message}")
        }
    }
}
