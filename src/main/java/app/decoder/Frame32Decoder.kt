/*
 * Decodes a 32-byte data area into BatterySet2: an 8-byte time followed by twelve 16-bit fields at
 * offsets 8 through 30. The layout is four Rate codes, then two blocks of base index, degree and
 * correlation values; the first block holds three correlations, the second only one.
 */
package app.decoder

import alarm.BatterySet2
import android.util.Log
import protocol.ByteReader
import extensions.subArray

//蓄电池组2特征参数
internal class Frame32Decoder(
    private val bytes: ByteArray
) {
   fun decode(): Result<BatterySet2> {
       return runCatching {
           if (bytes.size < 32) throw IllegalStateException("数据区长度不正确" + bytes.size)
           val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
           val dischargeRate1 = BatterySet2.Rate.fromCode(ByteReader.readShort(bytes.subArray(8, 2)))
           val dischargeRate2 = BatterySet2.Rate.fromCode(ByteReader.readShort(bytes.subArray(10, 2)))
           val dischargeRate3 = BatterySet2.Rate.fromCode(ByteReader.readShort(bytes.subArray(12, 2)))
           val dischargeRate4 = BatterySet2.Rate.fromCode(ByteReader.readShort(bytes.subArray(14, 2)))
           val dischargeCurrBase1 = BatterySet2.Index.fromRaw(ByteReader.readShort(bytes.subArray(16, 2)))
           // Degrees are passed through as raw Shorts and only widened to Int when the record is
           // built.
           val dischargeCurrDegree1= ByteReader.readShort(bytes.subArray(18, 2))
           // Within the first block, the first correlation uses toFineValue and the next two use
           // toValue; the second block's single correlation at offset 30 again uses toFineValue.
           val dischargeCorrelation1 = BatterySet2.Gain.toFineValue(ByteReader.readShort(bytes.subArray(20, 2)))
           val dischargeCorrelation2 = BatterySet2.Gain.toValue(ByteReader.readShort(bytes.subArray(22, 2)))
           val dischargeCorrelation3 = BatterySet2.Gain.toValue(ByteReader.readShort(bytes.subArray(24, 2)))
           val dischargeCurrBase2 = BatterySet2.Index.fromRaw(ByteReader.readShort(bytes.subArray(26, 2)))
           val dischargeCurrDegree2 = ByteReader.readShort(bytes.subArray(28, 2))
           val dischargeCorrelation4 = BatterySet2.Gain.toFineValue(ByteReader.readShort(bytes.subArray(30, 2)))
           BatterySet2(dataTime, dischargeRate1, dischargeRate2, dischargeRate3, dischargeRate4, dischargeCurrBase1, dischargeCurrDegree1.toInt(), dischargeCorrelation1, dischargeCorrelation2, dischargeCorrelation3, dischargeCurrBase2, dischargeCurrDegree2.toInt(), dischargeCorrelation4)
       }.onFailure {
           Log.e("DataDecoder", "decoder failure: ${it.message}")
       }
   }
}
