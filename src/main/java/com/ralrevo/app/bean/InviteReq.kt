/*
 * Carries an account and its list of station requests so they can be passed in a Parcel. The list
 * is flattened as a presence flag, a count, then each InviteStationReq written by its own
 * writeToParcel; the private constructor reads that same sequence back.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class InviteReq(
    var account: String? = null,
    var inviteStationList: List<InviteStationReq>? =null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<InviteStationReq>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(InviteStationReq.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        if (inviteStationList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Two stations write 1, then 2, then two station records.
            dest.writeInt(inviteStationList!!.size)
            inviteStationList!!.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteReq> {
        override fun createFromParcel(parcel: Parcel): InviteReq {
            return InviteReq(parcel)
        }

        override fun newArray(size: Int): Array<InviteReq?> {
            return arrayOfNulls(size)
        }
    }
}
