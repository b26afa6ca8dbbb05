/*
 * Holds one inverter brand as Gson reads it from JSON, and passes it between Android components as
 * a Parcelable. Each @SerializedName gives the JSON key explicitly, so renaming a property does
 * not change the JSON mapping. writeToParcel and Creator.createFromParcel must keep the same field
 * order: four strings, two serialized dates, then two flagged ints.
 */
package com.ralrevo.app.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * @Description: Inverter brand
 */
data class InverterBrand(
    /**
     * Brand ID
     */
    @SerializedName("brandId")
    var brandId: String? = null,
    /**
     * Chinese name
     */
    @SerializedName("nameZh")
    var nameZh: String? = null,
    /**
     * English name
     */
    @SerializedName("nameEn")
    var nameEn: String? = null,
    /**
     * Brand logo
     */
    @SerializedName("logo")
    var logo: String? = null,
    /**
     * Create time
     */
    @SerializedName("createTime")
    var createTime: Date? = null,
    /**
     * Modify time
     */
    @SerializedName("modifyTime")
    var modifyTime: Date? = null,
    /**
     * Sort number
     */
    @SerializedName("sortNo")
    var sortNo: Int? = null,
    /**
     * Status
     */
    @SerializedName("status")
    var status: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverterBrand> = Creator()
    }

    class Creator : Parcelable.Creator<InverterBrand> {
        override fun createFromParcel(parcel: Parcel): InverterBrand {
            // The last two reads each take a presence flag first: a sortNo of 3 arrives as 1 then
            // 3, while a null status arrives as a single 0 with no value after it.
            return InverterBrand(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InverterBrand?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brandId)
        dest.writeString(nameZh)
        dest.writeString(nameEn)
        dest.writeString(logo)
        dest.writeSerializable(createTime)
        dest.writeSerializable(modifyTime)
        // writeInt has no null form, so 0 marks a missing sortNo and 1 comes before the value.
        if (sortNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sortNo!!)
        }
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status!!)
        }
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
