/*
 * Describes a time zone with labels, country, flag, cities, an optional UTC offset number and a
 * creation date. It is carried through an Android Parcel: writeToParcel writes the fields in
 * sequence, and Creator.createFromParcel reads them back in that same sequence to rebuild an equal
 * copy.
 */
package com.ralrevo.app.model

import android.os.Parcel
import android.os.Parcelable

data class GneTimezone(var timezoneId:String = "",var utc:String? = null,var enLabel:String? = null,var zhLabel:String? = null,var country:String? = null,var flag:String? = null,var majorCitys:String? = null,var utcValue:Int? = null,var createTime:java.util.Date? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timezoneId)
        parcel.writeString(utc)
        parcel.writeString(enLabel)
        parcel.writeString(zhLabel)
        parcel.writeString(country)
        parcel.writeString(flag)
        parcel.writeString(majorCitys)
        // A flag of 0 or 1 marks whether utcValue follows, so a null offset and an offset of 0 are
        // told apart.
        parcel.writeInt(if(utcValue == null) 0 else 1)
        if(utcValue != null) parcel.writeInt(utcValue!!)
        // Date is written as a Serializable object; null is written too and comes back as null
        // through the nullable cast.
        parcel.writeSerializable(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GneTimezone> {
        override fun createFromParcel(parcel: Parcel): GneTimezone {
            // The seven strings are read positionally, so adding a field means changing both
            // methods together.
            return GneTimezone(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if(it == 0) null else parcel.readInt() },
                    parcel.readSerializable() as java.util.Date?)
        }

        override fun newArray(size: Int): Array<GneTimezone?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GneTimezone> = Creator()
    }
}
