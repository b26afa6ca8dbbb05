/*
 * A parcelable snapshot of one third-party battery bank reading. Its fields are flattened in a
 * fixed sequence and rebuilt in that same sequence by the CREATOR companion. Strings use
 * writeString and the timestamp uses writeSerializable. Every numeric field uses writeValue, which
 * tags the value with its type, so readValue returns a boxed Double or Int, or null.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Latest reading of a third-party battery bank attached to a beehive.
 */
data class ThirdBatteryStatusVo(
    var stationId: String? = null,
    var beehiveId: String? = null,
    var transTime: Date? = null,
    var batteryVoltage: Double? = null,
    var batteryCurrent: Double? = null,
    var batteryPower: Double? = null,
    var batterySoc: Double? = null,
    var batteryMaxTemp: Double? = null,
    var chargeEnergy: Double? = null,
    var dischargeEnergy: Double? = null,
    var batteryCount: Int? = null
) : Parcelable {

    /**
     * BeehiveStatus writes this inline and reads it back through CREATOR, so both sides must keep
     * this order. writeValue carries null for the nullable numbers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationId)
        dest.writeString(beehiveId)
        // Date is Serializable, so a null transTime goes through writeSerializable and comes back
        // as null, cast with as Date?.
        dest.writeSerializable(transTime)
        dest.writeValue(batteryVoltage)
        dest.writeValue(batteryCurrent)
        dest.writeValue(batteryPower)
        dest.writeValue(batterySoc)
        dest.writeValue(batteryMaxTemp)
        dest.writeValue(chargeEnergy)
        dest.writeValue(dischargeEnergy)
        // batteryCount is written as a boxed Int, and createFromParcel casts it to Int?, so
        // changing its type here means changing that cast too.
        dest.writeValue(batteryCount)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ThirdBatteryStatusVo> {
        override fun createFromParcel(parcel: Parcel): ThirdBatteryStatusVo {
            // readValue needs a class loader for boxed types; this class's loader serves all eight
            // readValue calls below.
            val loader = ThirdBatteryStatusVo::class.java.classLoader
            return ThirdBatteryStatusVo(
                stationId = parcel.readString(),
                beehiveId = parcel.readString(),
                transTime = parcel.readSerializable() as Date?,
                batteryVoltage = parcel.readValue(loader) as Double?,
                batteryCurrent = parcel.readValue(loader) as Double?,
                batteryPower = parcel.readValue(loader) as Double?,
                batterySoc = parcel.readValue(loader) as Double?,
                batteryMaxTemp = parcel.readValue(loader) as Double?,
                chargeEnergy = parcel.readValue(loader) as Double?,
                dischargeEnergy = parcel.readValue(loader) as Double?,
                batteryCount = parcel.readValue(loader) as Int?
            )
        }

        /**
         * Used when an array of these is unparcelled; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ThirdBatteryStatusVo?> {
            return arrayOfNulls(size)
        }
    }
}
