package com.ralrevo.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * 锂电池数据记录 (one row of li_battery_data_log per lithium battery reading)
 */
@Parcelize
data class LiBatteryDataLog(
    var id: String = "",
    var queenbeeId: Long? = null,
    var batType: Int? = null,
    var meanVoltage: Double? = null,
    var chargeVoltage: Double? = null,
    var totalCurrent: Double? = null,
    var dischargeVoltage: Double? = null,
    var meanTemp: Double? = null,
    var chargeCurrent: Double? = null,
    var totalSoc: Int? = null,
    var dischargeCurrent: Double? = null,
    var dumpEnergy: Int? = null,
    var alarms: Int? = null,
    var bmsVer: Int? = null,
    var transTime: Date? = null
) : Parcelable
