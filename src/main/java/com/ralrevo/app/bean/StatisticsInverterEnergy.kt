/*
 * Carries labelled series of daily energy values as nullable lists and passes them between Android
 * components through a Parcel. writeToParcel writes labels first, then the seven Double lists in a
 * fixed order, each as a presence int followed, when present, by its size and its values.
 * createFromParcel reads back in exactly that order, so adding, removing or reordering a field has
 * to be done in both methods, or every later read lands on the wrong bytes.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * Every property defaults to null, which lets createFromParcel build an empty instance and then
 * fill it field by field.
 */
data class StatisticsInverterEnergy(
    var labels: List<String>? = null,
    var dailyEnergy: List<Double>? = null,
    var generatorDailyEnergy: List<Double>? = null,
    var buyDailyEnergy: List<Double>? = null,
    var sellDailyEnergy: List<Double>? = null,
    var loadDailyEnergy: List<Double>? = null,
    var batteryChargeDailyEnergy: List<Double>? = null,
    var batteryDischargeDailyEnergy: List<Double>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null labels list is still written, as a null marker, and createStringArrayList turns
        // it back into null.
        parcel.writeStringList(labels)
        // The 0/1 flag keeps null apart from an empty list: null writes just 0, while an empty
        // list writes 1 then size 0 and reads back as an empty ArrayList. Example: [1.5, 2.0]
        // writes 1, 2, 1.5, 2.0.
        if (dailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        // Same layout as dailyEnergy; each block below repeats it for the next field.
        if (generatorDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            generatorDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        if (buyDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buyDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        if (sellDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        if (loadDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loadDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        if (batteryChargeDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            batteryChargeDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
        if (batteryDischargeDailyEnergy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            batteryDischargeDailyEnergy?.let {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeDouble(it)
                }
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatisticsInverterEnergy> {
        override fun createFromParcel(parcel: Parcel): StatisticsInverterEnergy {
            return StatisticsInverterEnergy().apply {
                labels = parcel.createStringArrayList()
                // A flag of 0 gives null; otherwise the next int is the count and that many
                // doubles follow, so the writer must put the size before the values. Restored
                // lists are always ArrayList, whatever type was written.
                dailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                generatorDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                buyDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                sellDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                loadDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                batteryChargeDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
                // This is the last block written, so it is the last read; anything appended to
                // writeToParcel must be read after it.
                batteryDischargeDailyEnergy = if (parcel.readInt() == 0) null else ArrayList<Double>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readDouble())
                    }
                }
            }
        }

        /**
         * The platform uses this to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<StatisticsInverterEnergy?> {
            return arrayOfNulls(size)
        }
    }

}
