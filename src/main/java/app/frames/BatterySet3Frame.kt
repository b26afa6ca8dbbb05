package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.BatterySet3

/**
 * Builds a 30-byte frame: the device id at offset 6, then seven shorts in write order, then the suffix.
 */
class BatterySet3Frame(batterySet3: BatterySet3) {
    private val ownFrame = template.clone()

    fun getFrame(): ByteArray = ownFrame

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        val frame = ownFrame
        Companion.frame = ownFrame
        val bCs = ByteReader.toBytes(batterySet3.id)
        System.arraycopy(bCs, 0, frame, 6, bCs.size)
        // The mode and the three percentages are sent through a plain toShort. The three
        // voltages are sent through Encoder.toCode.
        val data = batterySet3.mode.toShort()
        i = bCs.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(batterySet3.shutdownPre.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(batterySet3.lowBatteryPre.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(batterySet3.restartPre.toShort())
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(BatterySet3.Encoder.toCode(batterySet3.shutdownVolt).toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        val shortBCs6 = ByteReader.shortToBytes(BatterySet3.Encoder.toCode(batterySet3.lowBatteryVolt).toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        // data2 is computed before i advances. This does not change where it is written.
        val data2 = BatterySet3.Encoder.toCode(batterySet3.restartVolt).toShort()
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
    }

    companion object {
        @JvmStatic
        fun getHeader() = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 4, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 30, -128, 4, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
