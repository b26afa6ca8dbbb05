/*
 * Wraps a Bluetooth device with a selection flag, a success flag, a type and a MAC id so they can
 * pass through a Parcel together; fields are written and read in the same order.
 */
package com.ralrevo.app.bean

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

data class BluetoothBeehive(
    var device: BluetoothDevice,
    var isChecked: Boolean=false,
    var isSuccess:Boolean=false,
    var type:String="",
    var macId:String="",
):Parcelable {
    /**
     * The device and both strings are asserted non-null on read, matching their non-null
     * declarations. The device is loaded with this class's class loader, and each boolean comes
     * back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BluetoothBeehive::class.java.classLoader)!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(device, flags)
        // Booleans are stored as 1 or 0 ints.
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isSuccess) 1 else 0)
        dest.writeString(type)
        dest.writeString(macId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BluetoothBeehive> {
        override fun createFromParcel(parcel: Parcel): BluetoothBeehive {
            return BluetoothBeehive(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothBeehive?> {
            return arrayOfNulls(size)
        }
    }
}
