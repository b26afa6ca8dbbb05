/*
 * Carries a code string, a sequence number and raw bytes through a Parcel. writeByteArray records
 * the array's length, so createByteArray can rebuild the bytes.
 */
package com.selmezo.socket.model

import android.os.Parcel
import android.os.Parcelable

data class SoResult(val code: String, val sequence: Int, var dataArray: ByteArray) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeInt(sequence)
        dest.writeByteArray(dataArray)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SoResult> {
        override fun createFromParcel(parcel: Parcel): SoResult {
            // Reads the fields in write order: code, then sequence, then bytes.
            return SoResult(parcel.readString()!!, parcel.readInt(), parcel.createByteArray()!!)
        }

        override fun newArray(size: Int): Array<SoResult?> {
            return arrayOfNulls(size)
        }
    }
}
