package dateutil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show and the cloud API takes them: "yyyy-MM-dd" for a day,
 * "yyyy-MM-dd HH:mm:ss" for a moment, in the phone's time zone.
 */
object DateFormatter {

    private const val DAY = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    @JvmOverloads
    fun format(date: Date, pattern: String = DATE_TIME): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date, pattern: String = DAY): String = format(date, pattern)

    /** The same moment one step earlier: a day for type 0, a year for type 1. */
    @JvmStatic
    @JvmOverloads
    fun previous(date: Date, type: Int = 0): Date = offset(date, type, -1)

    /** The same moment one step later: a day for type 0, a year for type 1. */
    @JvmStatic
    @JvmOverloads
    fun next(date: Date, type: Int = 0): Date = offset(date, type, 1)


    /** A "yyyy-MM-dd" day as a Date, or null when it cannot be read. */
    @JvmStatic
    fun parseDate(day: String): Date? =
        runCatching { SimpleDateFormat(DAY, Locale.getDefault()).parse(day) }.getOrNull()

    /** The "yyyy-MM-dd" day before the given one. */
    @JvmStatic
    fun previousDay(day: String): String = formatDate(previous(parseDate(day) ?: Date()))

    /** The "yyyy-MM-dd" day after the given one. */
    @JvmStatic
    fun nextDay(day: String): String = formatDate(next(parseDate(day) ?: Date()))

    @JvmStatic
    fun formatDateTime(date: Date): String = format(date, DATE_TIME)

    private fun offset(date: Date, type: Int, amount: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(if (type == 1) Calendar.YEAR else Calendar.DAY_OF_MONTH, amount)
        return calendar.time
    }
}
