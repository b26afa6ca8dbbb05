/*
 * Holds one text item's tilt, size, text, color, x and y position and dyMac value, filled from
 * JSON through the Gson keys such as "Tilt" and "Xaxis", and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must visit the fields in the same
 * order, because Parcel values are read back by position, not by name.
 */
package com.ralrevo.app.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 文字信息
 */
data class TxtInfo(
    @SerializedName("Tilt") var tilt: Float = 0f,
    @SerializedName("Size") var size: Int = 0,
    @SerializedName("Txt") var txt: String? = null,
    @SerializedName("Color") var color: String? = null,
    @SerializedName("Xaxis") var xAxis: Float = 0f,
    @SerializedName("Yaxis") var yAxis: Float = 0f,
    @SerializedName("DyMac") var dyMac: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes float, int, two strings, two floats, then a string; null strings go through
     * writeString unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(tilt)
        parcel.writeInt(size)
        parcel.writeString(txt)
        parcel.writeString(color)
        parcel.writeFloat(xAxis)
        parcel.writeFloat(yAxis)
        parcel.writeString(dyMac)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TxtInfo> = object : Parcelable.Creator<TxtInfo> {
            override fun createFromParcel(parcel: Parcel): TxtInfo {
                // Arguments follow constructor order, which matches the write order above;
                // swapping two reads of the same type, such as xAxis and yAxis, would compile but
                // mix up the values.
                return TxtInfo(
                    parcel.readFloat(), parcel.readInt(), parcel.readString(),
                    parcel.readString(), parcel.readFloat(), parcel.readFloat(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TxtInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
