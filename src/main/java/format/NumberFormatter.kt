package format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number helpers shared by the beans and screens: rounding half up to a number of decimal places.
 */
object NumberFormatter {
    fun round(value: Double, digits: Int): Double =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toDouble()

    /** Two decimals; a missing value counts as 0. */
    fun format(value: Double?): Double = round(value ?: 0.0, 2)

    fun round(value: Float, digits: Int): Float =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toFloat()

    /** A count that may be missing; missing counts as 0. */
    fun toInt(value: Int?): Int = value ?: 0
}
