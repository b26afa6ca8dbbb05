/*
 * Describes a PV module type read from capitalized JSON keys by Gson, and can be written to and
 * restored from an Android Parcel. Nullable integers are written as a presence flag followed by
 * the value, and strings are written directly. The CREATOR reads the fields back in exactly the
 * order that writeToParcel writes them.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PVModuleType(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("Modulepower")
    var modulePower: Int? = null,
    @SerializedName("Manufacturer")
    var manufacturer: String? = null,
    @SerializedName("Connectortype")
    var connectortype: String? = null,
    @SerializedName("specification")
    var specification: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A lone 0 flag marks null, so a null id is kept apart from a stored id of 0.
            if (id == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id ?: 0)
            }
            if (modulePower == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(modulePower ?: 0)
            }
            writeString(manufacturer)
            writeString(connectortype)
            writeString(specification)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PVModuleType> {
        override fun createFromParcel(parcel: Parcel): PVModuleType {
            return parcel.run {
                // Named arguments are evaluated in source order, so each flag readInt runs before
                // its value readInt, which matches the write sequence.
                PVModuleType(
                    id = if (readInt() == 0) null else readInt(),
                    modulePower = if (readInt() == 0) null else readInt(),
                    manufacturer = readString(),
                    connectortype = readString(),
                    specification = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PVModuleType?> {
            return arrayOfNulls(size)
        }
    }
}
