package alarm

import kotlin.math.roundToInt

/**
 * 0003 / 8003: generator and grid charge settings, in wire order after the 8-byte device id.
 * Percentages and currents are whole numbers; voltages and times travel in hundredths
 * ([Gain.toFineValue] / [Encoder.toWord]) or tenths ([Gain.toValue] / [Encoder.toCode]).
 */
data class BatterySet2(
    var id: Long,
    var chargeRate: Rate,
    var signalRate: Rate,
    var gridChargeRate: Rate,
    var gridSignalRate: Rate,
    var genStartPre: Int,
    var genMaxA: Int,
    var genStartV: Double,
    var genMaxRunTime: Double,
    var genCooldownTime: Double,
    var gridStartPre: Int,
    var gridMaxA: Int,
    var gridStartV: Double
) {
    enum class Rate(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            @JvmStatic
            fun fromCode(code: Short): Rate = entries.first { it.code == code.toInt() }
        }
    }

    /** Whole-number fields (percent). */
    object Index {
        @JvmStatic
        fun of(value: Int): Int = value

        @JvmStatic
        fun fromRaw(raw: Short): Int = raw.toInt()
    }

    /** Decimal fields, rounded to the hundredths the frame can carry. */
    object Gain {
        @JvmStatic
        fun of(value: Double): Double = (value * 100).roundToInt() / 100.0

        @JvmStatic
        fun toFineValue(raw: Short): Double = raw / 100.0

        @JvmStatic
        fun toValue(raw: Short): Double = raw / 10.0
    }

    object Encoder {
        @JvmStatic
        fun toWord(value: Double): Int = (value * 100).roundToInt()

        @JvmStatic
        fun toCode(value: Double): Int = (value * 10).roundToInt()
    }
}
