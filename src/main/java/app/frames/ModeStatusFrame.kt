/*
 * Builds a frame from WorkMode3Data by copying the template, writing the id at index 6, and
 * packing the seven day flags into one status value written after the id. The companion's frame is
 * set to the new copy before writing, and the instance's frame property returns that same copy.
 */
package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.WorkMode3Data

class ModeStatusFrame(systemWorkMode3:WorkMode3Data) {
    private val ownFrame=template.copyOf()

    init {
        Companion.frame=ownFrame
        var position=6
        var bytes:ByteArray

        bytes=ByteReader.toFixedBytes(systemWorkMode3.id)
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // Each flag code is OR-ed into its own bit, from bit 7 down to bit 1
        var statusByte=0

        // The codes are shifted without masking, so a code above 1 would spill into neighbouring
        // bits. With Sunday and Monday at 1 and the rest at 0, the value is 128 + 2 = 130, and bit
        // 0 always stays 0.
        statusByte=statusByte or (systemWorkMode3.sunday.code shl 7)
        statusByte=statusByte or (systemWorkMode3.saturday.code shl 6)
        statusByte=statusByte or (systemWorkMode3.friday.code shl 5)
        statusByte=statusByte or (systemWorkMode3.thursday.code shl 4)
        statusByte=statusByte or (systemWorkMode3.wednesday.code shl 3)
        statusByte=statusByte or (systemWorkMode3.tuesday.code shl 2)
        statusByte=statusByte or (systemWorkMode3.monday.code shl 1)

        bytes=ByteReader.shortToBytes(statusByte.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
    }

    companion object{
        @JvmStatic
        val header=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 8, -16, 11,ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1]
        )

        val template=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 18, -128, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1])

        // Shared by all instances: each new frame replaces it
        var frame = ByteArray(0)
    }
    /**
     * This is the instance's own array, which stays fixed even after a later instance replaces the
     * companion's frame.
     */
    val frame: ByteArray
        get() = ownFrame
}
