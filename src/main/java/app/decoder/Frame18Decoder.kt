/*
 * Turns an 18-byte data area into a BatteryConstants value: an 8-byte time followed by five 16-bit
 * fields, with any exception caught and logged so callers get a Result instead of a throw.
 */
package app.decoder

import alarm.BatteryConstants
import android.util.Log
import protocol.ByteReader
import extensions.subArray

internal class Frame18Decoder(
    private val bytes: ByteArray
) {
   fun decode(): Result<BatteryConstants> {
       return runCatching {
           // Arrays shorter than 18 bytes fail here before any read; longer arrays are accepted
           // and bytes from offset 18 on are ignored.
           if (bytes.size < 18) throw IllegalStateException("0002数据区长度不正常" + bytes.size)
           val dataTime: Long = ByteReader.readLong(bytes.subArray(0, 8))
           val batteryType = BatteryConstants.BatteryType.fromCode(ByteReader.readShort(bytes.subArray(8, 2)))
           val ratedInt: Short = ByteReader.readShort(bytes.subArray(10, 2))
           val ratedVol: Short = ByteReader.readShort(bytes.subArray(12, 2))
           val ratedCap: Short = ByteReader.readShort(bytes.subArray(14, 2))
           val chargeLvl = BatteryConstants.Level.fromCode(ByteReader.readShort(bytes.subArray(16, 2)))
           BatteryConstants(dataTime, batteryType, ratedInt.toInt(), ratedVol.toInt(), ratedCap.toInt(), chargeLvl)
       }.onFailure {
           Log.e("DataDecoder", "decoder failure: ${it.message}")
       }
   }
}
