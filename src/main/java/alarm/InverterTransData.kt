/*
 * Holds one inverter reading, stamped by transTime, and prints it in a fixed labelled form.
 * inverterPower is an Int. Frequency, L1 voltage, I1 current and the DC and AC temperatures are
 * DoubleConverter values.
 */
package alarm

import java.util.Date

/**
 * transTime is the only read-only property; all others may be reassigned, which also changes the
 * equals and hashCode results for the instance.
 */
data class InverterTransData constructor (var id: Long,
                                          var inverterPower: Int,
                                          var inverterFrequency: DoubleConverter,
                                          var inverterVoltageL1: DoubleConverter,
                                          var inverterCurrentI1: DoubleConverter,
                                          var inverterDcTemp: DoubleConverter,
                                          var inverterAcTemp: DoubleConverter,
                                          val transTime: Date) {

    /**
     * Output starts with QbInverterTransData; new constructor properties appear here only if added
     * manually.
     */
    override fun toString(): String {
        return "QbInverterTransData(" +
                "id=$id, " +
                "inverterPower=$inverterPower, " +
                "inverterFrequency=$inverterFrequency, " +
                "inverterVoltageL1=$inverterVoltageL1, " +
                "inverterCurrentI1=$inverterCurrentI1, " +
                "inverterDcTemp=$inverterDcTemp, " +
                "inverterAcTemp=$inverterAcTemp, " +
                "transTime=$transTime" +
                ")"
    }

}
