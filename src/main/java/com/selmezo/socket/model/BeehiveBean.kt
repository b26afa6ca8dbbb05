/*
 * Holds a device's mac id, IP address and port, and lets Android pass it between components as a
 * Parcel. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.selmezo.socket.model

import android.os.Parcel
import android.os.Parcelable

data class BeehiveBean(var macId: String, var ip: String, var port: Int) : Parcelable {
    /**
     * Blank instance with empty strings and port -1.
     */
    constructor() : this("", "", -1)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(macId)
        dest.writeString(ip)
        dest.writeInt(port)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeehiveBean> {
        override fun createFromParcel(parcel: Parcel): BeehiveBean {
            return BeehiveBean(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<BeehiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
