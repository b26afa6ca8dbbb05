/*
 * Carries station counts, a total and a split into building, offline and online. They are
 * parcelled as four ints in declaration order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class StationCount(
    var total:Int=0,
    var building:Int=0, //未投运 未上网
    var offline:Int=0,
    var online:Int=0
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are non-null Ints defaulting to 0, so no presence flags are needed. Order must
     * match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        dest.writeInt(building)
        dest.writeInt(offline)
        dest.writeInt(online)
    }

    companion object CREATOR : Parcelable.Creator<StationCount> {
        /**
         * Reads the four ints back in write order. Swapping two lines would silently exchange
         * counts.
         */
        override fun createFromParcel(parcel: Parcel): StationCount {
            return StationCount(
                total = parcel.readInt(),
                building =parcel.readInt(),
                offline =parcel.readInt(),
                online =parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<StationCount?> {
            return arrayOfNulls(size)
        }
    }

}
