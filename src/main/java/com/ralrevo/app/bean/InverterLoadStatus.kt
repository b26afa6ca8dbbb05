package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Load (EPS output) side of an inverter's status (InverterStatus.inverterLoadStatus).
 */
@Parcelize
data class InverterLoadStatus(
    var espTodayEnergy: Double? = null,
    var espTotalEnergy: Double? = null,
    var invFrequency: Double? = null,
    var invDcTemperature: Double? = null,
    var invAcTemperature: Double? = null
) : Parcelable
