/*
 * Holds an id, an optional number and optional station and date strings, and copies them into an
 * Android Parcel and back. writeToParcel and Creator.createFromParcel must keep the same field
 * order, and CREATOR is what the platform uses to rebuild instances.
 */
package com.ralrevo.app.model

import android.os.Parcel
import android.os.Parcelable

data class GneEnergyBoostData(var id:String = "",var data:Double? = null,var stationId:String? = null,var searchDate:String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A nullable double has no direct Parcel form, so an int flag goes first: for data = 2.5
        // the parcel gets 1 then 2.5, and for null only 0.
        if(data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(data!!)
        }
        parcel.writeString(stationId)
        parcel.writeString(searchDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GneEnergyBoostData> {
        override fun createFromParcel(parcel: Parcel): GneEnergyBoostData {
            return GneEnergyBoostData(
                    parcel.readString()!!,
                    parcel.readInt().let { if(it == 0) null else parcel.readDouble() },
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<GneEnergyBoostData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GneEnergyBoostData> = Creator()
    }
}
