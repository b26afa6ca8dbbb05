/*
 * Describes one placed resource: its position, tilt, angle, image name, frame size and an optional
 * type. Gson fills it from JSON, and it is carried in Parcels. writeToParcel and createFromParcel
 * handle the fields in one shared order. The nullable resourceType is preceded by a 0/1 presence
 * flag, so its slot takes one or two Ints.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LocalResource(
    @SerializedName("Tilt")
    var tilt: Float = 0F,
    @SerializedName("Xaxis")
    var xAxis: Float = 0F,
    @SerializedName("Yaxis")
    var yAxis: Float = 0F,
    @SerializedName("Angle")
    var angle: Int = 0,
    @SerializedName("ImageName")
    var imageName: String? = null,
    @SerializedName("FrameWidth")
    var frameWidth: Float = 0F,
    @SerializedName("FrameHeight")
    var frameHeight: Float = 0F,
    @SerializedName("ResourceType")
    var resourceType: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeFloat(tilt)
            it.writeFloat(xAxis)
            it.writeFloat(yAxis)
            it.writeInt(angle)
            it.writeString(imageName)
            it.writeFloat(frameWidth)
            it.writeFloat(frameHeight)
            // Parcel has no direct form for a nullable Int, so a flag is written first. A null
            // type writes just 0, while a type of 3 writes 1 and then 3.
            if (resourceType == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(resourceType!!)
            }
        }
    }

    class Creator : Parcelable.Creator<LocalResource> {
        override fun createFromParcel(parcel: Parcel): LocalResource {
            parcel.let {
                // Named arguments are evaluated in the order written, so each read here lines up
                // with its matching write. In resourceType's expression, the first readInt
                // consumes the flag, and only a non-zero flag triggers a second read for the
                // value.
                return LocalResource(
                    tilt = it.readFloat(),
                    xAxis = it.readFloat(),
                    yAxis = it.readFloat(),
                    angle = it.readInt(),
                    imageName = it.readString(),
                    frameWidth = it.readFloat(),
                    frameHeight = it.readFloat(),
                    resourceType = if (it.readInt() == 0) null else it.readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<LocalResource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalResource> = Creator()
    }
}
