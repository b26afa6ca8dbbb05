/*
 * Pairs a mac id with an rs485 number and flattens both into a Parcel, string first and then int,
 * which is the order createFromParcel reads them back in.
 */
package com.selmezo.socket.model

import android.os.Parcel
import android.os.Parcelable

data class HoneybeeBean(var macId: String, var rs485: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(macId)
        dest.writeInt(rs485)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HoneybeeBean> {
        override fun createFromParcel(parcel: Parcel): HoneybeeBean {
            // A null string here throws instead of giving a partly filled bean.
            return HoneybeeBean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<HoneybeeBean?> {
            return arrayOfNulls(size)
        }
    }
}
