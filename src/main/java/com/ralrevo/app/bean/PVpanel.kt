/*
 * Moves a PV panel through a Parcel field by field. writeToParcel and createFromParcel walk the
 * fourteen properties in the same order. writeNullableInt tags each nullable Int, the module goes
 * as a nested Parcelable, and isDoubleSide goes as a tagged value. Group writes its panels bare
 * and reads them through this CREATOR, so this order is also what a parcelled Group depends on.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One PV panel of a station layout, fed by one output of a honeybee (honeybeeMac). A dual-input
 * honeybee (inputId 2) feeds two panels, told apart by honeybeeOutput 1 and 2.
 */
data class PVpanel(
    var label: String? = null,
    var location: String? = null,
    var locationNum: Int? = null,
    var honeybeeMac: String? = null,
    var inputId: Int = 1,
    var honeybeeOutput: Int = 1,
    var twoOutPutFlag: Int? = null,
    var pvModuleTypeId: Int? = null,
    var pvModule: PVModuleType? = null,
    var groupId: Int? = null,
    @SerializedName("Xaxis")
    var xAxis: Float = 0f,
    @SerializedName("Yaxis")
    var yAxis: Float = 0f,
    @SerializedName("Angle")
    var angle: Int = 0,
    var isDoubleSide: Boolean? = null
) : Parcelable {

    /**
     * Nullable numbers get a 0/1 presence flag first; createFromParcel reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(location)
        writeNullableInt(dest, locationNum)
        dest.writeString(honeybeeMac)
        // inputId and honeybeeOutput are non-null with a default of 1, so they are written without
        // a flag.
        dest.writeInt(inputId)
        dest.writeInt(honeybeeOutput)
        writeNullableInt(dest, twoOutPutFlag)
        writeNullableInt(dest, pvModuleTypeId)
        // writeParcelable writes the module's class name first, or a null marker. readParcelable
        // finds the class with PVModuleType's loader.
        dest.writeParcelable(pvModule, flags)
        writeNullableInt(dest, groupId)
        dest.writeFloat(xAxis)
        dest.writeFloat(yAxis)
        dest.writeInt(angle)
        // writeValue tags the Boolean, so a null isDoubleSide reads back as null.
        dest.writeValue(isDoubleSide)
    }

    /**
     * For example, groupId 7 writes the ints 1 and 7, while a null groupId writes only 0, one int
     * shorter.
     */
    private fun writeNullableInt(dest: Parcel, value: Int?) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PVpanel> {
        override fun createFromParcel(parcel: Parcel): PVpanel {
            // Named arguments are evaluated in the order written here, which pairs each flag read
            // with the value read after it. Reordering these arguments would shift every later
            // field.
            return PVpanel(
                label = parcel.readString(),
                location = parcel.readString(),
                locationNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                honeybeeMac = parcel.readString(),
                inputId = parcel.readInt(),
                honeybeeOutput = parcel.readInt(),
                twoOutPutFlag = if (parcel.readInt() == 0) null else parcel.readInt(),
                pvModuleTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                pvModule = parcel.readParcelable(PVModuleType::class.java.classLoader),
                groupId = if (parcel.readInt() == 0) null else parcel.readInt(),
                xAxis = parcel.readFloat(),
                yAxis = parcel.readFloat(),
                angle = parcel.readInt(),
                isDoubleSide = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }

        /**
         * Sized as requested, with every slot null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<PVpanel?> {
            return arrayOfNulls(size)
        }
    }
}
