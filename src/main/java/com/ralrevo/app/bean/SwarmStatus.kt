/*
 * Holds optional status fields for a swarm record and writes them to an Android Parcel in a fixed
 * order that Creator reads back positionally. Strings go in directly because Parcel strings can
 * carry null, the Date goes through Java serialization, and the nullable Int gets a presence flag.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class SwarmStatus(
    var macid: String? = null,
    var beehivemac: String? = null,
    var version: String? = null,
    var lasttranstime: Date? = null,
    var onStatus: Int? = null,
    var rf: String? = null,
    var stationId: String? = null
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(macid)
        dest.writeString(beehivemac)
        dest.writeString(version)
        // A null Date is written as null and comes back null from readSerializable, which the cast
        // to Date? accepts.
        dest.writeSerializable(lasttranstime)
        // Parcel has no nullable int, so 0 marks null and 1 comes before the value; e.g. onStatus
        // = 2 writes 1 then 2.
        if (onStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(onStatus!!)
        }
        dest.writeString(rf)
        dest.writeString(stationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SwarmStatus> {
        override fun createFromParcel(parcel: Parcel): SwarmStatus {
            return SwarmStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SwarmStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwarmStatus> = Creator()
    }

}
