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

    /** The moment written in [text], or null when it does not follow [pattern]. */
    @JvmStatic
    @JvmOverloads
    fun parse(text: String, pattern: String = DATE_TIME): Date? =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).parse(text) }.getOrNull()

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


    /** "HH:mm" of a moment. */
    @JvmStatic
    fun formatTime(date: Date): String = format(date, "HH:mm")

    /** The moment rounded down to a whole five minutes (seconds dropped). */
    @JvmStatic
    fun floorTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / 5 * 5)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * The times of a day in steps of [stepMinutes], "00:00" up to the last step before
     * [hours]:00: timeOptions(24, 5) gives the 288 slots "00:00" … "23:55".
     */
    @JvmStatic
    fun timeOptions(hours: Int, stepMinutes: Int): List<String> =
        (0 until hours * 60 step stepMinutes).map { String.format(Locale.US, "%02d:%02d", it / 60, it % 60) }

    /** The minute of the day of an "HH:mm" time, its place in timeOptions(24, 1): "01:10" is 70. */
    @JvmStatic
    fun timeIndex(time: String): Int {
        val parts = time.trim().split(":")
        return parts[0].toInt() * 60 + parts[1].toInt()
    }

    /** The five-minute slot of an "HH:mm" time: "01:10" is 14. */
    @JvmStatic
    fun timeToIndex(time: String): Int {
        return timeIndex(time) / 5
    }

    /** The "HH:mm" start of a five-minute slot: 14 is "01:10". */
    @JvmStatic
    fun indexToTime(index: Int): String = String.format(Locale.US, "%02d:%02d", index * 5 / 60, index * 5 % 60)

    /** The slot before an "HH:mm" time, not earlier than "00:00". */
    @JvmStatic
    fun minusFiveMinutes(time: String): String = indexToTime(maxOf(timeToIndex(time) - 1, 0))

    /** The slot after an "HH:mm" time, not later than "23:55". */
    @JvmStatic
    fun plusFiveMinutes(time: String): String = indexToTime(minOf(timeToIndex(time) + 1, 24 * 60 / 5 - 1))

    /**
     * The moment whose wall-clock time in the phone's zone equals [date]'s in [timeZoneId], so
     * that formatting it shows the time at that place.
     */
    @JvmStatic
    fun toTimeZone(date: Date, timeZoneId: String): Date {
        val target = java.util.TimeZone.getTimeZone(timeZoneId).getOffset(date.time)
        val local = java.util.TimeZone.getDefault().getOffset(date.time)
        return Date(date.time + target - local)
    }

    /** [date] moved by [amount] minutes. */
    @JvmStatic
    fun offsetDate(date: Date, amount: Int): Date = Date(date.time + amount * 60_000L)

    private fun offset(date: Date, type: Int, amount: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(if (type == 1) Calendar.YEAR else Calendar.DAY_OF_MONTH, amount)
        return calendar.time
    }
}
