/*
 * Encodes a SystemWorkMode into a copy of a 34-byte template. The id goes at index 6, followed by
 * the selling mode, the power limits, and the sell, battery and peak-shaving settings, each passed
 * through toShort and shortToBytes. The init block fills a local copy and stores it in the
 * companion's frame. The instance frame property then reads that companion value, which gives this
 * instance's array only because the property is declared after init. Declared before init, it
 * would capture the previous instance's array, or the empty initial one.
 */
package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.SystemWorkMode

class SystemWorkModeFrame(systemWorkMode1: SystemWorkMode) {
    init{
        // A local copy keeps the shared template zeroed. It is published to the companion at once
        // so that the instance property declared after init can pick it up.
        val frame=template.copyOf()
        Companion.frame=frame
        var position=6
        var bytes:ByteArray;

        bytes=ByteReader.toFixedBytes(systemWorkMode1.id)
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.sellingMode.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // Power values are written unencoded and cut to their low 16 bits, so 40000 becomes the
        // short -25536, which has the same bit pattern.
        bytes=ByteReader.shortToBytes(systemWorkMode1.maxSolarPower.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.solarSell1.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.solarSell2.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.maxSellPower.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.zeroExportPower.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.batteryPriority.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        bytes=ByteReader.shortToBytes(systemWorkMode1.gridPeakShaving.code.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)
        position+=bytes.size

        // This is the last field, so position is not advanced after it.
        bytes=ByteReader.shortToBytes(systemWorkMode1.gridPeakShavingPower.toShort())
        System.arraycopy(bytes,0,frame,position,bytes.size)

    }

    companion object{
        @JvmStatic
        val header=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 8, -16, 9,ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1]
        )

        /**
         * The template is 34 bytes: six leading bytes, 26 zero bytes filled by init, and two tail
         * bytes. Its value at index 5 is the same as in header.
         */
        val template=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1], 0, 34, -128, 9,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,
            ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1])

        // Shared by all instances: each new frame replaces it
        var frame = ByteArray(0)
    }
    /**
     * Returns the frame built by this instance.
     */
    val frame: ByteArray = Companion.frame

}
