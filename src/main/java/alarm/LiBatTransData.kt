/*
 * Holds one LiBat reading with twelve properties besides id and transTime, and a string form
 * listing all of them. Voltages, currents, mean temperature and total state of charge are wrapper
 * types. liBatDumpEnergy, liBatAlarms and liBatBmsVer are plain Int values.
 */
package alarm

import java.util.Date

/**
 * liBatAlarms is kept and printed as one Int, with no decoding in this class.
 */
data class LiBatTransData(
    var id: Long,
    var batType: BatteryType,
    var liBatMeanVoltage: DoubleConverter,
    var liBatChargeVoltage: DoubleConverter,
    var liBatTotalCurrent: DoubleConverter,
    var liBatDischargeVoltage: DoubleConverter,
    var liBatMeanTemp: DoubleConverter,
    var liBatChargingCurrent: DoubleConverter,
    var liBatTotalSoc: IntUtils,
    var liBatDischargeCurrent: DoubleConverter,
    var liBatDumpEnergy: Int,
    var liBatAlarms: Int,
    var liBatBmsVer: Int,
    val transTime: Date
) {
    /**
     * Labelled QbLiBatTransData; with fourteen properties the output is long, and each wrapper
     * value prints via its own toString.
     */
    override fun toString(): String {
        return "QbLiBatTransData(" +
                "id=$id, " +
                "batType=$batType, " +
                "liBatMeanVoltage=$liBatMeanVoltage, " +
                "liBatChargeVoltage=$liBatChargeVoltage, " +
                "liBatTotalCurrent=$liBatTotalCurrent, " +
                "liBatDischargeVoltage=$liBatDischargeVoltage, " +
                "liBatMeanTemp=$liBatMeanTemp, " +
                "liBatChargingCurrent=$liBatChargingCurrent, " +
                "liBatTotalSoc=$liBatTotalSoc, " +
                "liBatDischargeCurrent=$liBatDischargeCurrent, " +
                "liBatDumpEnergy=$liBatDumpEnergy, " +
                "liBatAlarms=$liBatAlarms, " +
                "liBatBmsVer=$liBatBmsVer, " +
                "transTime=$transTime" +
                ")"
    }
}
