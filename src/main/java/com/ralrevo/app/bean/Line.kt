/*
 * Holds one line segment's colour, start and end coordinates and width, filled from JSON keys by
 * Gson and passed between Android components as a Parcelable. writeToParcel writes the six fields
 * in a fixed order, and Creator.createFromParcel reads them back in that same order. Any field
 * that is added or moved must change both methods together.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Line(
    /**
     * 颜色
     */

    @SerializedName("Color")
    var color: String? = null,

    /**
     * x轴开始
     */
    @SerializedName("Xaxis1")
    var xAxis1: Float = 0F,

    /**
     * y轴开始
     */
    @SerializedName("yAxis1")
    var yAxis1: Float = 0F,

    /**
     * x轴结束
     */

    @SerializedName("Xaxis2")
    var xAxis2: Float = 0F,

    /**
     * y轴结束
     */
    @SerializedName("yAxis2")
    var yAxis2: Float = 0F,

    /**
     * 线的宽度
     */
    @SerializedName("LineWidth")
    var lineWidth: Float = 0F
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(color)
            it.writeFloat(xAxis1)
            it.writeFloat(yAxis1)
            it.writeFloat(xAxis2)
            it.writeFloat(yAxis2)
            it.writeFloat(lineWidth)
        }
    }

    /**
     * Only created once, as the CREATOR field; the platform finds that static field by name to
     * rebuild Line objects.
     */
    class Creator : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel): Line {
            parcel.let {
                return Line(
                    color = it.readString(),
                    xAxis1 = it.readFloat(),
                    yAxis1 = it.readFloat(),
                    xAxis2 = it.readFloat(),
                    yAxis2 = it.readFloat(),
                    lineWidth = it.readFloat()
                )
            }
        }

        override fun newArray(size: Int): Array<Line?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Line> = Creator()
    }
}
