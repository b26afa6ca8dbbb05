/*
 * Carries one set of nullable inverter readings (pvPower, sgccPower, batteryPower, loadPower,
 * generatorPower) with station, index and time fields, and lets it cross an Android Parcel.
 * writeToParcel writes the fields in a fixed order and the nested Creator reads them back in that
 * same order, so the two must always be changed together. CREATOR hands the Creator to the
 * framework.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

/**
 * 逆变器的数据汇总
 */
@Keep
data class InverterHomeStatus(
    var deviceId: String? = null,
    /**光伏实时总电量*/
    var pvPower: Double? = null,
    /**电网端实时总电量*/
    var sgccPower: Double? = null,
    /**电池实时总电量*/
    var batteryPower: Double? = null,

    /**负载实时总电量*/
    var loadPower: Double? = null,
    /**发电机实时总电量*/
    var generatorPower: Double? = null,
    var stationId: String? = null,
    var createTime: Date? = null,
    var transTime: Date? = null,
    var transDate: Date? = null,
    var dataIndex: Int? = null,
    var modifyTime: Date? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        // A flag comes first: 0 means null with nothing after it, 1 means a double follows. For
        // example, pvPower = 3.5 writes 1 then 3.5, while null writes only 0.
        if (pvPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(pvPower!!)
        }
        if (sgccPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(sgccPower!!)
        }
        if (batteryPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(batteryPower!!)
        }
        if (loadPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(loadPower!!)
        }
        if (generatorPower == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(generatorPower!!)
        }
        dest.writeString(stationId)
        // Dates go through Java serialization, and a null Date comes back as null through the
        // Date? cast in the Creator.
        dest.writeSerializable(createTime)
        dest.writeSerializable(transTime)
        dest.writeSerializable(transDate)
        // dataIndex uses the same 0/1 flag, with an int payload instead of a double.
        if (dataIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dataIndex!!)
        }
        dest.writeSerializable(modifyTime)

    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<InverterHomeStatus> {
        override fun createFromParcel(parcel: Parcel): InverterHomeStatus {
            // Named arguments are evaluated in the order written, so these reads follow
            // writeToParcel step by step. Moving one line shifts every later field.
            return InverterHomeStatus(
                deviceId = parcel.readString(),
                pvPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                sgccPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                batteryPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                loadPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                generatorPower = if (parcel.readInt() == 0) null else parcel.readDouble(),
                stationId = parcel.readString(),
                createTime = parcel.readSerializable() as Date?,
                transTime = parcel.readSerializable() as Date?,
                transDate = parcel.readSerializable() as Date?,
                dataIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                modifyTime = parcel.readSerializable() as Date?
            )
        }

        /**
         * Returns an empty array that the framework fills when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<InverterHomeStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterHomeStatus> = Creator()
    }

}
