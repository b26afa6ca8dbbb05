/*
 * Follows the same sticky-list row pattern as StickyItem, but carries a Group and a PVpanel. The
 * write order is group presence and body, header flag, title, then panel presence and body.
 * createFromParcel mirrors this order, so both nested types must read back exactly what they
 * write, or the fields after them shift.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class StickyItemGroup(
    var group: Group? = null,
    var isHeadSticky: Boolean = false,//是否是组头
    var headTitle: String?= null,//组头文字
    var panel: PVpanel? = null,//数据源
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (group == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Group writes its fields inline here with no length prefix, so Group.CREATOR must
            // consume exactly these bytes when reading.
            group?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isHeadSticky) 1 else 0)
        parcel.writeString(headTitle)
        if (panel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            panel?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickyItemGroup> {
        override fun createFromParcel(parcel: Parcel): StickyItemGroup {
            return StickyItemGroup().apply {
                group = if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel)
                isHeadSticky = parcel.readInt() != 0
                headTitle = parcel.readString()
                panel = if (parcel.readInt() == 0) null else PVpanel.CREATOR.createFromParcel(parcel)
            }
        }

        override fun newArray(size: Int): Array<StickyItemGroup?> {
            return arrayOfNulls(size)
        }
    }
}
