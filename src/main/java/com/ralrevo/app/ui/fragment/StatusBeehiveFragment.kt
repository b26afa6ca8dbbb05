/*
 * Shows one station's beehive statuses as a paged, pull-to-refresh list and opens a detail screen
 * for the tapped row. Refresh and load-more gestures set the page number `current` and call
 * `searchStatus`. It queries on a background thread and applies the result on the UI thread. Page
 * 1 replaces the list, and later pages append to it. `finishFailedLoad` ends the spinner and
 * undoes a load-more page step when a request fails or returns no page.
 */
package com.ralrevo.app.ui.fragment

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.WidgetUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem
import org.jetbrains.anko.internals.AnkoInternals
import com.ralrevo.app.adapter.BeehiveStatusListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BeehiveStatus
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentStatusBeehiveBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.CbMeterStatusActivity
import com.ralrevo.app.ui.activity.ThirdBatteryStatusActivity
import com.ralrevo.app.utils.IntentDataHelper

/**
 * Paged list of the beehive statuses of one station.
 */
class StatusBeehiveFragment(private val stationId: String = "") : BaseFragment() {
    companion object {
        private const val TAG = "StatusBeehiveFragment"
    }

    /**
     * Set in `bindView`, so it must not be touched before the view is created.
     */
    internal lateinit var viewBinding: FragmentStatusBeehiveBinding
    /**
     * The cast fails if the host activity is not a `BaseActivity`.
     */
    private val mActivity by lazy { activity as BaseActivity }
    /**
     * Mirrors the adapter's rows: replaced when page 1 arrives and extended by each later page.
     */
    private var beehiveStatusList = mutableListOf<BeehiveStatus>()

    /**
     * Starts empty and is filled only through `refresh` and `loadMore` in `searchStatus`.
     */
    private val beehiveStatusListAdapter by lazy {
        BeehiveStatusListAdapter(requireContext(), mutableListOf())
    }

    /**
     * Page numbers start at 1. Load more raises it, and a failed load more lowers it again.
     */
    private var current = 1
    /**
     * Page size sent with every request.
     */
    private var size = 20
    /**
     * Page count reported by the last successful response. It stays 0 until one arrives, which is
     * what `loadData` tests.
     */
    private var pages = 0L
    private var total = 0L

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStatusBeehiveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        // Attaches the adapter once; data changes go through the adapter rather than a new one.
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = beehiveStatusListAdapter
    }

    /**
     * The first page loads when this page is shown (and again while none has come): a page the pager
     * passes on its way to another is detached at once, which drops a refresh begun before.
     */
    override fun loadData() {
        super.loadData()
        if (pages == 0L) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The 100 ms delay runs the page check and the request after the gesture callback
                // returns.
                refreshLayout.layout.postDelayed(Runnable {
                    // With current=2 and pages=3, page 3 is requested. With current=3, no request
                    // is made and the footer is closed at once.
                    if (current < pages) {
                        current++
                        searchStatus()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.no_more_data, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed(Runnable {
                    // Going back to page 1 makes `searchStatus` replace the list instead of
                    // appending.
                    current = 1;
                    searchStatus()
                }, 100)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
        // The detail screen is chosen by which status objects the row carries. A row with neither
        // does nothing when tapped.
        beehiveStatusListAdapter.setOnItemClickListener(object : BeehiveStatusListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, o: Any) {
                val status = o as BeehiveStatus
                if (status.cbMeterStatusVo != null && status.thirdBatteryStatusVo != null) {
                    // Both kinds of status present: let the user pick which one to open
                    val items = arrayOf(
                            MaterialSimpleListItem.Builder(requireContext()).content(R.string.station_status_cb_meter_title).build(),
                            MaterialSimpleListItem.Builder(requireContext()).content(R.string.station_status_third_battery_title).build()
                    )
                    // The index follows the order of `items`: 0 is the meter entry and 1 is the
                    // battery entry.
                    val dialogItemList = MaterialSimpleListAdapter(items.asList()).setOnItemClickListener { _, index, _ ->
                        when (index) {
                            0 ->
                                AnkoInternals.internalStartActivity(
                                        requireActivity(), CbMeterStatusActivity::class.java,
                                        arrayOf("cbMeterStatus" to IntentDataHelper.putData(status.cbMeterStatusVo!!))
                                )

                            1 ->
                                AnkoInternals.internalStartActivity(
                                        requireActivity(), ThirdBatteryStatusActivity::class.java,
                                        arrayOf("thirdBatteryStatus" to IntentDataHelper.putData(status.thirdBatteryStatusVo!!))
                                )
                        }
                    }
                    // No item-click callback is passed to the dialog itself; picks are handled by
                    // the adapter listener above.
                    MaterialDialog.Builder(requireContext()).adapter(dialogItemList, null).show()
                } else if (status.cbMeterStatusVo != null) {
                    AnkoInternals.internalStartActivity(
                            this@StatusBeehiveFragment.requireActivity(), CbMeterStatusActivity::class.java,
                            arrayOf("cbMeterStatus" to IntentDataHelper.putData(status.cbMeterStatusVo!!))
                    )
                } else if (status.thirdBatteryStatusVo != null) {
                    AnkoInternals.internalStartActivity(
                            this@StatusBeehiveFragment.requireActivity(), ThirdBatteryStatusActivity::class.java,
                            arrayOf("thirdBatteryStatus" to IntentDataHelper.putData(status.thirdBatteryStatusVo!!))
                    )
                }
            }

        })
    }

    private fun finishFailedLoad() {
        // A failed page 1 only stops the refresh spinner.
        if (current == 1) {
            viewBinding.refreshLayout.finishRefresh()
        } else {
            // Undoes the step made in `onLoadMore`: if page 3 fails, current goes back to 2, so
            // the next load more asks for page 3 again.
            current--
            viewBinding.refreshLayout.finishLoadMore()
        }
    }

    private fun searchStatus() {
        // The request is built and subscribed on an Anko background thread.
        doAsync {
            AppRequest.getInstance().service
                    .queryBeehives(current, size, stationId)
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .doOnError { finishFailedLoad() }
                    .subscribe(object : ServiceSubscriber<Page<BeehiveStatus>>(mActivity, false) {
                        override fun onHandleSuccess(page: Page<BeehiveStatus>?) {
                            // Adapter and layout changes happen here on the main thread.
                            uiThread {
                                page?.let {
                                    // Missing counts become 0, so a response without `pages`
                                    // leaves load more with no further page.
                                    pages = page.pages ?: 0
                                    total = page.total ?: 0
                                    val records = page.records
                                    // `current` is read when the result arrives, so it decides
                                    // whether this page replaces or extends the list.
                                    if (current == 1) {
                                        if (records.isNullOrEmpty()) {
                                            viewBinding.statefulLayout.showEmpty()
                                        } else {
                                            viewBinding.statefulLayout.showContent()
                                            // The response list itself becomes the backing list,
                                            // so later pages are added to it.
                                            this@StatusBeehiveFragment.beehiveStatusList = page.records as MutableList<BeehiveStatus>
                                            beehiveStatusListAdapter.refresh(beehiveStatusList)
                                        }
                                        viewBinding.refreshLayout.finishRefresh()
                                    } else {
                                        // An empty later page shows the same "no more data" toast
                                        // as the page check and keeps the current rows.
                                        if (records.isNullOrEmpty()) {
                                            mActivity.xToasts(R.string.no_more_data, 3)
                                        } else {
                                            viewBinding.statefulLayout.showContent()
                                            val addList = page.records as MutableList<BeehiveStatus>
                                            this@StatusBeehiveFragment.beehiveStatusList.addAll(addList)
                                            beehiveStatusListAdapter.loadMore(addList)
                                        }
                                        viewBinding.refreshLayout.finishLoadMore()
                                    }
                                } ?: finishFailedLoad()
                            }
                        }
                    })
        }
    }
}
