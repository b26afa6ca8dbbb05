package alarm

/**
 * 000B / 800B: the days of the week the program runs, one bit each (bit 1 Monday .. bit 7 Sunday).
 */
data class WorkMode3Data(
    var id: Long,
    var monday: DayState,
    var tuesday: DayState,
    var wednesday: DayState,
    var thursday: DayState,
    var friday: DayState,
    var saturday: DayState,
    var sunday: DayState
) {
    enum class DayState(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        object codec {
            @JvmStatic
            fun decode(code: Int): DayState = DayState.entries.first { it.code == code }
        }
    }
}
