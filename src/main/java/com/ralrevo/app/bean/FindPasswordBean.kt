/*
 * Bundles an email, password and code so they can travel in a Parcel. All three strings are
 * nullable, and they are written and read back in the same order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class FindPasswordBean(var email:String? = null,
                                   var password:String? = null,
                                   var code:String? = null
):Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
        dest.writeString(code)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<FindPasswordBean> {

        override fun createFromParcel(parcel: Parcel): FindPasswordBean {
            // A null field survives the round trip, because readString gives null back wherever
            // writeString wrote null.
            return FindPasswordBean(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FindPasswordBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindPasswordBean> = Creator()
    }
}
