package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Grid side of an inverter's status (InverterStatus.inverterGridStatus).
 */
@Parcelize
data class InverterGridStatus(
    var voltage: Double? = null,
    var current: Double? = null,
    var frequency: Double? = null
) : Parcelable
