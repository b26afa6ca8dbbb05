package alarm

import kotlin.math.roundToInt

/**
 * 000D / 800D: voltage and frequency ride-through points, in wire order after the 8-byte device id.
 * The five voltages travel in tenths ([Scale.ofScreen] / [Scaling.encode]), the thirteen widths and
 * frequencies in hundredths ([Scale.ofReading] / [Scaling.encodePrecise]).
 */
data class GridSet2Data(
    var macId: Long,
    var status1: Status,
    var status2: Status,
    var hv2Volt: Double,
    var hv1Volt: Double,
    var lv1Volt: Double,
    var lv2Volt: Double,
    var lv3Volt: Double,
    var hv2WidthAdj: Double,
    var hv1WidthAdj: Double,
    var lv1WidthAdj: Double,
    var lv2WidthAdj: Double,
    var lv3WidthAdj: Double,
    var hf2WidthHz: Double,
    var hf1WidthHz: Double,
    var lf1WidthHz: Double,
    var lf2WidthHz: Double,
    var hf2WidthAdj: Double,
    var hf1WidthAdj: Double,
    var lf1WidthAdj: Double,
    var lf2WidthAdj: Double
) {
    /** The device id, as the service stores it. */
    val id: Long
        get() = macId

    enum class Status(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        companion object {
            @JvmStatic
            fun fromCode(code: Int): Status = entries.first { it.code == code }
        }
    }

    /** A value as entered, rounded to the hundredths the frame can carry. */
    object Converter {
        @JvmStatic
        fun encode(value: Double): Double = (value * 100).roundToInt() / 100.0
    }

    object Scale {
        @JvmStatic
        fun ofScreen(raw: Int): Double = raw.toShort() / 10.0

        @JvmStatic
        fun ofReading(raw: Int): Double = raw.toShort() / 100.0
    }

    object Scaling {
        @JvmStatic
        fun encode(value: Double): Int = (value * 10).roundToInt()

        @JvmStatic
        fun encodePrecise(value: Double): Int = (value * 100).roundToInt()
    }
}
