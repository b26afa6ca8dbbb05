/*
 * Holds six energy and power figures and lets Android pass them between components through a
 * Parcel, so writing and reading must keep one field order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class HomeDataStatisticsVo(
    var todayEnergy: Double = 0.0,
    var currentPower: Double = 0.0,
    var yesterdayEnergy: Double = 0.0,
    var currentMonthEnergy: Double = 0.0,
    var lastMonthEnergy: Double = 0.0,
    var totalEnergy: Double = 0.0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these writes must match the constructor's parameter order, because
        // createFromParcel reads the values back by position.
        dest.writeDouble(todayEnergy)
        dest.writeDouble(currentPower)
        dest.writeDouble(yesterdayEnergy)
        dest.writeDouble(currentMonthEnergy)
        dest.writeDouble(lastMonthEnergy)
        dest.writeDouble(totalEnergy)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HomeDataStatisticsVo> {
        override fun createFromParcel(parcel: Parcel): HomeDataStatisticsVo {
            // Each readDouble takes the next value in write order, so the values land in the
            // matching constructor parameters.
            return HomeDataStatisticsVo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<HomeDataStatisticsVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeDataStatisticsVo> = Creator()
    }
}
