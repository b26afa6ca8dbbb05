/*
 * Holds one device's status readings and carries them across Android Parcels. Most readings are
 * nullable strings, with a Date and an Int among them. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, so any change to one needs the same change to the
 * other.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class HoneybeeStatus(var id: String?= null,
                          var beehivemacid: String? = null,
                          var swarmmacid: String? = null,
                          var location: String? = null,
                          var lasttranstime: Date? = null,
                          var onStatus: Int? = null,
                          var involtage1: String? = null,
                          var incurrent1: String? = null,
                          var outvoltage: String? = null,
                          var power1: String? = null,
                          var isChecked: Boolean = false): Parcelable {

    companion object CREATOR : Parcelable.Creator<HoneybeeStatus> {
        override fun createFromParcel(parcel: Parcel): HoneybeeStatus {
            // Reads fields in exactly the order writeToParcel wrote them. For onStatus, a leading
            // 0 means null, and any other flag means the next Int is the status.
            return HoneybeeStatus(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<HoneybeeStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)  {
        parcel.writeString(id)
        parcel.writeString(beehivemacid)
        parcel.writeString(swarmmacid)
        parcel.writeString(location)
        parcel.writeSerializable(lasttranstime)
        // A presence flag precedes onStatus because a Parcel int cannot hold null. Null writes
        // just 0, while a value such as 5 writes 1 then 5.
        if (onStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            if (onStatus != null) {
                parcel.writeInt(onStatus!!)
            }
        }
        parcel.writeString(involtage1)
        parcel.writeString(incurrent1)
        parcel.writeString(outvoltage)
        parcel.writeString(power1)
        // The Boolean goes as an int, 1 for true and 0 for false, and is read back as true when
        // nonzero.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
