package alarm

import kotlin.math.roundToInt

/**
 * 000E / 800E: volt-var, frequency-watt and volt-watt settings, in wire order after the 8-byte
 * device id. Amplitudes and the volt points travel in tenths, phases and frequency points in
 * hundredths, the two calibrations in thousandths.
 */
data class TelemetryFrame(
    var macId: Long,
    var qvn: StatusCode,
    var fwe: StatusCode,
    var vwe: StatusCode,
    var amp50: Double,
    var amp33: Double,
    var amp25: Double,
    var amp20: Double,
    var ph50: Double,
    var ph33: Double,
    var ph25: Double,
    var ph20: Double,
    var freqStart: Double,
    var freqEnd: Double,
    var voltStart: Double,
    var voltEnd: Double,
    var calNormal: Double,
    var calSoft: Double
) {
    /** The device id, as the service stores it. */
    val frameId: Long
        get() = macId

    enum class StatusCode(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            @JvmStatic
            fun fromCode(code: Short): StatusCode = entries.first { it.code == code.toInt() }
        }
    }

    object ScaledValue {
        @JvmStatic
        fun from(value: Double): Double = (value * 100).roundToInt() / 100.0

        @JvmStatic
        fun toValue(raw: Short): Double = raw / 10.0

        @JvmStatic
        fun toFineValue(raw: Short): Double = raw / 100.0

        @JvmStatic
        fun encode(value: Double): Int = (value * 10).roundToInt()

        @JvmStatic
        fun encodePrecise(value: Double): Int = (value * 100).roundToInt()
    }

    object Calibration {
        @JvmStatic
        fun from(value: Double): Double = (value * 1000).roundToInt() / 1000.0

        @JvmStatic
        fun toValue(raw: Short): Double = raw / 1000.0

        @JvmStatic
        fun encode(value: Double): Int = (value * 1000).roundToInt()
    }
}
