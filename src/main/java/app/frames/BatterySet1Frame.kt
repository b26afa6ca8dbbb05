package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.BatteryConstants

/**
 * Builds a 26-byte frame. The device id goes at offset 6, then five shorts in the order they are
 * written here, then the suffix in the last two bytes.
 */
class BatterySet1Frame(batterySet1: BatteryConstants) {
    val frame: ByteArray = template.clone()

    /**
     * The template is cloned before any write. This keeps the template all zeros for the next
     * instance.
     */
    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        val bCs = ByteReader.toBytes(batterySet1.id)
        System.arraycopy(bCs, 0, frame, 6, bCs.size)
        val data = batterySet1.batteryType.code.toShort()
        i = bCs.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        // toShort keeps only the low 16 bits, so a capacity of 70000 would be sent as 4464.
        val shortBCs2 = ByteReader.shortToBytes(batterySet1.capacity.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(batterySet1.maxCharge.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val data2 = batterySet1.maxDischarge.toShort()
        val shortBCs4 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(batterySet1.level.code.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
    }

    companion object {
        @JvmStatic
        fun getHeader() = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 2, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 26, -128, 2, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        /**
         * Empty until the first instance is built. Each construction replaces it with its own frame.
         */
        @JvmField
        var frame = ByteArray(0)
    }
}
