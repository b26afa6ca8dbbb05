/*
 * Holds one invitation record so it can be passed between Android components in a Parcel.
 * writeToParcel writes the fields in a fixed order and the private Parcel constructor reads them
 * back in exactly that order, so the two must always change together. Each nullable Int or Boolean
 * is stored as a presence flag (0 or 1), followed by its value only when the flag is 1. Platform
 * code rebuilds instances through the CREATOR companion.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Invite(
    var inviteId: String? = null,
    var inviterId: String? = null,
    var inviterName: String? = null,
    var inviteeId: String? = null,
    var inviteeName: String? = null,
    var stationId: String? = null,
    var stationName: String? = null,
    var stationAddress: String? = null,
    var acceptStatus: Int? = null,
    var inviteTime: Date? = null,
    var acceptTime: Date? = null,
    var cancelTime: Date? = null,
    var control: Boolean? = null,
    var edit: Boolean? = null,
    var remove: Boolean? = null
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field; one mismatch shifts every later read. A
     * flag of 0 means null and no value follows, so the second readInt is skipped.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inviteId)
        dest.writeString(inviterId)
        dest.writeString(inviterName)
        dest.writeString(inviteeId)
        dest.writeString(inviteeName)
        dest.writeString(stationId)
        dest.writeString(stationName)
        dest.writeString(stationAddress)
        // For acceptStatus = 3 this writes 1 then 3; for null it writes only 0.
        if (acceptStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(acceptStatus!!)
        }
        // Parcel.writeSerializable accepts null and records that itself, so dates need no separate
        // presence flag.
        dest.writeSerializable(inviteTime)
        dest.writeSerializable(acceptTime)
        dest.writeSerializable(cancelTime)
        if (control == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // control = false writes 1 then 0, which reads back as false rather than null.
            dest.writeInt(if (control!!) 1 else 0)
        }
        if (edit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (edit!!) 1 else 0)
        }
        if (remove == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (remove!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform finds the Creator through this companion's name, CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Invite> {
        override fun createFromParcel(parcel: Parcel): Invite {
            return Invite(parcel)
        }

        override fun newArray(size: Int): Array<Invite?> {
            return arrayOfNulls(size)
        }
    }
}
