/*
 * Decodes a payload of at least 28 bytes into an AdvancedFun1: an eight-byte timestamp, eight
 * two-byte codes decoded by Switch.codec into a list, then two two-byte counters. The list is
 * built in offset order and handed out by index to named constructor parameters; failures come
 * back as a logged failed Result.
 */
package app.decoder

import protocol.ByteReader
import util.slice
import alarm.AdvancedFun1
import android.util.Log

/*
 * 传输 指令 0007
 * */
class SnapshotDecoder(private val bytes: ByteArray) {

    fun decode(): Result<AdvancedFun1> = runCatching {
        check(bytes.size >= 28) { "0007数据区长度不正常${bytes.size}" }
        val timestamp = ByteReader.readLong(slice(bytes, 0, 8))
        val entries = mutableListOf<AdvancedFun1.Switch>()
        // eight consecutive level codes starting at offset 8
        for (i in 0 until 8) {
            // The offset is 8 + 2i, so i = 7 reads bytes 22–23, just before the counter at 24.
            val code = ByteReader.readShort(slice(bytes, 8 + i*2, 2))
            val level = AdvancedFun1.Switch.codec.decode(code)
            entries.add(level)
        }
        val currentCount = ByteReader.readShort(slice(bytes, 24, 2))
        val totalRecords = ByteReader.readShort(slice(bytes, 26, 2))

        // entries[0] comes from offset 8 and entries[7] from offset 22; the value read at 24 fills
        // backupDelay and the one at 26 fills ctRation.
        AdvancedFun1(
            time = timestamp,
            solarArcFaultOn = entries[0],
            clearArcFault = entries[1],
            systemSelfCheck = entries[2],
            drm = entries[3],
            signalIslandMode = entries[4],
            bmsErrStop = entries[5],
            genPeakShaving = entries[6],
            ceio21Report = entries[7],
            backupDelay = currentCount.toInt(),
            ctRation = totalRecords.toInt()
        )

    }.onFailure { e-> Log.e("DataDecoder", "decoder failure: ${e.message}")}


}
