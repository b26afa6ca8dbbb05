/*
 * Groups load series for day, month, year and total periods as lists of doubles with a transTime,
 * printed under QbLoadChartData.
 */
package alarm

import java.util.Date

data class LoadChartData constructor(
    var id: Long,
    var loadDay: List<Double>,
    var loadMonth: List<Double>,
    var loadYear: List<Double>,
    var loadTotal: List<Double>,
    val transTime: Date
) {
    /**
     * An empty series prints as [], so loadDay=[] marks a list with no points rather than an
     * absent one.
     */
    override fun toString(): String {
        return "QbLoadChartData(" +
                "id=$id, " +
                "loadDay=$loadDay, " +
                "loadMonth=$loadMonth, " +
                "loadYear=$loadYear, " +
                "loadTotal=$loadTotal, " +
                "transTime=$transTime" +
                ")"
    }
}
