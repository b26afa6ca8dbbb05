/*
 * Holds a station's layout: its inverters, module types, groups and panels, an Assist object, and
 * scalar fields such as the region flag, power percentage and daily energy. writeToParcel and
 * Creator.createFromParcel mirror each other field by field. Each nullable list is written as a
 * 0/1 presence flag, then a size, then its elements. Inverters, module types and Assist go through
 * writeParcelable and readParcelable with a class loader, while groups and panels are written
 * directly and read back through their own CREATOR.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class StationLayout(
    var stationId:String? = null,
    var inverters:MutableList<Inverter>? = null,
    var pvmoduletypes:MutableList<PVModuleType>? = null,
    var groups:MutableList<Group>? = null,
    var pvpanels:MutableList<PVpanel>? = null,
    var assist:Assist? = null,
    var unitIds:String? = null,
    var regionFlag:Boolean = false,

    var powerPercentage:Float = 0f,
    var timeMillis:Long = 0,
    var lastTransTime:Date? = null,
    var dailyEnergy:Double? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: two inverters write 1, 2 and then two parcelables, while null inverters write only
     * 0; the reader checks the flag before it reads any size.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stationId)
        if (inverters == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(inverters!!.size)
            inverters!!.forEach {
                // writeParcelable records the element's class name, which is why the reader needs
                // a class loader for these entries.
                dest.writeParcelable(it,flags)
            }
        }
        if (pvmoduletypes == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(pvmoduletypes!!.size)
            pvmoduletypes!!.forEach {
                dest.writeParcelable(it,flags)
            }
        }
        if(groups == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(groups!!.size)
            groups!!.forEach {
                // Groups are written without a class name, so the reader must call Group.CREATOR
                // directly and read the same number of fields that Group writes.
                it.writeToParcel(dest,flags)
            }
        }
        if (pvpanels == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(pvpanels!!.size)
            pvpanels!!.forEach {
                it.writeToParcel(dest,flags)
            }
        }
        // A null assist is written as a marker that readParcelable turns back into null.
        dest.writeParcelable(assist,flags)
        dest.writeString(unitIds)
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (regionFlag) 1 else 0)
        dest.writeFloat(powerPercentage)
        dest.writeLong(timeMillis)
        dest.writeSerializable(lastTransTime)
        // The nullable Double needs its own flag, because writeDouble cannot write null; a null
        // value writes just 0 and no double.
        if (dailyEnergy == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(dailyEnergy!!)
        }
    }

    class Creator : Parcelable.Creator<StationLayout> {
        // Parcelable elements are read as written, null entries included
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StationLayout {
            // Kotlin evaluates named arguments in the order they appear at the call site, so the
            // parcel is read top to bottom; reordering these arguments would change the read
            // order.
            return StationLayout(
                stationId = parcel.readString(),
                inverters = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Inverter?>(size).apply {
                        repeat(size) {
                            // Entries are collected into a nullable-element list and then cast
                            // unchecked to MutableList<Inverter>, so any null written for an entry
                            // stays in the list.
                            add(parcel.readParcelable(StationLayout::class.java.classLoader))
                        }
                    } as MutableList<Inverter>
                },
                pvmoduletypes = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<PVModuleType?>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable(StationLayout::class.java.classLoader))
                        }
                    } as MutableList<PVModuleType>
                },
                groups = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Group>(size).apply {
                        repeat(size) {
                            // Each group is built straight from the stream, matching the
                            // writeToParcel call that wrote it without a class header.
                            add(Group.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                pvpanels = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<PVpanel>(size).apply {
                        repeat(size) {
                            add(PVpanel.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                assist = parcel.readParcelable(StationLayout::class.java.classLoader),
                unitIds = parcel.readString(),
                regionFlag = parcel.readInt() != 0,
                powerPercentage = parcel.readFloat(),
                timeMillis = parcel.readLong(),
                lastTransTime = parcel.readSerializable() as Date?,
                dailyEnergy = if (parcel.readInt() == 0) null else parcel.readDouble()
            )

        }

        /**
         * newArray returns a null-filled array that the platform fills in.
         */
        override fun newArray(size: Int): Array<StationLayout?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationLayout> = Creator()
    }
}
