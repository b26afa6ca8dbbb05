/*
 * Decodes a payload into a SystemWorkMode laid out as an eight-byte timestamp followed by nine
 * two-byte fields at offsets 8 through 24. Five fields go through nested codecs (SellingMode once,
 * SolarSell three times, BatteryPriority once) and the other four reach the constructor as plain
 * Int. A short payload or any codec exception is caught by runCatching, logged under the
 * DataDecoder tag and returned as a failure.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.SystemWorkMode
import android.util.Log

/**
 * 传输 指令 0009
 * */
class HeaderDecoder(private val bytes: ByteArray) {
    fun decode(): Result<SystemWorkMode> = runCatching {
        // 26 is 8 + 9 × 2, the end of the field at offset 24; only a lower bound is enforced, so
        // trailing bytes are ignored.
        check(bytes.size >= 26) { "0009数据区长度不正常${bytes.size}" }
        val timestamp = ByteReader.readLong(slice(bytes, 0, 8))
        val kind = ByteReader.readShort(slice(bytes, 8, 2))
        val kindResponse = SystemWorkMode.SellingMode.codec.decode(kind)
        val width = ByteReader.readShort(slice(bytes, 10, 2))
        val temp = ByteReader.readShort(slice(bytes, 12, 2))
        val tempResponse = SystemWorkMode.SolarSell.codec.decode(temp)
        val hum = ByteReader.readShort(slice(bytes, 14, 2))
        val humResponse = SystemWorkMode.SolarSell.codec.decode(hum)
        val co2 = ByteReader.readShort(slice(bytes, 16, 2))
        val ch2o = ByteReader.readShort(slice(bytes, 18, 2))
        val resolution = ByteReader.readShort(slice(bytes, 20, 2))
        val resolutionResponse = SystemWorkMode.BatteryPriority.codec.decode(resolution)
        val name = ByteReader.readShort(slice(bytes, 22, 2))
        val nameResponse = SystemWorkMode.SolarSell.codec.decode(name)
        val duration = ByteReader.readShort(slice(bytes, 24, 2))
        // Arguments follow constructor order, so the raw width sits between the two decoded
        // values, and co2 and ch2o sit between hum and resolution.
        SystemWorkMode(timestamp, kindResponse, width.toInt(), tempResponse, humResponse, co2.toInt(), ch2o.toInt(),resolutionResponse, nameResponse, duration.toInt())}
        .onFailure { e-> Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
