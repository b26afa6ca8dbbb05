/*
 * Receives the station layout for one date and dismisses the fragment's loading dialog on both
 * success and error. A layout is cached in the fragment's map under mkey and handed to readLayout
 * together with the success callback. Only a layout for today's date is later evicted from that
 * map. An empty reply shows a toast and puts the previously chosen date back on the button.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.service.ServiceSubscriber
import dateutil.DateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class StationLayoutSubscriber(
        private val weakRef: AnkoAsyncContext<StationLayoutFragment>,
        private val fragment: StationLayoutFragment,
        private val mkey: String,
        private val onSuccess: () -> Unit,
        private val selectedDate: String,
        private val lastChooseDate: String?,
        activity: BaseActivity
) : ServiceSubscriber<StationLayout>(activity, false) {

    override fun onError(e: Throwable) {
        super.onError(e)
        // Anko's uiThread posts to the main thread only while the weak reference still holds the
        // fragment, and skips otherwise.
        weakRef.uiThread { fragment.mLoadingDialog.dismiss() }
    }

    override fun onHandleSuccess(stationLayout: StationLayout?) {
        weakRef.uiThread { fragment.mLoadingDialog.dismiss() }
        if (stationLayout != null) {
            fragment.stationLayoutMap.put(mkey, stationLayout)
            fragment.readLayout(stationLayout, onSuccess)
            // Layouts for past dates stay in the map, so reopening them reuses the cached copy.
            if (DateFormatter.formatDate(fragment.newDate()) == selectedDate) {
                // 3分钟后移除缓存的布局，之后会重新查询
                fragment.scope.launch {
                    withContext(Dispatchers.IO) {
                        delay(3 * 60 * 1000L)
                        fragment.stationLayoutMap.remove(mkey)
                    }
                }
            }
        } else {
            // A null lastChooseDate means there is no earlier choice to revert to, so an empty
            // reply then changes nothing.
            if (lastChooseDate != null) {
                fragment.xToasts("$selectedDate ${fragment.getString(R.string.stationLayoutEmptyTip)}", 0)
                fragment.viewBinding.dateButton.text = lastChooseDate
            }
        }
    }

}
