/*
 * Turns picked image URIs into selections one at a time: each URI is turned into a file and
 * compressed, then wrapped as a media entry that keeps the URI as its path. A URI that fails
 * either step is dropped, and the adapter is updated only if at least one entry survived.
 */
package com.ralrevo.app.ui.fragment

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia

internal suspend fun SetupStationInfoFragment.addPickedPhotos(uris: List<Uri>) {
    val localMedias = ArrayList<LocalMedia>()
    uris.forEach { uri ->
        val uriToFile = uriToFile(uri)
        uriToFile?.apply {
            val compressImage = compressImage(uriToFile)
            compressImage?.apply {
                val media = LocalMedia().apply {
                    isCompressed = true
                    compressPath = compressImage.absolutePath
                    fileName = compressImage.name
                    path = uri.toString()
                }
                localMedias.add(media)
            }
        }
    }
    if (localMedias.isNotEmpty()) {
        mSelectList.addAll(localMedias)
        mAdapter.selectList = mSelectList
    }
}
