/*
 * Decodes a payload into an AdvancedFun2: an eight-byte timestamp, then nine two-byte fields at
 * offsets 8 through 24. Six fields go through ActiveFlag.codec, one through Role.codec and one
 * through Phase.codec, and the field at offset 12 is passed on as a raw Int. As in the other
 * decoders, any exception, including the length check, is captured by runCatching, logged and
 * returned as a failure.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.AdvancedFun2
import android.util.Log

/**
 * 传输 指令 0008
 * */
class ProfileDecoder(private val bytes: ByteArray) {
    fun decode(): Result<AdvancedFun2> = runCatching {
        // 26 = 8 + 9 × 2; longer payloads pass the check and their tail is not read.
        check(bytes.size >= 26) { "0008数据区长度不正常${bytes.size}" }
        val timestamp = ByteReader.readLong(slice(bytes, 0, 8))
        val temp = ByteReader.readShort(slice(bytes, 8, 2))
        val tempResponse = AdvancedFun2.ActiveFlag.codec.decode(temp)
        val hum = ByteReader.readShort(slice(bytes, 10, 2))
        val humResponse = AdvancedFun2.Role.codec.decode(hum)
        val width = ByteReader.readShort(slice(bytes, 12, 2))
        val co2 = ByteReader.readShort(slice(bytes, 14, 2))
        val co2Response = AdvancedFun2.Phase.codec.decode(co2)
        val ch2o = ByteReader.readShort(slice(bytes, 16, 2))
        val ch2oResponse = AdvancedFun2.ActiveFlag.codec.decode(ch2o)
        val tvoc = ByteReader.readShort(slice(bytes, 18, 2))
        val tvocResponse = AdvancedFun2.ActiveFlag.codec.decode(tvoc)
        val name = ByteReader.readShort(slice(bytes, 20, 2))
        val nameResponse = AdvancedFun2.ActiveFlag.codec.decode(name)
        val duration = ByteReader.readShort(slice(bytes, 22, 2))
        val durationResponse = AdvancedFun2.ActiveFlag.codec.decode(duration)
        val remaining = ByteReader.readShort(slice(bytes, 24, 2))
        val remainingResponse = AdvancedFun2.ActiveFlag.codec.decode(remaining)
        // Positional arguments: the raw width value is third, between the Role and Phase results,
        // matching its read at offset 12.
        AdvancedFun2(timestamp, tempResponse, humResponse, width.toInt(), co2Response, ch2oResponse, tvocResponse, nameResponse, durationResponse,
            remainingResponse)
    }.onFailure { e-> Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
