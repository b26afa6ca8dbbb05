package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.GnePortUse

/**
 * Builds a 34-byte frame: the device id at offset 6, then nine shorts in write order, then the suffix.
 */
class GnePortUseFrame(gnePortUse: GnePortUse) {
    val frame: ByteArray = template.clone()

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        val bCs = ByteReader.toBytes(gnePortUse.address)
        System.arraycopy(bCs, 0, frame, 6, bCs.size)
        // The three mode fields send their code. generatorInputRatedPower, smartLoadOutput and both SOC values are sent
        // as plain shorts, which wrap above 32767.
        val data = gnePortUse.phase.code.toShort()
        i = bCs.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(gnePortUse.generatorInputRatedPower.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(gnePortUse.connectToGrid.code.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(gnePortUse.smartLoadOutput.toShort())
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(gnePortUse.onGridAlwaysOn.code.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        // Both voltages go through Encoder.toCode, not toShort directly.
        val shortBCs6 = ByteReader.shortToBytes(GnePortUse.Encoder.toCode(gnePortUse.offVolt).toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(GnePortUse.Encoder.toCode(gnePortUse.onVolt).toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        val data2 = gnePortUse.offSoc.toShort()
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        // onSoc is the last field. It is written right after offSoc without advancing i, since
        // nothing follows before the suffix.
        val shortBCs9 = ByteReader.shortToBytes(gnePortUse.onSoc.toShort())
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
