package app.frames

import protocol.ProtocolConstants
import protocol.ByteReader
import alarm.BatterySet4

/**
 * Builds a 36-byte frame: the device id at offset 6, then ten shorts in write order, then the suffix.
 */
class BatterySet4Frame(batterySet4: BatterySet4) {
    val frame: ByteArray = template.clone()

    init {
        var i: Int
        // Each instance builds its own frame buffer; the latest one is also published on the companion
        Companion.frame = frame
        val bytes = ByteReader.toBytes(batterySet4.id)
        System.arraycopy(bytes, 0, frame, 6, bytes.size)
        // floatV, absorption and equalization use Encoder.toWord, while
        // equalizationHours uses toCode. Swapping them changes the value sent.
        val data = BatterySet4.Encoder.toWord(batterySet4.floatV).toShort()
        i = bytes.size + 6
        val shortBCs = ByteReader.shortToBytes(data)
        System.arraycopy(shortBCs, 0, frame, i, shortBCs.size)
        i += shortBCs.size
        val shortBCs2 = ByteReader.shortToBytes(BatterySet4.Encoder.toWord(batterySet4.absorption).toShort())
        System.arraycopy(shortBCs2, 0, frame, i, shortBCs2.size)
        i += shortBCs2.size
        val shortBCs3 = ByteReader.shortToBytes(BatterySet4.Encoder.toWord(batterySet4.equalization).toShort())
        System.arraycopy(shortBCs3, 0, frame, i, shortBCs3.size)
        i += shortBCs3.size
        System.arraycopy(ByteReader.shortToBytes(batterySet4.equalizationDays.toShort()), 0, frame, i, shortBCs3.size)
        val data2 = BatterySet4.Encoder.toCode(batterySet4.equalizationHours).toShort()
        i += shortBCs3.size
        val shortBCs4 = ByteReader.shortToBytes(data2)
        System.arraycopy(shortBCs4, 0, frame, i, shortBCs4.size)
        i += shortBCs4.size
        val shortBCs5 = ByteReader.shortToBytes(batterySet4.shutdown.toShort())
        System.arraycopy(shortBCs5, 0, frame, i, shortBCs5.size)
        i += shortBCs5.size
        val shortBCs6 = ByteReader.shortToBytes(batterySet4.lowBattery.toShort())
        System.arraycopy(shortBCs6, 0, frame, i, shortBCs6.size)
        i += shortBCs6.size
        val shortBCs7 = ByteReader.shortToBytes(batterySet4.restart.toShort())
        System.arraycopy(shortBCs7, 0, frame, i, shortBCs7.size)
        i += shortBCs7.size
        val shortBCs8 = ByteReader.shortToBytes(batterySet4.tempCo.toShort())
        System.arraycopy(shortBCs8, 0, frame, i, shortBCs8.size)
        // A negative value keeps its sign in 16 bits, so -10 goes out as the bit pattern
        // 0xFFF6.
        val data3 = batterySet4.battResistance.toShort()
        i += shortBCs8.size
        val shortBCs9 = ByteReader.shortToBytes(data3)
        System.arraycopy(shortBCs9, 0, frame, i, shortBCs9.size)
    }

    companion object {
        @JvmStatic
        val header = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -16, 5, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        val template = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 36, -128, 5, 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), 0.toByte(), ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
        @JvmField
        var frame = ByteArray(0)
    }
}
