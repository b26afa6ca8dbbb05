/*
 * Holds a user account's profile fields and passes them through a Parcel. writeToParcel writes ten
 * strings in the order they are declared. CREATOR reads them back by position in that same order,
 * so the two lists must stay aligned when a field is added or moved.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**用户账号主体
 */
data class StationUser(var id: String? = null,
					   var username: String? = null,
					   var lastname: String? = null,
					   var firstname: String? = null,
					   var companyname: String? = null,
					   var street: String? = null,
					   var postcode: String? = null,
					   var email: String? = null,
					   var userType: String = "",//user类型
					   var msgEmail: String? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.id)
		dest.writeString(this.username)
		dest.writeString(this.lastname)
		dest.writeString(this.firstname)
		dest.writeString(this.companyname)
		dest.writeString(this.street)
		dest.writeString(this.postcode)
		dest.writeString(this.email)
		// userType is non-null and defaults to an empty string, so a real string is always written
		// here.
		dest.writeString(this.userType)
		dest.writeString(this.msgEmail)
	}

	companion object {
		@JvmField
		val CREATOR: Creator<StationUser> = object : Creator<StationUser> {
			override fun createFromParcel(parcel: Parcel): StationUser {
				// Arguments are positional. The ninth string read goes to userType and is asserted
				// with !!, so a parcel holding null in that slot throws NullPointerException here.
				return StationUser(
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readString()!!,
						parcel.readString())
			}

			override fun newArray(size: Int): Array<StationUser?> {
				return arrayOfNulls(size)
			}
		}
	}
}
