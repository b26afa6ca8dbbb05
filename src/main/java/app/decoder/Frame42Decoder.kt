/*
 * Decodes a 42-byte data area into a TelemetryFrame. After the 8-byte time come seventeen 16-bit
 * fields: three StatusCode values at offsets 8 to 12, four toValue readings at 14 to 20, six
 * toFineValue readings at 22 to 32, two more toValue readings at 34 and 36, and two Calibration
 * values at 38 and 40. Unlike the other decoders shown here, this class is public.
 */
package app.decoder

import alarm.TelemetryFrame
import android.util.Log
import protocol.ByteReader
import extensions.subArray

/**
 * 编码：000E
 * 数据区长度：42
 * 内容：故障告警时刻遥测数据表
 */
class Frame42Decoder( private val bytes: ByteArray
) {
    fun decode(): Result<TelemetryFrame> {
       return runCatching {
           // 42 is 8 bytes of time plus 17 fields of 2 bytes; any shorter array fails here, and
           // the failure is logged below.
           if (bytes.size < 42) throw IllegalStateException("000E数据区长度不正常" + bytes.size)
           val dataTime = ByteReader.readLong(bytes.subArray(0, 8))
           val mainAFlag = TelemetryFrame.StatusCode.fromCode(ByteReader.readShort(bytes.subArray(8, 2)))
           val mainARelay = TelemetryFrame.StatusCode.fromCode(ByteReader.readShort(bytes.subArray(10, 2)))
           val emuFlag = TelemetryFrame.StatusCode.fromCode(ByteReader.readShort(bytes.subArray(12, 2)))
           val bat1IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(14, 2)))
           val bat2IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(16, 2)))
           val bat3IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(18, 2)))
           val bat4IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(20, 2)))
           val bat1Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(22, 2)))
           val bat2Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(24, 2)))
           val bat3Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(26, 2)))
           val bat4Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(28, 2)))
           val bat5Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(30, 2)))
           val bat6Cmd = TelemetryFrame.ScaledValue.toFineValue(ByteReader.readShort(bytes.subArray(32, 2)))
           // The readings for batteries 5 and 6 sit after the six command fields rather than
           // beside the other four, so offsets 34 and 36 belong to bat5IntSoc and bat6IntSoc.
           val bat5IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(34, 2)))
           val bat6IntSoc = TelemetryFrame.ScaledValue.toValue(ByteReader.readShort(bytes.subArray(36, 2)))
           val batSet1Dingy = TelemetryFrame.Calibration.toValue(ByteReader.readShort(bytes.subArray(38, 2)))
           val batSet2Dingy = TelemetryFrame.Calibration.toValue(ByteReader.readShort(bytes.subArray(40, 2)))
           TelemetryFrame(dataTime, mainAFlag, mainARelay, emuFlag, bat1IntSoc, bat2IntSoc, bat3IntSoc, bat4IntSoc, bat1Cmd, bat2Cmd, bat3Cmd, bat4Cmd, bat5Cmd, bat6Cmd, bat5IntSoc, bat6IntSoc, batSet1Dingy, batSet2Dingy)
       }.onFailure {
           Log.e("DataDecoder", "decoder failure: ${it.message}")
       }
    }
}
