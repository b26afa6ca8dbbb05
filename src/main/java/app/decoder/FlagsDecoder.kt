/*
 * Decodes a payload of at least ten bytes into WorkMode3Data: a time field from bytes 0–7, then
 * seven single-bit values from the flag word at bytes 8–9, each passed through DayState.codec; any
 * failure, including a short payload, becomes a logged failed Result.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.WorkMode3Data
import android.util.Log

/**
 * 传输 指令 000B
 * */
class FlagsDecoder(private val bytes: ByteArray) {
    fun decode(): Result<WorkMode3Data> = runCatching {
        check(bytes.size >= 10) { "000B数据区长度不正常${bytes.size}" }
        val utc = ByteReader.readLong(slice(bytes, 0, 8))
        // Bit 0 and bits 8–15 are never read. Infix shr and and bind left to right, so each
        // argument below is (flags shr n) and 1; a flag word of 0x0006 yields 1 for bits 1 and 2
        // and 0 for bits 3–7.
        val flags = ByteReader.readShort(slice(bytes, 8, 2))

        // bits 1..7 of the flag word, one flag each
        WorkMode3Data(utc, WorkMode3Data.DayState.codec.decode(flags.toInt() shr 1 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 2 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 3 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 4 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 5 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 6 and 0x1),
            WorkMode3Data.DayState.codec.decode(flags.toInt() shr 7 and 0x1))

    }.onFailure { e -> Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
