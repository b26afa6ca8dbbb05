package alarm

/**
 * 0007 / 8007: eight on/off functions, the backup delay and the CT ratio, in wire order after the
 * 8-byte device id.
 */
data class AdvancedFun1(
    var time: Long,
    var solarArcFaultOn: Switch,
    var clearArcFault: Switch,
    var systemSelfCheck: Switch,
    var drm: Switch,
    var signalIslandMode: Switch,
    var bmsErrStop: Switch,
    var genPeakShaving: Switch,
    var ceio21Report: Switch,
    var backupDelay: Int,
    var ctRation: Int
) {
    /** The device id, as the service stores it. */
    val address: Long
        get() = time

    enum class Switch(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        object codec {
            @JvmStatic
            fun decode(code: Short): Switch = entries.first { it.code == code.toInt() }
        }
    }
}
