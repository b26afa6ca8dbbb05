/*
 * Carries a device status record across a Parcel: ids and versions, the last connection time,
 * status codes, and nested meter and battery status objects. Strings go straight into the Parcel,
 * and the Date goes through Java serialization. Each nullable Int and each nested object is
 * preceded by an int flag, 0 for null and 1 for present. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BeehiveStatus(
    var id: String? = null,
    var version: String? = null,
    var versionName: String? = null,
    var lastconnectedtime: Date? = null,
    var onStatus: Int? = null,
    var deviceType: Int? = null,
    var cbMeterStatusVo: CbMeterStatus? = null,
    var thirdBatteryStatusVo: ThirdBatteryStatusVo?=null,
    var spdStatus:Int?=null
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order, and a 0 flag yields null without reading further. For
     * example, onStatus = 3 appears in the stream as 1, 3, while onStatus = null is a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readInt().let {if (it==0) null else parcel.readInt()},
        parcel.readInt().let {if (it==0) null else parcel.readInt()},
        parcel.readInt().let {if (it==0) null else CbMeterStatus.CREATOR.createFromParcel(parcel)},
        parcel.readInt().let {if (it==0) null else ThirdBatteryStatusVo.CREATOR.createFromParcel(parcel)},
        parcel.readInt().let {if (it==0) null else parcel.readInt()},
    
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(version)
        dest.writeString(versionName)
        dest.writeSerializable(lastconnectedtime)
        if (onStatus== null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(onStatus!!)
        }
        if (deviceType== null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(deviceType!!)
        }
        // A nested object's own fields follow its flag inline, and the matching CREATOR reads them
        // back at the same position.
        if (cbMeterStatusVo== null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            cbMeterStatusVo!!.writeToParcel(dest, flags)
        }
        if (thirdBatteryStatusVo== null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            thirdBatteryStatusVo!!.writeToParcel(dest, flags)
        }
        if (spdStatus== null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            spdStatus!!.let { dest.writeInt(it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeehiveStatus> {
        override fun createFromParcel(parcel: Parcel): BeehiveStatus {
            return BeehiveStatus(parcel)
        }

        override fun newArray(size: Int): Array<BeehiveStatus?> {
            return arrayOfNulls(size)
        }
    }
}
