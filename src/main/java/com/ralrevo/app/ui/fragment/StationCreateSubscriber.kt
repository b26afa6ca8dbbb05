/*
 * After a station is created, stores the returned id on it. It then splits the selection by
 * whether each compressed path contains the app's files directory. Names of already-saved photos
 * are kept, and the other photos are converted through the fragment. If nothing is new and no
 * saved photo was removed, it goes straight to the next step; otherwise it uploads both lists.
 */
package com.ralrevo.app.ui.fragment

import com.luck.picture.lib.entity.LocalMedia
import com.ralrevo.app.bean.Station
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SetupStationActivity
import util.CollectionUtils

class StationCreateSubscriber(
    private val station: Station,
    private val fragment: SetupStationInfoFragment,
    setupStationActivity: SetupStationActivity
) : ServiceSubscriber<String>(setupStationActivity) {

    override fun onHandleSuccess(result: String?) {
        result?.let {
            station.id = it
            val selectList = fragment.mSelectList
            // 把已下载的图片过滤下
            val downPicList = ArrayList<LocalMedia>()
            selectList.forEach { localMedia ->
                if (localMedia.compressPath.contains(fragment.requireContext().filesDir.absolutePath)) {
                    downPicList.add(localMedia)
                }
            }

            val originPPNameList = downPicList.map {
                it.fileName
            }

            val newPicList = ArrayList<LocalMedia>()
            selectList.forEach { localMedia ->
                if (!localMedia.compressPath.contains(fragment.requireContext().filesDir.absolutePath)) {
                    newPicList.add(localMedia)
                }
            }

            val picNames = newPicList.map {
                fragment.localMedia2File(it)
            }

            // For example, with three original photos all still selected and none added, the sizes
            // are 3 and 3, so nothing is uploaded; removing one gives 2 against 3, which forces an
            // upload.
            if (CollectionUtils.isEmpty(picNames) && fragment.orgPhotoList.size == originPPNameList.size) {
                fragment.nextStep(station)
                return
            }

            fragment.uploadStationPhoto(originPPNameList, picNames, station)
        }
    }
}
