/*
 * Handles the station's stored photo list. It keeps the full list on the fragment and skips photos
 * whose name is already selected. Photos already saved in the app's files directory become
 * selections directly, and the rest are requested through the fragment. A coroutine then waits
 * until the outstanding count reaches zero before handing the selection to the adapter.
 */
package com.ralrevo.app.ui.fragment

import com.luck.picture.lib.entity.LocalMedia
import com.ralrevo.app.bean.StationPhoto
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SetupStationActivity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoreStationPicSubscriber(
    private val fragment: SetupStationInfoFragment,
    private val stationId: String,
    setupStationActivity: SetupStationActivity
) : ServiceSubscriber<List<StationPhoto>>(setupStationActivity) {

    override fun onHandleSuccess(result: List<StationPhoto>?) {
        result?.let { list ->
            fragment.orgPhotoList = list.toMutableList()
            val needDown =
                list.filterNot { photo -> fragment.mSelectList.any { select -> select.fileName == photo.photoName } }

            // The outstanding count starts at the number of unselected photos and drops by one for
            // each file found on disk; the loop at the end waits for it to reach zero.
            fragment.photoCount = needDown.size
            needDown.forEach { stationPhoto ->
                var tempFile: File? = null
                stationPhoto.photoName?.let {
                    tempFile = File(fragment.requireContext().filesDir, it)
                    if (tempFile!!.exists()) {
                        fragment.mSelectList.add(LocalMedia().apply {
                            compressPath =
                                tempFile!!.absolutePath
                            fileName = tempFile!!.name
                            isCompressed = true
                        })
                        fragment.photoCount -= 1
                    } else {
                        fragment.savePic(stationPhoto.photoName!!, stationId)
                    }
                }
            }
            fragment.scope.launch {
                // Polls once a second; while the count stays above zero, the adapter is never
                // updated.
                while (fragment.photoCount > 0) {
                    delay(1000)
                }
                fragment.mAdapter.selectList = fragment.mSelectList
            }
        }
    }
}
