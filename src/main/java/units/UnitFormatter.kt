package units

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Scales a reading to the largest metric prefix that keeps it at 1000 or less, so 1234.5 "W"
 * gives [1.23, "kW"] and 0.5 "kWh" stays [0.5, "kWh"].
 */
object UnitFormatter {

    private val PREFIXES = listOf("", "k", "M", "G", "T")

    /** The scaled value (two decimals) at index 0 and its unit at index 1. */
    @JvmStatic
    fun formatWithUnit(value: Double, unit: String): Array<Any> {
        var prefix = PREFIXES.indexOf(unit.take(1)).takeIf { it > 0 && unit.length > 1 } ?: 0
        val base = if (prefix > 0) unit.substring(1) else unit
        var scaled = value
        while (Math.abs(scaled) > 1000 && prefix < PREFIXES.size - 1) {
            scaled /= 1000
            prefix++
        }
        val rounded = BigDecimal(scaled).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
        return arrayOf(rounded.toPlainString(), PREFIXES[prefix] + base)
    }

    /** The scaled value and its unit as one text, e.g. 1234.5 "W" gives "1.23kW". */
    @JvmStatic
    fun formatValue(value: Double, unit: String): String =
        formatWithUnit(value, unit).let { "${it[0]}${it[1]}" }
}
