/*
 * Carries one alarm's code, description and optional time, and writes them to a parcel in a fixed
 * field order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class QbsAlarmData(
    var alarmCode: String = "",
    var alarmInfo: String = "",
    var alarmTime: Date? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(alarmCode)
            writeString(alarmInfo)
            // Date is Serializable, so a null time is written and read back as null without a
            // separate flag.
            writeSerializable(alarmTime)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QbsAlarmData> {
        override fun createFromParcel(parcel: Parcel): QbsAlarmData {
            return parcel.run {
                // The non-null assertions hold because both strings are always non-null when
                // written, but they throw on a parcel laid out differently.
                QbsAlarmData(
                    alarmCode = readString()!!,
                    alarmInfo = readString()!!,
                    alarmTime = readSerializable() as Date?
                )
            }
        }

        override fun newArray(size: Int): Array<QbsAlarmData?> {
            return arrayOfNulls(size)
        }
    }
}
