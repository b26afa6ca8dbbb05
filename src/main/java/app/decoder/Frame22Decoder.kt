/*
 * Decodes a 22-byte data area into BatterySet3: an 8-byte time at offset 0, then seven 16-bit
 * fields at offsets 8 through 20. Each slice goes through ByteReader and, for six of the seven,
 * through a BatterySet3 converter; decode keeps no state between calls.
 */
package app.decoder

import alarm.BatterySet3
import android.util.Log
import protocol.ByteReader
import extensions.subArray

//蓄电池组一特征参数
internal class Frame22Decoder(
    private val bytes: ByteArray
) {
    fun decode(): Result<BatterySet3> {
        return runCatching {
            if (bytes.size < 22) throw IllegalStateException("数据区长度不正确" + bytes.size)
            val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
            // The only field taken without a converter; its Short is widened with toInt(), which
            // keeps the sign.
            val temperatureBase = ByteReader.readShort(bytes.subArray(8, 2))
            val jumpVoltage1 = BatterySet3.JumpCodec.fromRaw(ByteReader.readShort(bytes.subArray(10, 2)))
            val jumpVoltage2 = BatterySet3.JumpCodec.fromRaw(ByteReader.readShort(bytes.subArray(12, 2)))
            val groundingResistance = BatterySet3.JumpCodec.fromRaw(ByteReader.readShort(bytes.subArray(14, 2)))
            val curr1AreaBatTempCorr = BatterySet3.ScaleCodec.toValue(ByteReader.readShort(bytes.subArray(16, 2)))
            val res1PlusPole = BatterySet3.ScaleCodec.toValue(ByteReader.readShort(bytes.subArray(18, 2)))
            val res1MinusPole = BatterySet3.ScaleCodec.toValue(ByteReader.readShort(bytes.subArray(20, 2)))
            BatterySet3(dataTime, temperatureBase.toInt(), jumpVoltage1, jumpVoltage2, groundingResistance, curr1AreaBatTempCorr, res1PlusPole, res1MinusPole)
        }.onFailure {
            Log.e("DataDecoder", "decoder failure: ${it.message}")
        }
    }
}
