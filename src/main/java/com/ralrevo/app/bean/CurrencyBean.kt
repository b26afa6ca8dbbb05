/*
 * Holds one cryptocurrency's id, symbol, names and sort number so Android can pass it through a
 * Parcel. writeToParcel and Creator must keep the same field order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class CurrencyBean(var currencyId:String?= null,  //加密货币的id
                        var symbol:String? = null, // 显示符号
                        var abb:String? = null,    // 名称
                        var nameZh:String? = null, // 中文名称
                        var nameEn:String? = null, // 英文名称
                        var sortNo:Int? = null     // 加密货币排序号
):Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyId)
        dest.writeString(symbol)
        dest.writeString(abb)
        dest.writeString(nameZh)
        dest.writeString(nameEn)
        // a leading 0 marks a null sortNo, 1 is followed by its value
        if (sortNo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sortNo!!)
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    class Creator : Parcelable.Creator<CurrencyBean> {

        override fun createFromParcel(parcel: Parcel): CurrencyBean {
            // The arguments are read left to right, so the order matches the writes. The flag is
            // read before the value: a sortNo of 3 is written as 1 then 3 and reads back as 3,
            // while a null is written as 0 and needs no second read.
            return CurrencyBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<CurrencyBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyBean> = Creator()
    }
}
