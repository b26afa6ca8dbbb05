package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.GridSet

/**
 * Builds a 34-byte frame from one GridSet. Byte 3 of each array matches its size (34 and 8), and
 * byte 5 is 12 in both.
 */
class GridSetFrame(gridSet1:GridSet) {
    init {
        // Copied so writes never alter template.
        frame = template.copyOf()
        // Indices 6 to 31 take the fields. With 2-byte shorts, the nine shorts use 18 bytes and
        // leave 8 for the serial.
        var position=6
        var bytes:ByteArray

        bytes=ByteReader.toFixedBytes(gridSet1.serialNumber())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.firstMode().code().toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.secondMode().code().toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.thirdMode().code().toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // Bounds, thresholds and the scaled value each pass through their own GridValueCodec
        // encoder. rawValue alone goes out unencoded, cut to its low 16 bits (70000 becomes 4464).
        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeBound(gridSet1.firstBound()).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeBound(gridSet1.secondBound()).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeThreshold(gridSet1.firstThreshold()).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeThreshold(gridSet1.secondThreshold()).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(gridSet1.rawValue().toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // Last field: position is not advanced, so a field added after it must advance position
        // first.
        bytes=ByteReader.shortToBytes(GridSet.GridValueCodec.encodeScaled(gridSet1.scaledValue()).toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)

    }


    companion object{
        @JvmStatic
        val header=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 8, -16, 12,ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1]
        )

        val template=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1], 0, 34, -128, 12,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,
            ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1])

        // Shared by all instances: each new frame replaces it
        var frame = ByteArray(0)
    }
    fun getFrame():ByteArray=frame
}
