/*
 * Holds one load reading with its transTime. loadPower is an Int. loadTodayEnergy, loadVoltageL
 * and loadTotalEnergy are DoubleConverter values.
 */
package alarm

import java.util.Date

/**
 * As a data class, two readings with equal fields and an equal transTime compare equal, so
 * duplicates are not told apart by identity.
 */
data class LoadTransData constructor (var id: Long,
                                      var loadPower: Int,
                                      var loadTodayEnergy: DoubleConverter,
                                      var loadVoltageL: DoubleConverter,
                                      var loadTotalEnergy: DoubleConverter,
                                      val transTime: Date) {
    /**
     * Prints as QbLoadTransData(...) with fields in constructor order.
     */
    override fun toString(): String {
        return "QbLoadTransData(" +
                "id=$id, " +
                "loadPower=$loadPower, " +
                "loadTodayEnergy=$loadTodayEnergy, " +
                "loadVoltageL=$loadVoltageL, " +
                "loadTotalEnergy=$loadTotalEnergy, " +
                "transTime=$transTime" +
                ")"
    }
}
