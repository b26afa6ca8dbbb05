package alarm

import kotlin.math.roundToInt

/**
 * 000C / 800C: grid standard, phase and frequency type, protection points, reconnection time and
 * power factor, in wire order after the 8-byte device id. Frequencies and the power factor travel
 * in hundredths, voltages in tenths.
 */
data class GridSet(
    var mac: Long,
    var standardType: StandardType,
    var phaseType: PhaseType,
    var frequencyType: FrequencyType,
    var freqHigh: Double,
    var freqLow: Double,
    var voltHigh: Double,
    var voltLow: Double,
    var reconnectionTime: Int,
    var pf: Double
) {
    /** The device id, as the service stores it. */
    val id: Long
        get() = mac

    enum class StandardType(val code: Int) {
        NULL(0), GENERAL_STANDARD(1), UL1741_AND_IEEE1547(2), SRD_UL_1741(3);

        object codec {
            @JvmStatic
            fun decode(code: Short): StandardType = StandardType.entries.first { it.code == code.toInt() }
        }
    }

    enum class PhaseType(val code: Int) {
        NULL(0), SINGLE_PHASE(1), SPLIT_PHASE_120_240V(2), THREE_PHASE_120_280V(3);

        object codec {
            @JvmStatic
            fun decode(code: Short): PhaseType = PhaseType.entries.first { it.code == code.toInt() }
        }
    }

    enum class FrequencyType(val code: Int) {
        NULL(0), FREQUENCY_50HZ(1), FREQUENCY_60HZ(2);

        object codec {
            @JvmStatic
            fun decode(code: Short): FrequencyType = FrequencyType.entries.first { it.code == code.toInt() }
        }
    }

    object GridValueCodec {
        /** A value as entered, rounded to the hundredths the frame can carry. */
        @JvmStatic
        fun encode(value: Double): Double = (value * 100).roundToInt() / 100.0

        @JvmStatic
        fun encodeBound(frequency: Double): Int = (frequency * 100).roundToInt()

        @JvmStatic
        fun encodeThreshold(voltage: Double): Int = (voltage * 10).roundToInt()

        @JvmStatic
        fun encodeScaled(powerFactor: Double): Int = (powerFactor * 100).roundToInt()

        object reader {
            @JvmStatic
            fun readFactor(raw: Short): Double = raw / 100.0

            @JvmStatic
            fun readBias(raw: Short): Double = raw / 10.0

            @JvmStatic
            fun readLimit(raw: Short): Double = raw / 100.0
        }
    }
}
