/*
 * Picasso target that writes a loaded bitmap to its file as a JPEG at quality 100, replacing any
 * earlier contents. A failed load is only logged, and nothing is done while loading is prepared.
 */
package com.ralrevo.app.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.io.FileOutputStream

class SavePicTarget(private val file: File): Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // A null bitmap creates or writes no file.
        bitmap?.let {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Log.e("StationBaseInfoActivity", "onItemClick file path: ${file.path}")
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        Log.e("StationBaseInfoActivity","onBitmapFailed: use image failed")
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

}
