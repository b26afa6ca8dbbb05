/*
 * Serializes a SystemWorkModeExtended into a 102-byte frame. After the id, it writes thirteen mode
 * and option codes, then a five-field group for each of six slots: a period split in two parts, a
 * raw value, and a setting's code and subCode. Unlike the other frame classes here, the
 * constructor builds directly in the companion's frame and copies that reference into ownFrame
 * only after the last write. While fields are being written, the array is already visible through
 * the companion, and getFrame returns it afterwards.
 */
package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.SystemWorkModeExtended

class SystemInfoFrame(systemWorkMode2:SystemWorkModeExtended) {
    /**
     * This is assigned only at the end of init, from the companion's frame; a val cannot be read
     * inside init before that assignment.
     */
    private val ownFrame: ByteArray

    init {
        // The unqualified frame here is the companion property, because the class declares no
        // member named frame. Copying keeps the template itself all zero for the next instance.
        frame = template.copyOf()
        // Index 6 is the first byte after the six leading template bytes; each write advances
        // position by the bytes just copied.
        var position = 6
        var bytes: ByteArray;

        // The id goes first, through toFixedBytes; its byte length decides where the codes start.
        bytes = ByteReader.toFixedBytes(systemWorkMode2.id)
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // Mode and option codes alternate per slot, from slot 1 to slot 6, ending with commonMode.
        // Reordering these lines reorders the frame.
        bytes = ByteReader.shortToBytes(systemWorkMode2.slot1Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot1Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot2Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot2Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot3Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot3Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot4Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot4Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot5Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot5Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot6Mode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot6Option.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // commonMode closes the code block; the per-slot detail groups follow in the same slot
        // order.
        bytes = ByteReader.shortToBytes(systemWorkMode2.commonMode.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // Each slot's period is written as two consecutive fields, ModeValueCodec.firstPart
        // followed by secondPart.
        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot1Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot1Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // The slot value is written as is, cut to its low 16 bits by toShort, so 65537 would be
        // written as 1.
        bytes = ByteReader.shortToBytes(systemWorkMode2.slot1Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // A setting contributes two fields, its code followed by its subCode, and both are cut to
        // 16 bits the same way.
        bytes = ByteReader.shortToBytes(systemWorkMode2.slot1Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot1Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // Slots 2 to 6 repeat slot 1's five fields in the same order: period first part, period
        // second part, value, setting code, setting subCode.
        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot2Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot2Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot2Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot2Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot2Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot3Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot3Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot3Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size


        bytes = ByteReader.shortToBytes(systemWorkMode2.slot3Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot3Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot4Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot4Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot4Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size


        bytes = ByteReader.shortToBytes(systemWorkMode2.slot4Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot4Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot5Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot5Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot5Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot5Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot5Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.firstPart(systemWorkMode2.slot6Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(SystemWorkModeExtended.ModeValueCodec.secondPart(systemWorkMode2.slot6Period).toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot6Value.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        bytes = ByteReader.shortToBytes(systemWorkMode2.slot6Setting.code.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        position += bytes.size

        // The final write does not advance position. Only after it is ownFrame bound to the array
        // built above, so the instance holds the finished frame even once a later instance
        // replaces the companion's reference.
        bytes = ByteReader.shortToBytes(systemWorkMode2.slot6Setting.subCode.toShort())
        System.arraycopy(bytes, 0, frame, position, bytes.size)
        ownFrame = frame
    }

    companion object{
        @JvmStatic
        val header=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1],0, 8, -16, 10,ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1]
        )

        /**
         * The template is 102 bytes: six leading bytes, 94 zero bytes filled by the constructor,
         * and two tail bytes. Its value at index 5 matches header's.
         */
        val template=byteArrayOf(
            ProtocolConstants.frameHead().first(),ProtocolConstants.frameHead()[1], 0, 102, -128, 10,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,
            0,0,0,0,
            ProtocolConstants.frameTail().first(),ProtocolConstants.frameTail()[1])

        // Shared by all instances: each new frame replaces it
        var frame = ByteArray(0)
    }
    /**
     * Returns the frame built by this instance.
     */
    fun getFrame():ByteArray=ownFrame
}
