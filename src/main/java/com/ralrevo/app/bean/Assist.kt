/*
 * Holds three optional lists parsed from JSON and passes them between Android components as a
 * Parcel. Each list is written as a presence flag (0 for null, 1 otherwise), then its size, then
 * each element in its own parcel form. The Parcel constructor reads the same three blocks in the
 * same order, so the two sides must change together.
 */
package com.ralrevo.app.bean

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * The SerializedName keys are the JSON field names Gson maps onto these properties, so the Kotlin
 * property names can change without affecting parsing.
 */
data class Assist(
    @SerializedName("Lines")
    var lines: List<Line>? = null,
    @SerializedName("TxtInfos")
    var txtInfos: List<TxtInfo>? = null,
    @SerializedName("LocalResources")
    var localResources: List<LocalResource>? = null,
) : Parcelable {
    /**
     * Reads lines, txtInfos and localResources in the order writeToParcel writes them. Each
     * element is rebuilt through its type's CREATOR, which must consume exactly what that
     * element's writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Any nonzero flag counts as present; 0 means the list was null when written, and no
            // count follows it.
            if (it == 0){
                null
            }else {
                val tempData: MutableList<Line>? = emptyList<Line>().toMutableList()
                // This is the count written just before the elements; for two lines the stream
                // holds 1, 2, then both elements.
                val intv: Int = parcel.readInt()
                var i = 0
                while (i < intv) {
                    tempData?.add(Line.CREATOR.createFromParcel(parcel))
                    i++
                }
                tempData
            }
        },
        parcel.readInt().let {
            if (it == 0){
                null
            }else{
                val tempData: MutableList<TxtInfo>? = emptyList<TxtInfo>().toMutableList()
                val intv: Int = parcel.readInt()
                var i = 0
                while (i< intv){
                    tempData?.add(TxtInfo.CREATOR.createFromParcel(parcel))
                    i++
                }
                tempData
            }
        },
        parcel.readInt().let {
            if (it == 0){
                null
            }else{
                val tempData: MutableList<LocalResource>?=emptyList<LocalResource>().toMutableList()
                val intv: Int = parcel.readInt()
                var i = 0
                while (i< intv){
                    tempData?.add(LocalResource.CREATOR.createFromParcel(parcel))
                    i++
                }
                tempData
            }
        }) {

    }

    /**
     * An empty list still writes flag 1 and size 0, so it reads back as an empty list rather than
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (lines == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(lines!!.size)
            var i=0
            while (i < lines!!.size){
                lines!![i].writeToParcel(dest, flags)
                i++
            }
        }
        if (txtInfos == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(txtInfos!!.size)
            var i=0
            while (i< txtInfos!!.size){
                txtInfos!![i].writeToParcel(dest, flags)
                i++
            }
        }
        if (localResources == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(localResources!!.size)
            var i=0
            while (i< localResources!!.size){
                localResources!![i].writeToParcel(dest, flags)
                i++
            }
        }


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Assist> {
        override fun createFromParcel(parcel: Parcel): Assist {
            return Assist(parcel)
        }

        override fun newArray(size: Int): Array<Assist?> {
            return arrayOfNulls(size)
        }
    }
}
