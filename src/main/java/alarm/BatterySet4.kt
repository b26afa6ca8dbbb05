package alarm

import kotlin.math.roundToInt

/**
 * 0005 / 8005: charge voltages, equalization and the shutdown/low/restart percentages, in wire
 * order after the 8-byte device id. Float, absorption and equalization volts travel in hundredths,
 * equalization hours in tenths.
 */
data class BatterySet4(
    var code: Long,
    var floatV: Double,
    var absorption: Double,
    var equalization: Double,
    var equalizationDays: Int,
    var equalizationHours: Double,
    var shutdown: Int,
    var lowBattery: Int,
    var restart: Int,
    var tempCo: Int,
    var battResistance: Int
) {
    /** The device id, as the service stores it. */
    val id: Long
        get() = code

    object ModeCodec {
        @JvmStatic
        fun encode(value: Double): Double = (value * 100).roundToInt() / 100.0

        @JvmStatic
        fun toFineValue(raw: Short): Double = raw / 100.0

        @JvmStatic
        fun toValue(raw: Short): Double = raw / 10.0
    }

    object Offset {
        @JvmStatic
        fun encode(value: Int): Int = value

        @JvmStatic
        fun fromRaw(raw: Short): Int = raw.toInt()
    }

    object Encoder {
        @JvmStatic
        fun toWord(value: Double): Int = (value * 100).roundToInt()

        @JvmStatic
        fun toCode(value: Double): Int = (value * 10).roundToInt()
    }
}
