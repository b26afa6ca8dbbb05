/*
 * Receives honeybee layout data for one station and date and saves it to the local database on a
 * background thread. It updates and redraws the fragment only when the reply still belongs to the
 * date being shown. Each inner list is stored as one row, keyed by station, date and the list's
 * index, with a time derived from that index.
 */
package com.ralrevo.app.ui.fragment

import android.util.Log
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.HoneybeeData
import com.ralrevo.app.model.GneLayoutData
import com.ralrevo.app.service.ServiceSubscriber
import dateutil.DateFormatter
import org.jetbrains.anko.doAsync

class HoneybeeLayoutSubscriber(
        private val isShowLoading: Boolean,
        private val startTime: Long,
        private val fragment: StationLayoutFragment,
        private val selectedDate: String,
        private val stationId: String,
        activity: BaseActivity
) : ServiceSubscriber<List<List<HoneybeeData>>>(activity, isShowLoading) {

    override fun onHandleSuccess(honeybeeDatas: List<List<HoneybeeData>>?) {
        Log.e("ServiceSubscriber", "getHoneybeeLayoutData: 结束获取网络数据，耗时${System.currentTimeMillis() - startTime}ms")
        // A request made with loading shown always counts as current. Otherwise the reply applies
        // only if the date button still shows the requested date, so a late reply for an earlier
        // pick does not overwrite the screen.
        val isCurrentDate = isShowLoading || fragment.viewBinding.dateButton.text.toString() == selectedDate
        if (honeybeeDatas != null) {
            doAsync {
                // Example: station A, date D, third list gives key "A:D:2".
                val gneLayoutDataList = honeybeeDatas.mapIndexed { index, list ->
                    GneLayoutData(
                            "$stationId:$selectedDate:$index",
                            fragment.gson.toJson(list),
                            stationId,
                            selectedDate,
                            index,
                            DateFormatter.indexToTime(index)
                    )
                }
                fragment.database.layoutDataDao().saveBatch(gneLayoutDataList)
            }
            if (isCurrentDate) {
                fragment.honeybeeData = honeybeeDatas.toMutableList()
                fragment.groupCalPowerBoost(fragment.honeybeeData, stationId, selectedDate, isShowLoading)
            }
        } else if (isCurrentDate) {
            // A null reply for the shown date clears the data, so the redraw shows an empty
            // layout.
            fragment.honeybeeData = mutableListOf()
        }
        if (isCurrentDate) {
            fragment.drawLayoutWithHoneybeeDatas()
        }
    }

}
