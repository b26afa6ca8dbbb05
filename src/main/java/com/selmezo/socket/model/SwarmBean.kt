/*
 * Bundles six text fields, from address to version, and moves them through a Parcel. Since all six
 * are strings, the write and read order is the only thing that keeps each value in its own field.
 */
package com.selmezo.socket.model

import android.os.Parcel
import android.os.Parcelable

data class SwarmBean(
    var address: String,
    var rfChannel: String,
    var devNum: String,
    var onLineNum: String,
    var mac: String,
    var version: String
) : Parcelable {
    /**
     * Swapping two writes here without the same swap in createFromParcel would silently exchange
     * values, such as rfChannel and devNum.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(rfChannel)
        dest.writeString(devNum)
        dest.writeString(onLineNum)
        dest.writeString(mac)
        dest.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwarmBean> {
        override fun createFromParcel(parcel: Parcel): SwarmBean {
            return SwarmBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SwarmBean?> {
            return arrayOfNulls(size)
        }
    }
}
