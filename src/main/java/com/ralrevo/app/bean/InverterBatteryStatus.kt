/*
 * Carries one inverter battery reading as a nullable bean and passes it between Android components
 * through a Parcel. writeToParcel writes the fourteen properties in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two sequences must change
 * together. Nullable numbers are written as an int flag, followed by the value only when the flag
 * is 1. Strings use writeString and readString, and dates go through Java serialization.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * @Description: Inverter battery status
 */
data class InverterBatteryStatus(
    /**
     * Device ID
     */
    var deviceId: String? = null,
    /**
     * Battery power
     */
    var power: Double? = null,
    /**
     * Battery temperature
     */
    var temperature: Double? = null,
    /**
     * Battery voltage
     */
    var voltage: Double? = null,
    /**
     * Battery current
     */
    var current: Double? = null,
    /**
     * Status
     */
    var status: String? = null,
    /**
     * Station ID
     */
    var stationId: String? = null,
    /**
     * Create time
     */
    var createTime: Date? = null,
    /**
     * Transmission time
     */
    var transTime: Date? = null,
    /**
     * Transmission date
     */
    var transDate: Date? = null,
    /**
     * Data index
     */
    var dataIndex: Int? = null,
    /**
     * Modify time
     */
    var modifyTime: Date? = null,
    /**
     * Battery number
     */
    var batteryNo: Int? = null,
    /**
     * Battery state of charge
     */
    var soc: Double?= null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterBatteryStatus> = Creator()
    }

    /**
     * Builds the instance from positional constructor arguments, so each read must line up with
     * its matching write in writeToParcel; one misplaced read shifts every later value.
     */
    class Creator : Parcelable.Creator<InverterBatteryStatus> {
        override fun createFromParcel(parcel: Parcel): InverterBatteryStatus {
            // Each "readInt() == 0" check consumes the presence flag first: a power of 12.5 is
            // written as 1 then 12.5 and is read back as 12.5, while a null power is written as a
            // lone 0 and no double is read.
            return InverterBatteryStatus(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InverterBatteryStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        // writeDouble takes only a primitive, so the 0/1 flag is what lets a null Double survive
        // the round trip.
        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(power!!)
        }
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(temperature!!)
        }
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
        dest.writeString(status)
        dest.writeString(stationId)
        // Dates are written as Serializable objects and cast back to Date? on read, so this slot
        // must hold a Date or null.
        dest.writeSerializable(createTime)
        dest.writeSerializable(transTime)
        dest.writeSerializable(transDate)
        if (dataIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dataIndex!!)
        }
        dest.writeSerializable(modifyTime)
        if (batteryNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(batteryNo!!)
        }
        if (soc == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(soc!!)
        }
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
