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

    /** [value] rounded half up and written with exactly [digits] decimals, e.g. 2.5 with 2 gives "2.50". */
    fun formatDigits(value: Double, digits: Int): String =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toPlainString()

    /** [value] rounded half up to [digits] decimals, as text: 1.5 with 3 gives "1.5". */
    fun format(value: Double, digits: Int): String = round(value, digits).toString()

    /** The whole-number value; a missing value counts as 0. */
    fun toInt(value: Number?): Int = value?.toInt() ?: 0

    /** The value rounded to digits decimals, then the unit; the default text when it is missing. */
    @JvmStatic
    @JvmOverloads
    fun formatDecimal(value: Number?, default: String, digits: Int, unit: String = ""): String =
        if (value == null) default else "${BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()}$unit"

    /** The value rounded to digits decimals; the default text when it is missing. */
    @JvmStatic
    fun formatNumber(value: Number?, default: String, digits: Int): String = formatDecimal(value, default, digits)

    /** The value rounded to a whole number, then the unit; the default text when it is missing. */
    @JvmStatic
    fun formatInteger(value: Number?, default: String, unit: String): String = formatDecimal(value, default, 0, unit)

    /** The value rounded to digits decimals, as text. */
    @JvmStatic
    fun format(value: Float, digits: Int): String = round(value, digits).toString()
}
