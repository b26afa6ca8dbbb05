/*
 * Carries one reading of grid-side values, stamped with the transTime of the reading. gridPower,
 * ctPower and ldPower are Int values. Voltage, current, frequency and the daily and running sell
 * and buy figures are DoubleConverter values. Its string form lists every field in declaration
 * order.
 */
package alarm

import java.util.Date

/**
 * Mind the mixed types when editing: the three power fields are plain Int, while the other
 * measurements are DoubleConverter, whose text in toString comes from that type's own toString.
 */
data class GridTransData constructor (var id: Long,
                                      var gridPower: Int,
                                      var gridVoltage: DoubleConverter,
                                      var gridCurrent: DoubleConverter,
                                      var gridFrequency: DoubleConverter,
                                      var ctPower: Int,
                                      var ldPower: Int,
                                      var sellToday: DoubleConverter,
                                      var sellTotal: DoubleConverter,
                                      var buyToday: DoubleConverter,
                                      var buyTotal: DoubleConverter,
                                      val transTime: Date) {
    /**
     * Labelled QbGridTransData; this list must be kept in step with the constructor by hand, since
     * adding a property does not add it to this output.
     */
    override fun toString(): String {
        return "QbGridTransData(" +
                "id=$id, " +
                "gridPower=$gridPower, " +
                "gridVoltage=$gridVoltage, " +
                "gridCurrent=$gridCurrent, " +
                "gridFrequency=$gridFrequency, " +
                "ctPower=$ctPower, " +
                "ldPower=$ldPower, " +
                "sellToday=$sellToday, " +
                "sellTotal=$sellTotal, " +
                "buyToday=$buyToday, " +
                "buyTotal=$buyTotal, " +
                "transTime=$transTime" +
                ")"
    }


}
