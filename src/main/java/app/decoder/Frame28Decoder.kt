/*
 * Reads an 8-byte time, then ten 16-bit fields at offsets 8 to 26, and hands them in slice order
 * to the BatterySet4 constructor. Three fields use ModeCodec.toFineValue, one uses
 * ModeCodec.toValue, three use Offset.fromRaw, and three are passed as widened Shorts. Failures
 * from the length check or from any read are caught by runCatching and logged.
 */
package app.decoder

import alarm.BatterySet4
import android.util.Log
import protocol.ByteReader
import extensions.subArray

// 0005:蓄电池初期工作模式特性参数
internal class Frame28Decoder(
    private val bytes: ByteArray
) {
    fun decode(): Result<BatterySet4> {
        return runCatching {
            if (bytes.size < 28) throw IllegalStateException("0005数据区长度不正常" + bytes.size)
            val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
            val res1PlusPole = BatterySet4.ModeCodec.toFineValue(ByteReader.readShort(bytes.subArray(8, 2)))
            val currentSamplePole = BatterySet4.ModeCodec.toFineValue(ByteReader.readShort(bytes.subArray(10, 2)))
            val groundingResistance = BatterySet4.ModeCodec.toFineValue(ByteReader.readShort(bytes.subArray(12, 2)))
            // workMode is stored as a plain Int; no mode lookup happens here, so any 16-bit value
            // passes.
            val workMode = ByteReader.readShort(bytes.subArray(14, 2))
            val chargeVoltageCorr = BatterySet4.ModeCodec.toValue(ByteReader.readShort(bytes.subArray(16, 2)))
            val curr1ACharCurrCorr = BatterySet4.Offset.fromRaw(ByteReader.readShort(bytes.subArray(18, 2)))
            val curr2ACharCurrCorr = BatterySet4.Offset.fromRaw(ByteReader.readShort(bytes.subArray(20, 2)))
            val curr2BCharCurrCorr = BatterySet4.Offset.fromRaw(ByteReader.readShort(bytes.subArray(22, 2)))
            val curr1BBatTempCorr = ByteReader.readShort(bytes.subArray(24, 2))
            val curr2ABatTempCorr = ByteReader.readShort(bytes.subArray(26, 2))
            // Arguments are positional, so several same-typed ones could be swapped without a
            // compile error; keep them in offset order.
            BatterySet4(
                dataTime,
                res1PlusPole,
                currentSamplePole,
                groundingResistance,
                workMode.toInt(),
                chargeVoltageCorr,
                curr1ACharCurrCorr,
                curr2ACharCurrCorr,
                curr2BCharCurrCorr,
                curr1BBatTempCorr.toInt(),
                curr2ABatTempCorr.toInt()
            )
        }.onFailure {
            Log.e("DataDecoder", "decoder failure: ${it.message}")
        }
    }
}
