/*
 * Holds one device's generator port settings with helpers that convert fields to and from wire
 * words. Volts are rounded to tenths by Bias.of, decoded by Coefficient.toValue and encoded by
 * Encoder.toCode; Count and Offset pass whole numbers through unchanged.
 */
package alarm

import java.util.Date
import kotlin.math.roundToInt

/**
 * 0006 / 8006: use of the generator port, in wire order after the 8-byte device id. Volts travel
 * in tenths; [transTime] is not on the wire.
 */
data class GnePortUse(
    var address: Long,
    var phase: Phase,
    var generatorInputRatedPower: Int,
    var connectToGrid: Scale,
    var smartLoadOutput: Int,
    var onGridAlwaysOn: Scale,
    var offVolt: Double,
    var onVolt: Double,
    var offSoc: Int,
    var onSoc: Int,
    var transTime: Date? = null
) {
    enum class Phase(val code: Int) {
        NULL(0), GENERATOR_INPUT_RATED_POWER(1), SMART_LOAD_OUTPUT(2);

        /**
         * Throws NoSuchElementException for a code outside 0..2; Scale.fromCode does the same
         * outside 0..1.
         */
        companion object {
            @JvmStatic
            fun fromCode(code: Short): Phase = entries.first { it.code == code.toInt() }
        }
    }

    enum class Scale(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            @JvmStatic
            fun fromCode(code: Short): Scale = entries.first { it.code == code.toInt() }
        }
    }

    object Bias {
        @JvmStatic
        fun of(value: Double): Double = (value * 10).roundToInt() / 10.0
    }

    object Count {
        @JvmStatic
        fun of(value: Int): Int = value
    }

    object Coefficient {
        @JvmStatic
        fun toValue(raw: Short): Double = raw / 10.0
    }

    object Offset {
        @JvmStatic
        fun fromRaw(raw: Short): Int = raw.toInt()
    }

    /**
     * Example: 52.36 V times 10 rounds to 524, which Coefficient.toValue reads back as 52.4.
     */
    object Encoder {
        @JvmStatic
        fun toCode(value: Double): Int = (value * 10).roundToInt()
    }
}
