/*
 * Holds a station's income and status figures, mostly as strings plus one Date, and carries them
 * across Android Parcels. writeToParcel and Creator.createFromParcel must handle the eleven fields
 * in the same order, because the Parcel stores only values and no field names.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 *收益
 */
data class StationIncome(
    var energy:String? = null,//今日产能
    var totalenergy:String? = null,
    var income:String? = null,

    var status:String? = null,//系统状态
    var updatetime:Date? = null,
    var peakpower:String? = null,

    var modules:String? = null,
    var honeybees:String? = null,
    var createddate:String? = null,

    var currentdate:String? = null,

    var currency:String? = null,
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order so that Creator can pass the values it reads
     * positionally; moving one line here without the matching read would shift every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(energy)
        dest.writeString(totalenergy)
        dest.writeString(income)

        dest.writeString(status)
        // The Date goes through Java serialization, and a null updatetime is written as a null
        // marker that readSerializable returns as null.
        dest.writeSerializable(updatetime)
        dest.writeString(peakpower)

        dest.writeString(modules)
        dest.writeString(honeybees)
        dest.writeString(createddate)

        dest.writeString(currentdate)
        dest.writeString(currency)
    }

    class Creator : Parcelable.Creator<StationIncome> {
        override fun createFromParcel(parcel: Parcel): StationIncome {
            // Arguments are positional, so each read maps to energy, totalenergy, income, status,
            // updatetime, peakpower, modules, honeybees, createddate, currentdate and currency in
            // turn.
            return StationIncome(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                )
        }

        override fun newArray(size: Int): Array<StationIncome?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationIncome> = Creator()
    }
}
