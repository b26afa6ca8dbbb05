package image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** How the app's image lists load their pictures with Glide: cropped to the cell, cached on disk. */
object ImageLoadOptions {

    @JvmStatic
    fun defaultOptions(): RequestOptions =
        RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
}
