/*
 * Holds one snapshot of grid buy and sell series as four pairs of double lists (day, month, year
 * and total), stamped with a transTime, and renders them as a single-line labelled string.
 */
package alarm

import java.util.Date

/**
 * Equality and hashCode cover every constructor property, including id and the var lists, so
 * reassigning one after storing an instance in a hash-based collection makes it unfindable there;
 * copy() shares the same list and Date objects.
 */
data class GridChartData constructor (var id: Long,
                                      var gridDayBuy: List<Double>,
                                      var gridDaySell: List<Double>,
                                      var gridMonthBuy: List<Double>,
                                      var gridMonthSell: List<Double>,
                                      var gridYearBuy: List<Double>,
                                      var gridYearSell: List<Double>,
                                      var gridTotalBuy: List<Double>,
                                      var gridTotalSell: List<Double>,
                                      val transTime: Date){
    /**
     * Replaces the generated toString; the label is QbGridChartData, not the class name, and each
     * list prints in its own form, e.g. gridDayBuy=[1.0, 2.5].
     */
    override fun toString(): String {
        return "QbGridChartData(" +
                "id=$id, " +
                "gridDayBuy=$gridDayBuy, " +
                "gridDaySell=$gridDaySell, " +
                "gridMonthBuy=$gridMonthBuy, " +
                "gridMonthSell=$gridMonthSell, " +
                "gridYearBuy=$gridYearBuy, " +
                "gridYearSell=$gridYearSell, " +
                "gridTotalBuy=$gridTotalBuy, " +
                "gridTotalSell=$gridTotalSell, " +
                "transTime=$transTime" +
                ")"
    }

}
