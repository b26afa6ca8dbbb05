package alarm

import java.util.Date

/**
 * Generator port readings of one 0001 transmission.
 */
data class GenTransData(
    var id: Long,
    var genPower: Int,
    var genVoltage: DoubleConverter,
    var genFrequency: DoubleConverter,
    var genTodayEnergy: DoubleConverter,
    val transTime: Date
)
