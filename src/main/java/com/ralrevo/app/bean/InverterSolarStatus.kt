package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * PV side of an inverter's status (InverterStatus.inverterSolarStatus).
 */
@Parcelize
data class InverterSolarStatus(
    var pv1Voltage: Double? = null,
    var pv1Current: Double? = null,
    var pv2Voltage: Double? = null,
    var pv2Current: Double? = null,
    var todayEnergy: Double? = null,
    var totalEnergy: Double? = null
) : Parcelable
