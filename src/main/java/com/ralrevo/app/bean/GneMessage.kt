/*
 * Holds one message record, including the plain and En-suffixed title and content, and moves it
 * between Android components as a Parcelable. writeToParcel writes the fields in constructor
 * order, and Creator.createFromParcel reads them back in that same order, so both must be edited
 * together. Strings and the four dates go straight into the parcel. Each nullable Int and the
 * Boolean delFlag is written as a 0/1 presence int, followed by its value when present.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class GneMessage(
    var id: String? = null,
    var msgTitle: String? = null,
    var msgContent: String? = null,
    var msgTitleEn: String? = null,
    var msgContentEn: String? = null,
    var status: Int? = null,
    var delFlag: Boolean? = null,
    var userId: String? = null,
    var username: String? = null,
    var msgType: Int? = null,
    var deviceType: Int? = null,
    var stationId: String? = null,
    var stationName: String? = null,
    var timezone: String? = null,
    var createTime: Date? = null,
    var readTime: Date? = null,
    var delTime: Date? = null,
    var deviceId: String? = null,
    var alarmTime: Date? = null,
    var pushStatus: Int? = null,
    var email: String? = null) : Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GneMessage> = Creator()
	}

	class Creator : Parcelable.Creator<GneMessage> {
		override fun createFromParcel(parcel: Parcel): GneMessage {
			// The reads below mirror writeToParcel one for one. A mismatch in order or type
			// misaligns every field that follows.
			return GneMessage(
					id = parcel.readString(),
					msgTitle = parcel.readString(),
					msgContent = parcel.readString(),
					msgTitleEn = parcel.readString(),
					msgContentEn = parcel.readString(),
					// nullable values are preceded by a presence flag
					status = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
					delFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					userId = parcel.readString(),
					username = parcel.readString(),
					msgType = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
					deviceType = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
					stationId = parcel.readString(),
					stationName = parcel.readString(),
					timezone = parcel.readString(),
					createTime = parcel.readSerializable() as Date?,
					readTime = parcel.readSerializable() as Date?,
					delTime = parcel.readSerializable() as Date?,
					deviceId = parcel.readString(),
					alarmTime = parcel.readSerializable() as Date?,
					pushStatus = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
					email = parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<GneMessage?> {
			return arrayOfNulls(size)
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(msgTitle)
		dest.writeString(msgContent)
		dest.writeString(msgTitleEn)
		dest.writeString(msgContentEn)
		// For example, status 3 is written as 1 then 3, and null as a single 0. A stored status of
		// 0 is still kept apart from null because the flag comes first.
		val status = this.status
		if (status == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(status)
		}
		// A present delFlag takes two ints: the flag, then 1 for true or 0 for false.
		val delFlag = this.delFlag
		if (delFlag == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (delFlag) 1 else 0)
		}
		dest.writeString(userId)
		dest.writeString(username)
		val msgType = this.msgType
		if (msgType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(msgType)
		}
		val deviceType = this.deviceType
		if (deviceType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(deviceType)
		}
		dest.writeString(stationId)
		dest.writeString(stationName)
		dest.writeString(timezone)
		// Dates are written with writeSerializable, which accepts null, and are read back with
		// readSerializable cast to Date?.
		dest.writeSerializable(createTime)
		dest.writeSerializable(readTime)
		dest.writeSerializable(delTime)
		dest.writeString(deviceId)
		dest.writeSerializable(alarmTime)
		val pushStatus = this.pushStatus
		if (pushStatus == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(pushStatus)
		}
		dest.writeString(email)
	}



	/**
	 * Returns 0 because no file descriptors are written.
	 */
	override fun describeContents(): Int {
		return 0
	}


}
