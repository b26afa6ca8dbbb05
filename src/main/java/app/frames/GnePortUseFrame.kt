package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.GnePortUse

/**
 * Builds a 34-byte frame: deviceId at offset 6, then nine shorts in write order, then the suffix.
 */
class GnePortUseFrame(gnePortUse: GnePortUse) {
    val frame: ByteArray
        get() = Companion.frame

    init {
        var i: Int
        // The frame buffer is shared by all instances of this class
        Companion.frame = template.clone()
        val bCs = ByteReader.toBytes(gnePortUse.deviceId)
        System.arraycopy(bCs, 0, frame, 6, bCs.size)
        // The three mode fields send their code. ratedPower, runTime and both SOC values are sent
        // as plain shorts, which wrap above 32767.
        val data = gnePortUse.portMode.code.toShort()
        i = bCs.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(gnePortUse.ratedPower.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(gnePortUse.startMode.code.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(gnePortUse.runTime.toShort())
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(gnePortUse.stopMode.code.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        // Both voltages go through Encoder.toCode, not toShort directly.
        val shortBCs6 = ByteReader.shortToBytes(GnePortUse.Encoder.toCode(gnePortUse.startVoltage).toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(GnePortUse.Encoder.toCode(gnePortUse.stopVoltage).toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        val data2 = gnePortUse.startSoc.toShort()
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        // stopSoc is the last field. It is written right after startSoc without advancing i, since
        // nothing follows before the suffix.
        val shortBCs9 = ByteReader.shortToBytes(gnePortUse.stopSoc.toShort())
        System.arraycopy(shortBCs9, 0, frame, i + shortBCs8.size, shortBCs9.size)
    }

    companion object {
        @JvmStatic
        val header = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 6, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 34, -128, 6, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
