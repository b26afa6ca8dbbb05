package alarm

import kotlin.math.roundToInt

/**
 * 0004 / 8004: battery mode and the shutdown, low and restart thresholds (percent, then volts in
 * tenths), in wire order after the 8-byte device id.
 */
data class BatterySet3(
    var mac: Long,
    var mode: Int,
    var shutdownPre: Int,
    var lowBatteryPre: Int,
    var restartPre: Int,
    var shutdownVolt: Double,
    var lowBatteryVolt: Double,
    var restartVolt: Double
) {
    /** The device id, as the service stores it. */
    val id: Long
        get() = mac

    object Percent {
        @JvmStatic
        fun of(value: Int): Int = value
    }

    object Voltage {
        @JvmStatic
        fun of(value: Double): Double = (value * 10).roundToInt() / 10.0
    }

    object JumpCodec {
        @JvmStatic
        fun fromRaw(raw: Short): Int = raw.toInt()
    }

    object ScaleCodec {
        @JvmStatic
        fun toValue(raw: Short): Double = raw / 10.0
    }

    object Encoder {
        @JvmStatic
        fun toCode(value: Double): Int = (value * 10).roundToInt()
    }
}
