/*
 * Stores one LeadBat reading, stamped by transTime, with a labelled string form. It holds the
 * BatteryType, an IntUtils leadBatSoc and an Int power. Voltage, current and temperature are
 * DoubleConverter values.
 */
package alarm

import java.util.Date

/**
 * leadBatSoc is typed IntUtils rather than Int, so comparisons and arithmetic on it depend on that
 * type, not on Kotlin integers.
 */
data class LeadBatTransData constructor(var id: Long,
                                        var batType: BatteryType,
                                        var leadBatSoc: IntUtils,
                                        var leadBatVoltageU: DoubleConverter,
                                        var leadBatCurrentI: DoubleConverter,
                                        var leadBatPower: Int,
                                        var leadBatTemp: DoubleConverter,
                                        val transTime: Date) {
    /**
     * Printed under the label QbLeadBatTransData, fields in constructor order.
     */
    override fun toString(): String {
        return "QbLeadBatTransData(" +
                "id=$id, " +
                "batType=$batType, " +
                "leadBatSoc=$leadBatSoc, " +
                "leadBatVoltageU=$leadBatVoltageU, " +
                "leadBatCurrentI=$leadBatCurrentI, " +
                "leadBatPower=$leadBatPower, " +
                "leadBatTemp=$leadBatTemp, " +
                "transTime=$transTime" +
                ")"
    }
}
