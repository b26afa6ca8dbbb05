/*
 * Describes one image or video and exposes url, bounds and videoUrl through the ImageInfo
 * interface. It packs its four fields into a Parcel.
 */
package com.ralrevo.app.bean

import preview.ImageInfo
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class ImageViewInfo(
    var mUrl: String?= null, var mBounds:Rect? = null,
    var mVideoUrl: String? = null,
    var mDescription: String? = null
) : ImageInfo, Parcelable{

  /**
   * These interface properties just return the m-prefixed fields, so setting those fields changes
   * what ImageInfo readers see.
   */
  override val url: String?
    get() = mUrl
  override val bounds: Rect?
    get() = mBounds

  override val videoUrl: String?
    get() = mVideoUrl

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(mUrl)
    // The Rect is written as a nested Parcelable, and createFromParcel reads it back in the same
    // position with this class's class loader.
    parcel.writeParcelable(mBounds, flags)
    parcel.writeString(mVideoUrl)
    parcel.writeString(mDescription)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ImageViewInfo> {
    override fun createFromParcel(parcel: Parcel): ImageViewInfo {
      return ImageViewInfo(
        parcel.readString(),
        parcel.readParcelable(ImageViewInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<ImageViewInfo?> {
      return arrayOfNulls(size)
    }
  }
}
