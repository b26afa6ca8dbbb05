/*
 * Describes one warning entry, with its name, reason and suggestion text in two language versions,
 * as a Parcelable that can travel between Android components. Every field defaults to null. The
 * parcel layout puts the id first with a presence flag, then the six strings in declaration order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class SinengWarnCode(
    var id:Int?=null,
    var warnName:String?=null,
    var warnNameEn:String?=null,
    var warnReason:String?=null,
    var warnReasonEn:String?=null,
    var suggestion:String?=null,
    var suggestionEn:String?=null
    ): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Int has no null in a parcel, so a 0/1 flag comes first. A null id writes 0 with no value
        // after it.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        // writeString accepts null and readString returns it, so the strings need no flags.
        dest.writeString(warnName)
        dest.writeString(warnNameEn)
        dest.writeString(warnReason)
        dest.writeString(warnReasonEn)
        dest.writeString(suggestion)
        dest.writeString(suggestionEn)
    }

    companion object CREATOR : Parcelable.Creator<SinengWarnCode> {
        override fun createFromParcel(parcel: Parcel): SinengWarnCode {
            // Reads in exactly the order writeToParcel writes: the id flag and value, then the six
            // strings.
            return SinengWarnCode(
                id = if(parcel.readInt()==0)  null  else parcel.readInt(),
                warnName = parcel.readString(),
                warnNameEn = parcel.readString(),
                warnReason = parcel.readString(),
                warnReasonEn = parcel.readString(),
                suggestion = parcel.readString(),
                suggestionEn = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SinengWarnCode?> {
            return arrayOfNulls(size)
        }
    }
}
