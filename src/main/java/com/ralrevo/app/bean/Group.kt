package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A string (group) of panels wired to one inverter. honeybeeList holds the group's panels once
 * the screen has sorted them out of the station layout.
 */
data class Group(
    var id: Int? = null,
    var label: String? = null,
    var inverterId: Int? = null,
    var honeybeeList: List<PVpanel>? = null
) : Parcelable {

    /**
     * Panels are written bare after their count, so they are read back through PVpanel.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        dest.writeString(label)
        if (inverterId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inverterId!!)
        }
        if (honeybeeList == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(honeybeeList!!.size)
            honeybeeList!!.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                label = parcel.readString(),
                inverterId = if (parcel.readInt() == 0) null else parcel.readInt(),
                honeybeeList = parcel.readInt().let { size ->
                    if (size < 0) null else List(size) { PVpanel.CREATOR.createFromParcel(parcel) }
                }
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
