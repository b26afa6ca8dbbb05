/*
 * Holds one alarm record for a queenbeeId with its alarmCode, info texts and alarmTime; Parcelize
 * writes its Parcelable code.
 */
package com.ralrevo.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class QueenbeeAlarmLog(
        var id: String = "",
        var queenbeeId: Long? = null,
        var alarmCode: String? = null,
        var alarmInfoZh: String? = null,
        var alarmInfoEn: String? = null,
        var alarmTime: Date? = null
) : Parcelable
