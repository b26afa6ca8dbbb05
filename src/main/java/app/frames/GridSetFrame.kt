/*
 * Builds a GridSet frame by copying a fixed template and writing the GridSet's fields into the
 * copy in a set order, starting at index 6. Each instance fills its own copy, so earlier frames
 * keep their contents. The companion's frame is pointed at the newest copy before any field is
 * written. The header array is a separate eight-byte constant that the constructor never touches.
 */
package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.GridSet

class GridSetFrame(gridSet1:GridSet) {
    /**
     * The copy is made per instance so that writes never reach the shared template. Without
     * copyOf, every frame would change the one template array.
     */
    private val ownFrame = template.copyOf()

    init {
        val frame = ownFrame
        // The companion frame now refers to this instance's array, so it reflects every write
        // below.
        GridSetFrame.frame = ownFrame
        // Writes begin after the six fixed leading bytes. Each step moves position by the length
        // just written, so the order of the steps below is the field layout of the frame.
        var position=6
        var bytes:ByteArray

        bytes=ByteReader.toFixedBytes(gridSet1.id)
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.standardType.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.phaseType.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.frequencyType.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // Bounds, thresholds and the scaled value each pass through their own GridValueCodec
        // encoder. reconnectionTime alone goes out unencoded, cut to its low 16 bits (70000 becomes 4464).
        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeBound(gridSet1.freqHigh).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeBound(gridSet1.freqLow).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeThreshold(gridSet1.voltHigh).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeThreshold(gridSet1.voltLow).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.reconnectionTime.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // The last field does not advance position, since nothing is written after it.
        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeScaled(gridSet1.pf).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)

    }


    companion object{
        @JvmStatic
        val header=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 8, -16, 12,ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1]
        )

        /**
         * The template is 34 bytes: six leading bytes, 26 zero bytes that the constructor fills,
         * and two tail bytes. Its value at index 5 is the same as in header.
         */
        val template=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1], 0, 34, -128, 12,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,
            ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1])

        // Shared by all instances: each new frame replaces it
        var frame = ByteArray(0)
    }
    fun getFrame():ByteArray=ownFrame
}
