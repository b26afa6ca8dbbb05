/*
 * Decodes a payload into a GridSet: a timestamp at bytes 0–7, then nine two-byte fields. The first
 * three go through the StandardType, PhaseType and FrequencyType codecs; of the remaining six,
 * five go through GridValueCodec.reader (two readFactor, two readBias, one readLimit) and the one
 * at offset 22 stays a raw Int. Any exception is caught, logged under DataDecoder and returned as
 * a failed Result.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.GridSet
import android.util.Log

/**
 * 传输 指令 000C
 * */
class MeasurementDecoder(private val bytes: ByteArray) {
    fun decode(): Result<GridSet> = runCatching {
        // 26 = 8 + 9 × 2; this is only a minimum, and bytes past offset 25 are ignored.
        check(bytes.size >= 26) { "000C数据区长度不正常${bytes.size}" }
        val timestamp = ByteReader.readLong(slice(bytes, 0, 8))
        val axisU = GridSet.StandardType.codec.decode(ByteReader.readShort(slice(bytes, 8, 2)))
        val axisC = GridSet.PhaseType.codec.decode(ByteReader.readShort(slice(bytes, 10, 2)))
        val axisT = GridSet.FrequencyType.codec.decode(ByteReader.readShort(slice(bytes, 12, 2)))
        val firstFactor = GridSet.GridValueCodec.reader.readFactor(ByteReader.readShort(slice(bytes, 14, 2)))
        val secondFactor = GridSet.GridValueCodec.reader.readFactor(ByteReader.readShort(slice(bytes, 16, 2)))
        val minValue = GridSet.GridValueCodec.reader.readBias(ByteReader.readShort(slice(bytes, 18, 2)))
        val maxValue = GridSet.GridValueCodec.reader.readBias(ByteReader.readShort(slice(bytes, 20, 2)))
        val mode = ByteReader.readShort(slice(bytes, 22, 2))
        val status = GridSet.GridValueCodec.reader.readLimit(ByteReader.readShort(slice(bytes, 24, 2)))
        // Arguments are in the same order as the reads, offset 0 through offset 24.
        GridSet(timestamp,
            axisU,
            axisC,
            axisT,
            firstFactor,
            secondFactor,
            minValue,
            maxValue,
            mode.toInt(),
            status
        )

    }.onFailure { e -> Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
