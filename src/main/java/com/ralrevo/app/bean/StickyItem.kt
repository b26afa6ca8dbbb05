/*
 * Row data for a list with sticky group headers, made Parcelable so it can be passed through a
 * Parcel. Fields go out as the header flag as an int, the title string, then a presence int and
 * the GneTimezone's own parcel form, and they come back in that same order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

import com.ralrevo.app.model.GneTimezone

data class StickyItem(
    var isHeadSticky: Boolean = false,//是否是组头
    var headTitle: String?= null,//组头文字
    var info: GneTimezone? = null,//数据源
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isHeadSticky) 1 else 0)
        parcel.writeString(headTitle)
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickyItem> {
        override fun createFromParcel(parcel: Parcel): StickyItem {
            return StickyItem().apply {
                // Any nonzero int reads as true, matching the 1 written for a header.
                isHeadSticky = parcel.readInt() != 0
                headTitle = parcel.readString()
                info = if (parcel.readInt() == 0) null else GneTimezone.CREATOR.createFromParcel(parcel)
            }
        }

        override fun newArray(size: Int): Array<StickyItem?> {
            return arrayOfNulls(size)
        }
    }
}
