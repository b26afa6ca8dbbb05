/*
 * Ties a station id to optional lists of Inverter and PVModuleType and lets the whole group travel
 * through a Parcel. Each list is written as a presence flag, then its size, then every element
 * through that element's own writeToParcel. The Creator reverses these steps with the element
 * types' CREATORs. An empty list writes 1 and 0 and comes back empty, which is not the same as
 * null.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 逆变器与 pv module type的关系
 */
@Keep
data class InverterPVModuleType(
    var stationId: String? = null,
    var inverters: MutableList<Inverter>? = null,
    var pvmoduletypes: MutableList<PVModuleType>? = null,
    ) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationId)
        if (inverters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size tells the reader how many elements to rebuild. For example, two inverters
            // write 1, 2 and then two element records.
            dest.writeInt(inverters!!.size)
            for (item in inverters!!) {
                item.writeToParcel(dest, flags)
            }
        }
        if (pvmoduletypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pvmoduletypes!!.size)
            for (item in pvmoduletypes!!) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<InverterPVModuleType> {
        override fun createFromParcel(parcel: Parcel): InverterPVModuleType {
            return InverterPVModuleType(
                stationId = parcel.readString(),
                inverters = if (parcel.readInt() == 0) null else mutableListOf<Inverter>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // Each element is read in place from the shared parcel, so this loop has
                        // to finish before the pvmoduletypes flag is read.
                        add(Inverter.CREATOR.createFromParcel(parcel))
                    }
                },
                pvmoduletypes =  if (parcel.readInt() == 0) null else mutableListOf<PVModuleType>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(PVModuleType.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<InverterPVModuleType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so the framework can find the Creator by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InverterPVModuleType> = Creator()
    }

}
