/*
 * Carries one inverter record that Gson maps from JSON using the names in @SerializedName, and
 * passes it between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so the two methods must
 * always change together. Strings and dates go into the parcel directly. The nullable Boolean and
 * Double are each preceded by an int flag.
 */
package com.ralrevo.app.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class GneInverter(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("isUsed")
    var isUsed: Boolean? = null,
    @SerializedName("stationId")
    var stationId: String? = null,
    @SerializedName("stationName")
    var stationName: String? = null,
    @SerializedName("creator")
    var creator: String? = null,
    @SerializedName("createTime")
    var createTime: Date? = null,
    @SerializedName("agent")
    var agent: String? = null,
    @SerializedName("agentName")
    var agentName: String? = null,
    @SerializedName("agentCode")
    var agentCode: String? = null,
    @SerializedName("model")
    var model: String? = null,
    @SerializedName("shipmentTime")
    var shipmentTime: Date? = null,
    @SerializedName("softwareVersion")
    var softwareVersion: String? = null,
    @SerializedName("hardwareVersion")
    var hardwareVersion: String? = null,
    @SerializedName("modifyTime")
    var modifyTime: Date? = null,
    @SerializedName("peakPower")
    var peakPower: Double? = null,
    @SerializedName("wifiVersion")
    var wifiVersion: String? = null

) : Parcelable  {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GneInverter> = Creator()
    }

    class Creator : Parcelable.Creator<GneInverter> {
        override fun createFromParcel(parcel: Parcel): GneInverter {
            // Each read must match the type and position of its write in writeToParcel. Reading
            // one value out of turn shifts every field after it.
            return GneInverter(
                id = parcel.readString(),
                // nullable values are preceded by a presence flag
                isUsed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                stationId = parcel.readString(),
                stationName = parcel.readString(),
                creator = parcel.readString(),
                createTime = parcel.readSerializable() as Date?,
                agent = parcel.readString(),
                agentName = parcel.readString(),
                agentCode = parcel.readString(),
                model = parcel.readString(),
                shipmentTime = parcel.readSerializable() as Date?,
                softwareVersion = parcel.readString(),
                hardwareVersion = parcel.readString(),
                modifyTime = parcel.readSerializable() as Date?,
                peakPower = parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                wifiVersion = parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<GneInverter?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The property is copied into a local so the smart cast to Boolean works, because a var
        // property cannot be smart-cast.
        val isUsed = this.isUsed
        if (isUsed == null) {
            dest.writeInt(0)
        } else {
            // For example, false is written as 1 then 0, true as 1 then 1, and null as a single 0.
            // createFromParcel reads a null back without consuming a second int.
            dest.writeInt(1)
            dest.writeInt(if (isUsed) 1 else 0)
        }
        dest.writeString(stationId)
        dest.writeString(stationName)
        dest.writeString(creator)
        dest.writeSerializable(createTime)
        dest.writeString(agent)
        dest.writeString(agentName)
        dest.writeString(agentCode)
        dest.writeString(model)
        dest.writeSerializable(shipmentTime)
        dest.writeString(softwareVersion)
        dest.writeString(hardwareVersion)
        dest.writeSerializable(modifyTime)
        // This uses the same flag scheme as isUsed. When the flag is 1, the value follows as a
        // Double, which createFromParcel reads with readDouble.
        val peakPower = this.peakPower
        if (peakPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(peakPower)
        }
        dest.writeString(wifiVersion)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }



}
