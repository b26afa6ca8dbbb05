/*
 * Picasso Target that writes a loaded bitmap to the given file as JPEG at quality 100. It deletes
 * the file when compression reports failure or an IOException is thrown, and a null bitmap writes
 * nothing.
 */
package com.ralrevo.app.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class SavePicCallback(private val file: File) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    override fun onBitmapLoaded(
        bitmap: Bitmap?,
        from: Picasso.LoadedFrom?,
    ) {
        if (bitmap != null) {
            try {
                // use closes the stream even if compress throws, and the block yields compress's
                // result.
                val saved = FileOutputStream(file).use { fos ->
                    val ok = bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        fos,
                    )
                    fos.flush()
                    ok
                }
                // Removes the partial file so that an existence check does not later treat it as a
                // cached photo.
                if (!saved) file.delete()
            } catch (e: IOException) {
                file.delete()
                Log.e("StationListAdapter", "onBitmapLoaded: save failed", e)
            }
            Log.e(
                "StationListAdapter",
                "onItemClick file path: " + file.path,
            )
        }
    }

    override fun onBitmapFailed(
        e: Exception?,
        errorDrawable: Drawable?,
    ) {
        Log.e("StationListAdapter", "onBitmapFailed: use image failed")
    }
}
