package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.AdvancedFun1

/**
 * Builds a 36-byte frame: the device id at offset 6, then ten shorts in write order, then the suffix.
 */
class AdvancedFun1Frame(advancedFun1: AdvancedFun1) {
    val frame: ByteArray = template.clone()

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        // shortBCs here holds the device id bytes, not an encoded short. The first field's offset
        // follows from its size.
        val shortBCs = ByteReader.toBytes(advancedFun1.address)
        System.arraycopy(shortBCs, 0, frame, 6, shortBCs.size)
        // The eight switch fields send their code, in this order. Only backupDelay and
        // ctRation are sent as raw numbers.
        val data = advancedFun1.solarArcFaultOn.code.toShort()
        i = shortBCs.size + 6
        val shortBCs2 = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(advancedFun1.clearArcFault.code.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(advancedFun1.systemSelfCheck.code.toShort())
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(advancedFun1.drm.code.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        val shortBCs6 = ByteReader.shortToBytes(advancedFun1.signalIslandMode.code.toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(advancedFun1.bmsErrStop.code.toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(advancedFun1.genPeakShaving.code.toShort())
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        i += shortBCs8.size
        val shortBCs9 = ByteReader.shortToBytes(advancedFun1.ceio21Report.code.toShort())
        System.arraycopy(shortBCs9, 0, frame, i, shortBCs9.size)
        i += shortBCs9.size
        // A plain toShort keeps the low 16 bits, so a backupDelay of 40000 would arrive as
        // -25536.
        val shortBCs10 = ByteReader.shortToBytes(advancedFun1.backupDelay.toShort())
        System.arraycopy(shortBCs10, 0, frame, i, shortBCs10.size)
        val data2 = advancedFun1.ctRation.toShort()
        i += shortBCs10.size
        val shortBCs11 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs11, 0, frame, i, shortBCs11.size)
    }

    companion object {
        @JvmStatic
        val header = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 7, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 36, -128, 7, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
