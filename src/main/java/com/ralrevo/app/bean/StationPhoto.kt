/*
 * Holds one station photo record (ids, name and creation time) and passes it between Android
 * components through a Parcel. writeToParcel and CREATOR must use the same field order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.util.Date

data class StationPhoto(var photoId: String? = null,
						var photoName: String? = null,
						var stationId: String? = null,
						var createTime: Date? = null) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(this.photoId)
		dest.writeString(this.photoName)
		dest.writeString(this.stationId)
		// The Date is written with Java serialization, so a null createTime is read back as null.
		dest.writeSerializable(this.createTime)
	}

	companion object {

		@JvmField
		val CREATOR: Creator<StationPhoto> = object : Creator<StationPhoto> {
			override fun createFromParcel(parcel: Parcel): StationPhoto {
				// Values are read back in the order writeToParcel wrote them; swapping either side
				// would put values into the wrong properties.
				return StationPhoto(
						parcel.readString(),
						parcel.readString(),
						parcel.readString(),
						parcel.readSerializable() as Date?)
			}

			override fun newArray(size: Int): Array<StationPhoto?> {
				return arrayOfNulls(size)
			}
		}
	}
}
