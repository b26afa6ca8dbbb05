/*
 * Carries a DC meter reading through a Parcel by hand. writeToParcel writes the twelve fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that order into a new
 * instance. The id goes as a string, the time as a Serializable, and the numbers as tagged values,
 * so nulls survive.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Latest reading of a beehive's DC meter (hornet). spdStatus 1 means the surge protector tripped.
 */
data class CbMeterStatus(
    var meterId: String? = null,
    var transTime: Date? = null,
    var dcPower: Double? = null,
    var dcCurrent: Double? = null,
    var dcVoltage: Double? = null,
    var totalEnergy: Double? = null,
    var positiveEnergy: Double? = null,
    var energySharp: Double? = null,
    var energyPeak: Double? = null,
    var energyOrdinary: Double? = null,
    var energyValley: Double? = null,
    var spdStatus: Int? = null
) : Parcelable {

    /**
     * BeehiveStatus writes this inline and reads it back through CREATOR, so both sides must keep
     * this order. writeValue carries null for the nullable numbers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(meterId)
        // writeSerializable also carries a null time, which readSerializable returns as null for
        // the Date? cast.
        dest.writeSerializable(transTime)
        dest.writeValue(dcPower)
        dest.writeValue(dcCurrent)
        dest.writeValue(dcVoltage)
        dest.writeValue(totalEnergy)
        dest.writeValue(positiveEnergy)
        dest.writeValue(energySharp)
        dest.writeValue(energyPeak)
        dest.writeValue(energyOrdinary)
        dest.writeValue(energyValley)
        // spdStatus is written as a boxed Int, so it must be read back with an Int? cast, not a
        // Double? cast.
        dest.writeValue(spdStatus)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CbMeterStatus> {
        override fun createFromParcel(parcel: Parcel): CbMeterStatus {
            // One loader is passed to every readValue call that follows.
            val loader = CbMeterStatus::class.java.classLoader
            return CbMeterStatus(
                meterId = parcel.readString(),
                transTime = parcel.readSerializable() as Date?,
                dcPower = parcel.readValue(loader) as Double?,
                dcCurrent = parcel.readValue(loader) as Double?,
                dcVoltage = parcel.readValue(loader) as Double?,
                totalEnergy = parcel.readValue(loader) as Double?,
                positiveEnergy = parcel.readValue(loader) as Double?,
                energySharp = parcel.readValue(loader) as Double?,
                energyPeak = parcel.readValue(loader) as Double?,
                energyOrdinary = parcel.readValue(loader) as Double?,
                energyValley = parcel.readValue(loader) as Double?,
                spdStatus = parcel.readValue(loader) as Int?
            )
        }

        /**
         * Sized as requested, with every slot null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<CbMeterStatus?> {
            return arrayOfNulls(size)
        }
    }
}
