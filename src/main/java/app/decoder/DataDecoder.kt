/*
 * Turns a byte array of at least 48 bytes into one GridSet2Data. It checks the length first, then
 * reads one 8-byte value and twenty 2-byte values at fixed offsets, maps each through a
 * GridSet2Data helper and passes them in order to the constructor. Any exception, including a
 * failed length check, is logged and returned as a failed Result instead of being thrown.
 */
package app.decoder

import alarm.GridSet2Data
import android.util.Log
import protocol.ByteReader
import util.ranges

class DataDecoder(private val bytes: ByteArray) {

    // Layout: 8-byte time followed by 2-byte fields
    fun decode(): Result<GridSet2Data> {
        // runCatching turns the failed check and any exception from ByteReader or the GridSet2Data
        // mappers into Result.failure, so callers must inspect the Result.
        val result = runCatching {
            // 48 is where the last field ends: 8 header bytes plus 20 fields of 2 bytes. Longer
            // arrays pass, and bytes after 48 are ignored.
            check(bytes.size >= 48) {
                "000D数据区长度不正常" + bytes.size
            }

            // Bytes 0 to 7 become macId.
            val year = ByteReader.readLong(bytes.ranges(0, 8))

            // Each offset is the field's position times two plus the 8-byte header. For example,
            // this status reads bytes 8 and 9, and the next one reads bytes 10 and 11.
            val observeSource = GridSet2Data.Status.fromCode(ByteReader.readInt(bytes.ranges((0 + 8), 2)))
            val passSource = GridSet2Data.Status.fromCode(ByteReader.readInt(bytes.ranges((2 + 8), 2)))
            // The five values at offsets 12 through 20 go through Scale.ofScreen, and the thirteen
            // from offset 22 onward go through Scale.ofReading.
            val zenitScreenLeft = GridSet2Data.Scale.ofScreen(ByteReader.readInt(bytes.ranges((4 + 8), 2)))
            val zenitScreenRight = GridSet2Data.Scale.ofScreen(ByteReader.readInt(bytes.ranges((6 + 8), 2)))
            val zenitScreenLeftCorner = GridSet2Data.Scale.ofScreen(ByteReader.readInt(bytes.ranges((8 + 8), 2)))
            val zenitScreenRightCorner = GridSet2Data.Scale.ofScreen(ByteReader.readInt(bytes.ranges((10 + 8), 2)))
            val slidingLeft = GridSet2Data.Scale.ofScreen(ByteReader.readInt(bytes.ranges((12 + 8), 2)))
            val slidingRight = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((14 + 8), 2)))
            val otherLeft = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((16 + 8), 2)))
            val otherRight = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((18 + 8), 2)))
            val leftFromZenit = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((20 + 8), 2)))
            val rightFromZenit = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((22 + 8), 2)))
            val currentToRitic = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((24 + 8), 2)))
            val currentToZenit = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((26 + 8), 2)))
            val currentToLeftCorner = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((28 + 8), 2)))
            val currentToRightCorner = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((30 + 8), 2)))
            val temperend = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((32 + 8), 2)))
            // These names give the absolute offset: 34 + 8 = 42, up to 38 + 8 = 46, the last pair
            // the 48-byte check covers.
            val readingAt42 = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((34 + 8), 2)))
            val readingAt44 = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((36 + 8), 2)))
            val readingAt46 = GridSet2Data.Scale.ofReading(ByteReader.readInt(bytes.ranges((38 + 8), 2)))

            // Values are passed in read order, so the value at offset 12 becomes hv2Volt and the
            // one at 22 becomes hv2WidthAdj.
            GridSet2Data(
                macId = year,
                status1 = observeSource,
                status2 = passSource,
                hv2Volt = zenitScreenLeft,
                hv1Volt = zenitScreenRight,
                lv1Volt = zenitScreenLeftCorner,
                lv2Volt = zenitScreenRightCorner,
                lv3Volt = slidingLeft,
                hv2WidthAdj = slidingRight,
                hv1WidthAdj = otherLeft,
                lv1WidthAdj = otherRight,
                lv2WidthAdj = leftFromZenit,
                lv3WidthAdj = rightFromZenit,
                hf2WidthHz = currentToRitic,
                hf1WidthHz = currentToZenit,
                lf1WidthHz = currentToLeftCorner,
                lf2WidthHz = currentToRightCorner,
                hf2WidthAdj = temperend,
                hf1WidthAdj = readingAt42,
                lf1WidthAdj = readingAt44,
                lf2WidthAdj = readingAt46
            )
        }.onFailure {
            // Only the message is logged; the exception itself stays in the returned Result.
            Log.e("DataDecoder", "decoder failure: ${it.message}")
        }
        return result
    }
}
