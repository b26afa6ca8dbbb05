/*
 * Holds one station's permission flags, written as a string then three ints, and is nested inside
 * InviteReq's parcel.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class InviteStationReq(
    var stationId: String? = null,
    var control: Boolean = false,
    var edit: Boolean = false,
    var remove: Boolean = false
) : Parcelable {
    /**
     * The Booleans are non-null, so there are no presence flags; any nonzero int reads back as
     * true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationId)
        // Order control, edit, remove must match the constructor's reads.
        dest.writeInt(if (control) 1 else 0)
        dest.writeInt(if (edit) 1 else 0)
        dest.writeInt(if (remove) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteStationReq> {
        override fun createFromParcel(parcel: Parcel): InviteStationReq {
            return InviteStationReq(parcel)
        }

        override fun newArray(size: Int): Array<InviteStationReq?> {
            return arrayOfNulls(size)
        }
    }
}
