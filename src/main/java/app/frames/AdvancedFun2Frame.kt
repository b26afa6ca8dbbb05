package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.AdvancedFun2

/**
 * Builds a 34-byte frame: the device id at offset 6, then nine shorts in write order, then the suffix.
 */
class AdvancedFun2Frame(advancedFun2: AdvancedFun2) {
    val frame: ByteArray = template.clone()

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        val bCs = ByteReader.toBytes(advancedFun2.address)
        System.arraycopy(bCs, 0, frame, 6, bCs.size)
        val data = advancedFun2.parallel.code.toShort()
        i = bCs.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(advancedFun2.role.code.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        // modbusSn is the only field sent as a raw number, so values above 32767 wrap.
        // Every other field sends its code.
        val shortBCs3 = ByteReader.shortToBytes(advancedFun2.modbusSn.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(advancedFun2.phase.code.toShort())
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(advancedFun2.exMeterForCT.code.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        val shortBCs6 = ByteReader.shortToBytes(advancedFun2.aPhaseCheck.code.toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(advancedFun2.bPhaseCheck.code.toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(advancedFun2.cPhaseCheck.code.toShort())
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        val shortBCs9 = ByteReader.shortToBytes(advancedFun2.gridTieMeter2Check.code.toShort())
        // gridTieMeter2Check is the last field. It goes right after cPhaseCheck without
        // advancing i, since only the suffix follows.
        System.arraycopy(shortBCs9, 0, frame, i + shortBCs8.size, shortBCs9.size)
    }

    companion object {
        @JvmStatic
        val header = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 8, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 34, -128, 8, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
