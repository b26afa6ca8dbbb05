/*
 * Fills a 40-byte frame from a BatterySet2 value. The frame starts as a copy of the template, the
 * id bytes go at offset 6, and then each field is written as a short at a running offset i that
 * moves forward by the size of each array written. If the id bytes and the short arrays run past
 * the 40-byte buffer, System.arraycopy throws IndexOutOfBoundsException. getHeader is separate: it
 * builds a fresh 8-byte array on each call.
 */
package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.BatterySet2

/**
 * Builds a 40-byte frame: the device id at offset 6, then twelve shorts, then the suffix at offsets 38
 * and 39.
 */
class BatterySet2Frame(batterySet2: BatterySet2) {
    /**
     * The clone gives each instance its own buffer, so filling it never changes the shared
     * template or frames built before it.
     */
    val frame: ByteArray = template.clone()

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        val bytes = ByteReader.toBytes(batterySet2.id)
        System.arraycopy(bytes, 0, frame, 6, bytes.size)
        // The four rate fields send their code, not a raw number.
        val data = batterySet2.chargeRate.code.toShort()
        // The first short starts right after however many bytes the id produced, so every later
        // offset depends on the id's length.
        i = bytes.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(batterySet2.signalRate.code.toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(batterySet2.gridChargeRate.code.toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        val data2 = batterySet2.gridSignalRate.code.toShort()
        val shortBCs4 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        // A plain toShort keeps only the low 16 bits, so a genStartPre of 70000 would go out as
        // 4464.
        val shortBCs5 = ByteReader.shortToBytes(batterySet2.genStartPre.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        val shortBCs6 = ByteReader.shortToBytes(batterySet2.genMaxA.toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        // genStartV and gridStartV go through Encoder.toWord, genMaxRunTime and genCooldownTime
        // through toCode, and gridStartPre and gridMaxA through a plain toShort. Keep each field's own
        // conversion when moving it.
        val shortBCs7 = ByteReader.shortToBytes(BatterySet2.Encoder.toWord(batterySet2.genStartV).toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(BatterySet2.Encoder.toCode(batterySet2.genMaxRunTime).toShort())
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        i += shortBCs8.size
        val shortBCs9 = ByteReader.shortToBytes(BatterySet2.Encoder.toCode(batterySet2.genCooldownTime).toShort())
        System.arraycopy(shortBCs9, 0, frame, i, shortBCs9.size)
        i += shortBCs9.size
        val shortBCs10 = ByteReader.shortToBytes(batterySet2.gridStartPre.toShort())
        System.arraycopy(shortBCs10, 0, frame, i, shortBCs10.size)
        i += shortBCs10.size
        val shortBCs11 = ByteReader.shortToBytes(batterySet2.gridMaxA.toShort())
        System.arraycopy(shortBCs11, 0, frame, i, shortBCs11.size)
        i += shortBCs11.size
        val shortBCs12 = ByteReader.shortToBytes(BatterySet2.Encoder.toWord(batterySet2.gridStartV).toShort())
        // This is the last field, so i is not advanced after it; the next two bytes are the suffix
        // taken from the template.
        System.arraycopy(shortBCs12, 0, frame, i, shortBCs12.size)
    }

    companion object {
        @JvmStatic
        fun getHeader() = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 3, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 40, -128, 3, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
