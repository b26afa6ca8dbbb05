/*
 * Holds one set of electrical readings and a warning code, filled by Gson from the short JSON keys
 * in the SerializedName annotations and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the eight fields in the same order. Each
 * nullable field goes into the parcel as an int presence flag, followed by its value only when the
 * field is non-null.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SinengSubData(
    //电压(V)
    @SerializedName("u") var voltage:Double?,
    //电流(A)
    @SerializedName("i") var current:Double?,
    //功率(KW)
    @SerializedName("p") var power:Double?,
    //无功功率(Kvar) reactivePower
    @SerializedName("rp") var reactPower:Double?,
    //频率 交流频率(Hz)
    @SerializedName("f") var frequency:Double?,
    //故障和警告
    @SerializedName("w") var warnCode:Int?,
    //交流频率(Hz)
    @SerializedName("fre") var acFrequency:Double?,
    //输出功率(Kw)
    @SerializedName("power") var outPutPower:Double?
): Parcelable {
    /**
     * Returns 0 because only numbers are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each field as flag 1 then its value, or flag 0 alone when null. For example, voltage
     * 230.0 becomes 1, 230.0, while a null voltage becomes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {


        if (voltage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(voltage!!)
        }

        if (current == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(current!!)
        }

        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(power!!)
        }
        if (reactPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(reactPower!!)
        }
        if (frequency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(frequency!!)
        }
        if (warnCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // warnCode is the only field written as an int rather than a double, and
            // createFromParcel reads it back with readInt to match.
            dest.writeInt(warnCode!!)
        }
        if (acFrequency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(acFrequency!!)
        }
        if (outPutPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(outPutPower!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<SinengSubData> {
        override fun createFromParcel(parcel: Parcel): SinengSubData {
            // Kotlin evaluates named arguments in the order written here, so the reads follow the
            // write order in writeToParcel. Reordering these lines would misalign every field read
            // after the change.
            return SinengSubData(
                voltage = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                current = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                power = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                reactPower = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                frequency = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                warnCode = if (parcel.readInt() == 0) null else  parcel.readInt(),
                acFrequency = if (parcel.readInt() == 0) null else  parcel.readDouble(),
                outPutPower = if (parcel.readInt() == 0) null else  parcel.readDouble(),
            )
        }

        /**
         * Supplies an empty typed array for the platform when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<SinengSubData?> {
            return arrayOfNulls(size)
        }
    }
}
