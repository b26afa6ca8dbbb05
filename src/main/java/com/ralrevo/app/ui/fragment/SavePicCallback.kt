/*
 * Acts as a Picasso Target that saves a loaded bitmap into the given file as a quality-100 JPEG.
 * It then adds the file to the fragment's mSelectList as an already-compressed LocalMedia and
 * decrements the fragment's photoCount. A failed load also decrements photoCount.
 */
package com.ralrevo.app.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log

import com.luck.picture.lib.entity.LocalMedia

import com.squareup.picasso.Target
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream

class SavePicCallback(val file: File, val fragment: SetupStationInfoFragment) :
    Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, options: Picasso.LoadedFrom?) {
        // A null bitmap writes nothing, adds nothing and leaves photoCount unchanged.
        if (bitmap != null) {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Log.e("SetupSIFragment", "onItemClick file path: ${file.path}")
            // The entry points at the JPEG just written, so the selected list uses that file.
            val localMedia = LocalMedia().apply {
                isCompressed = true
                compressPath = file.absolutePath
                fileName = file.name
            }
            fragment.mSelectList.add(localMedia)
            fragment.photoCount--
        }
    }

    override fun onBitmapFailed(e: Exception?, drawable: Drawable?) {
        Log.e("SetupSIFragment", "onBitmapFailed: use image failed")
        fragment.photoCount--
    }

    override fun onPrepareLoad(drawable: Drawable?) {

    }
}
