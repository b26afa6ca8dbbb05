/*
 * Takes the result of the station-photo request and, when it adds anything beyond the picture
 * already on screen, replaces the activity's banner with one item per photo. Each item points at a
 * local copy under the activity's files dir when there is one. Otherwise it points at the remote
 * photo, and the activity's savePic is asked to cache that photo. The banner change is posted
 * through the Anko async context's uiThread, which skips the block if the activity is no longer
 * referenced.
 */
package com.ralrevo.app.ui.activity

import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import com.ralrevo.app.bean.StationPhoto
import com.ralrevo.app.service.ServiceSubscriber
import java.io.File

class PhotoListSubscriber(
    private val activity: StationBaseInfoActivity,
    private val picName: String?,
    private val asyncContext: AnkoAsyncContext<StationBaseInfoActivity>,
    private val stationId: String
) : ServiceSubscriber<List<StationPhoto>>(activity) {
    /**
     * canonicalPath resolves ".." segments, so a name like "../x" lands outside filesDir and
     * fails. The appended separator keeps a sibling such as "files2/x" from matching "files".
     */
    private fun isInFilesDir(file: File): Boolean {
        val basePath = activity.filesDir.canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * A null list leaves the banner as it is.
     */
    public override fun onHandleSuccess(list: List<StationPhoto>?) {
        if (list != null) {
            // Refresh the banner only when there are photos besides the one already shown
            if (list.size > 1 || (list.size == 1 && list[0].photoName != picName)) {
                asyncContext.uiThread {
                    activity.viewBinding.simpleImageBanner
                        .setSource(list.map { photo ->
                            BannerItem().also { a ->
                                photo.photoName?.let {
                                    val file = File(activity.filesDir, it)
                                    // A missing or outside-filesDir file is shown from its URL and
                                    // downloaded for later visits. A photo with a null name leaves
                                    // its item's imgUrl unset.
                                    if (isInFilesDir(file) && file.exists()) a.imgUrl = file.absolutePath
                                    else {
                                        a.imgUrl = "https://photos.example/stationPhotos/$stationId/${photo.photoName}"
                                        // savePic repeats the files-dir and existence checks
                                        // itself before starting any download.
                                        activity.savePic(it, stationId)
                                    }
                                }
                            }
                        })
                        .setIsOnePageLoop(false)
                        .startScroll()
                }
            }
        }
    }
}
