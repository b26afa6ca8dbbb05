/*
 * Holds battery charge statistics in Ah: labels plus a charge list and a discharge list of values.
 * Labels use the built-in string-list format. Each double list is written as a presence flag (0
 * for null, 1 otherwise), then its size, then each value. CREATOR reads the same sequence back, so
 * a null list and an empty list stay distinct.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**电池ah统计实体
 */
data class StatisticsBatteryAh(
	var labels: List<String>? = null,
	var chargeAhList: List<Double>? = null,
	var dischargeAhList: List<Double>? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeStringList(labels)
		// For example, [1.5, 2.0] writes 1, 2, 1.5, 2.0, while null writes only 0.
		if (chargeAhList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(chargeAhList!!.size)
			chargeAhList!!.forEach {
				writeDouble(it)
			}
		}
		if (dischargeAhList == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(dischargeAhList!!.size)
			dischargeAhList!!.forEach {
				writeDouble(it)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<StatisticsBatteryAh> = object : Parcelable.Creator<StatisticsBatteryAh> {
			override fun createFromParcel(parcel: Parcel) = with(parcel) {
				// createStringArrayList returns null when writeStringList was given null, so a
				// null labels list stays null.
				val labels = createStringArrayList()
				var chargeAhList: ArrayList<Double>? = null
				var dischargeAhList: ArrayList<Double>? = null
				// Any nonzero flag means the list is present. A size of 0 then gives an empty
				// list, not null.
				if (readInt() != 0) {
					chargeAhList = ArrayList()
					val size2 = readInt()
					(0 until size2).forEach {
						chargeAhList.add(readDouble())
					}
				}
				// This block must come after the charge block, because a Parcel is read in the
				// order it was written.
				if (readInt() != 0) {
					dischargeAhList = ArrayList()
					val size2 = readInt()
					(0 until size2).forEach {
						dischargeAhList.add(readDouble())
					}
				}
				StatisticsBatteryAh(labels, chargeAhList, dischargeAhList)
			}

			override fun newArray(size: Int) = arrayOfNulls<StatisticsBatteryAh>(size)
		}
	}
}
