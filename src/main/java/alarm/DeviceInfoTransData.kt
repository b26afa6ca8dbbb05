package alarm

import java.util.Date

/**
 * Device identity, versions, ratings and alarm words of one 0001 transmission. [ratePower] is not
 * on the wire: the service derives it from [ratePowerCode] before storing the record.
 */
data class DeviceInfoTransData(
    var id: Long,
    var sn: Long,
    var dspmVersion: Int,
    var dspsVersion: Int,
    var armVersion: Int,
    var ratePowerCode: String,
    var capacity: Int,
    var voltage: Int?,
    var systemDmgLevel: Double?,
    var alarmWord0: Int,
    var alarmWord1: Int,
    var alarmWord2: Int,
    var alarmWord3: Int,
    val transTime: Date
) {
    var ratePower: Double? = null
}
