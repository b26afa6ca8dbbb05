/*
 * Carries login details (topic, credentials, user type, token values, QR code and a save flag) as
 * a Parcelable for passing between Android components. The nine fields are written and read in the
 * same fixed order. The Boolean travels as an Int, and userType is the only non-null String.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class LoginBean(
    var topic: String? = null,
    var username: String? = null,
    var password: String? = null,
    var userType: String = "",
    var murmur: String? = null,
    var isSave: Boolean = false,
    var token: String? = null,
    var googleTokenId: String? = null,
    var qrCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(topic)
            it.writeString(username)
            it.writeString(password)
            it.writeString(userType)
            it.writeString(murmur)
            // isSave is stored as 1 or 0; createFromParcel treats any non-zero Int as true.
            it.writeInt(if (isSave) 1 else 0)
            it.writeString(token)
            it.writeString(googleTokenId)
            it.writeString(qrCode)
        }
    }

    class Creator : Parcelable.Creator<LoginBean> {
        override fun createFromParcel(parcel: Parcel): LoginBean {
            parcel.let {
                // userType is asserted non-null on read. This holds for parcels made by
                // writeToParcel, which always writes the non-null userType. A null in that slot
                // would throw NullPointerException.
                return LoginBean(
                    topic = it.readString(),
                    username = it.readString(),
                    password = it.readString(),
                    userType = it.readString()!!,
                    murmur = it.readString(),
                    isSave = it.readInt() != 0,
                    token = it.readString(),
                    googleTokenId = it.readString(),
                    qrCode = it.readString()
                )
            }
        }

        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginBean> = Creator()
    }
}
