package alarm

import java.util.Date

/**
 * Equality and hashCode use every constructor field, the lists included. Reassigning any var
 * changes the hash, so don't mutate an instance that is held as a map key.
 */
data class GridChartData constructor (var id: Long,
                                      var gridDayBuy: List<*>,
                                      var gridDaySell: List<*>,
                                      var gridMonthBuy: List<*>,
                                      var gridMonthSell: List<*>,
                                      var gridYearBuy: List<*>,
                                      var gridYearSell: List<*>,
                                      var gridTotalBuy: List<*>,
                                      var gridTotalSell: List<*>,
                                      val transTime: Date){
    /**
     * This prints the QbGridChartData label rather than the class name, so logs show that label.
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
