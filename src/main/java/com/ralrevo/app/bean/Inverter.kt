/*
 * Holds one inverter record whose fields are filled from JSON by Gson using the serialized names,
 * and copies that record into an Android Parcel and back. writeToParcel and the nested Creator
 * must read and write the same fields in the same order and with the same types, because a Parcel
 * carries no field names. Adding, removing or reordering a property needs the matching change in
 * both places.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The serialized names, such as "Id" or "COMURL", must match the JSON keys exactly, while the
 * Kotlin property names may differ from them.
 */
data class Inverter(
    @field:SerializedName("Id")
    var id: Int? = null,
    @field:SerializedName("Label")
    var label: String?= null,
    @field:SerializedName("mac")
    var mac: String?= null,
    @field:SerializedName("Mppts")
    var mppts: String? = null,
    @field:SerializedName("Xaxis")
    var xAxis: Float = 0f,
    @field:SerializedName("Yaxis")
    var yAxis: Float = 0f,
    @field:SerializedName("COMURL")
    var comurl: String?= null,
    @field:SerializedName("MaxPower")
    var maxPower: String?= null,
    @field:SerializedName("TypeInfo")
    var typeInfo: String?= null,
    @field:SerializedName("ListCount")
    var listCount: Int = 0,
    @field:SerializedName( "Manufacturer")
    var manufacturer: String? = null,
    @field:SerializedName("PreListMoudler")
    var preListMoudler: Int = 0,
    @field:SerializedName("Angle")
    var angle:Int = 0,
    @field:SerializedName("isGneInverter")
    var isGneInverter: Boolean = false,
    @field:SerializedName("parentId")
    var parentId: String?= null

) : Parcelable {


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // presence flag, then the value when id is set
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(label)
            writeString(mac)
            writeString(mppts)
            writeFloat(xAxis)
            writeFloat(yAxis)
            writeString(comurl)
            writeString(maxPower)
            writeString(typeInfo)
            writeInt(listCount)
            writeString(manufacturer)
            writeInt(preListMoudler)
            writeInt(angle)
            // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats
            // any nonzero value as true.
            writeInt(if (isGneInverter) 1 else 0)
            writeString(parentId)
        }
    }

    class Creator : Parcelable.Creator<Inverter> {
        override fun createFromParcel(parcel: Parcel): Inverter {
            // The arguments follow the constructor's positional order, which matches the write
            // order. A null id takes one int from the parcel and a set id takes two, so id 7 is
            // read as 1 and then 7.
            return Inverter(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Inverter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Inverter> = Creator()
    }


}
