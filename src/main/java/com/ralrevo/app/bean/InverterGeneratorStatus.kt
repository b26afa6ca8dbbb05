/*
 * Lets an Android Parcel carry one InverterGeneratorStatus, a mutable record whose every field is
 * nullable. writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel
 * rebuilds the object by reading them back in that same order. CREATOR exposes Creator to the
 * platform.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class InverterGeneratorStatus(
    var deviceId: String? = null,
    var power: Double? = null,
    var frequency: Double? = null,
    var todayEnergy: Double? = null,
    var totalEnergy: Double? = null,
    var voltage: Double? = null,
    var stationId: String? = null,
    var createTime: Date? = null,
    var transTime: Date? = null,
    var transDate: Date? = null,
    var dataIndex: Int? = null,
    var modifyTime: Date? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        // Nullable numbers use a presence flag: null writes only 0, and a value writes 1 followed
        // by the number. For example, power = 5.0 writes 1 then 5.0. The reader treats any flag
        // other than 0 as "a value follows".
        if (power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(power!!)
        }

        if (frequency == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(frequency!!)
        }

        if (todayEnergy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(todayEnergy!!)
        }

        if (totalEnergy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalEnergy!!)
        }

        if (voltage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(voltage!!)
        }
        dest.writeString(stationId)
        // Dates go through writeSerializable, which accepts null, so they need no flag. Creator
        // casts readSerializable back to Date?.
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
    }

    class Creator : Parcelable.Creator<InverterGeneratorStatus> {
        override fun createFromParcel(parcel: Parcel): InverterGeneratorStatus {
            // The fields must be read in exactly the order writeToParcel wrote them. Kotlin
            // evaluates named arguments in the order they appear here, so reordering or adding a
            // field on only one side shifts every later read.
            return InverterGeneratorStatus(
                deviceId = parcel.readString(),
                power = if (parcel.readInt() == 0) null else parcel.readDouble(),
                frequency = if (parcel.readInt() == 0) null else parcel.readDouble(),
                todayEnergy = if (parcel.readInt() == 0) null else parcel.readDouble(),
                totalEnergy = if (parcel.readInt() == 0) null else parcel.readDouble(),
                voltage = if (parcel.readInt() == 0) null else parcel.readDouble(),
                stationId = parcel.readString(),
                createTime = parcel.readSerializable() as Date?,
                transTime = parcel.readSerializable() as Date?,
                transDate = parcel.readSerializable() as Date?,
                dataIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                modifyTime = parcel.readSerializable() as Date?
            )
        }

        /**
         * Returns an array of nulls that the caller fills.
         */
        override fun newArray(size: Int): Array<InverterGeneratorStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterGeneratorStatus> = Creator()
    }
}
