/*
 * Pairs an id and text with an optional image number and moves them through Parcels, writing and
 * reading id, image, then text in one fixed order.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class ImageTextBean (
        var id: String,
        var image: Int? = null,
        var text: String= ""): Parcelable{

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    // Image gets a 0 or 1 presence flag before its value, so null survives the round trip.
    if (image == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      if (image != null) {
        parcel.writeInt(image!!)
      }
    }
    parcel.writeString(text)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ImageTextBean> {
    override fun createFromParcel(parcel: Parcel): ImageTextBean {
      // id and text are non-null, so reading a null string for either throws.
      return ImageTextBean(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ImageTextBean?> {
      return arrayOfNulls(size)
    }
  }
}
