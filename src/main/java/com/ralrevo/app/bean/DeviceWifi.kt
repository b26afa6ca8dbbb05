/*
 * Holds a device's Wi-Fi settings and writes them to a Parcel as six strings and two ints, in
 * declaration order. Creator reads the same sequence back, so the order in writeToParcel and
 * createFromParcel must change together.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class DeviceWifi(
    var SSID:String = "",
    var password:String= "",
    var ip:String= "",
    var netmask:String= "",
    var gateway:String= "",
    var dhcp:Int= 1,
    var mac:String= "",
    var netType:Int= 3
):Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(SSID)
        dest.writeString(password)
        dest.writeString(ip)
        dest.writeString(netmask)
        dest.writeString(gateway)
        dest.writeInt(dhcp)
        dest.writeString(mac)
        dest.writeInt(netType)
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<DeviceWifi> {

        override fun createFromParcel(parcel: Parcel): DeviceWifi {
            // Each readString uses !!, so a null string slot throws NullPointerException.
            // writeToParcel never writes null, because every field is non-null with an
            // empty-string or numeric default.
            return DeviceWifi(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            ,parcel.readString()!!,parcel.readString()!!,parcel.readInt()
            ,parcel.readString()!!, parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DeviceWifi?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceWifi> = Creator()
    }
}
