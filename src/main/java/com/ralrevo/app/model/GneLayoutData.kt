/*
 * Holds layout values: an id, optional data, station and date strings, an optional int and a time
 * string. These travel through an Android Parcel, written by writeToParcel and read back by
 * Creator.createFromParcel in the same order.
 */
package com.ralrevo.app.model

import android.os.Parcel
import android.os.Parcelable

data class GneLayoutData(var id:String = "",var data:String? = null,var stationId:String? = null,var searchDate:String? = null, var index5:Int? = null,var dataTime:String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(data)
        parcel.writeString(stationId)
        parcel.writeString(searchDate)
        // A flag of 0 or 1 records whether index5 is present, so that null and a real 0 stay
        // distinct: index5 = 0 writes 1 then 0.
        parcel.writeInt(if(index5 == null) 0 else 1)
        if(index5 != null) parcel.writeInt(index5!!)
        parcel.writeString(dataTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GneLayoutData> {
        override fun createFromParcel(parcel: Parcel): GneLayoutData {
            // Reads must mirror writeToParcel exactly, because Parcel data is positional; the flag
            // read decides whether a second int is consumed.
            return GneLayoutData(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if(it == 0) null else parcel.readInt() },
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<GneLayoutData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GneLayoutData> = Creator()
    }
}
