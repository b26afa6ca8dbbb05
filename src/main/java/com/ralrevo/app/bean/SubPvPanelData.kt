/*
 * Holds four optional float readings that Gson fills from JSON keys p, v, c and e, and passes them
 * across Android Parcel boundaries. writeToParcel and Creator must agree on the order power,
 * inVoltage, inCurrent, energy, each stored as an int flag plus the float only when present.
 */
package com.ralrevo.app.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SubPvPanelData(
    @field:SerializedName("p") var power: Float? = null,
    @field:SerializedName("v") var inVoltage: Float? = null,
    @field:SerializedName("c") var inCurrent: Float? = null,
    @field:SerializedName("e") var energy: Float? = null
) : Parcelable {

    /**
     * For example, power = 3.5 with the rest null writes 1, 3.5, 0, 0, 0: five values, not eight.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(power!!)
        }
        if (inVoltage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(inVoltage!!)
        }
        if (inCurrent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(inCurrent!!)
        }
        if (energy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(energy!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubPvPanelData> {
        // Each value is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): SubPvPanelData {
            // Arguments are read positionally, so reordering either side shifts every later field.
            return SubPvPanelData(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() != 0) parcel.readFloat() else null
            )
        }

        override fun newArray(size: Int): Array<SubPvPanelData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static field lets Android's Parcelable machinery find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubPvPanelData> = Creator()
    }
}
