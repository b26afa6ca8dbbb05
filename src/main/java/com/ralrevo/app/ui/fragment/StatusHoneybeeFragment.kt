/*
 * Shows a paged, pull-to-refresh list of HoneybeeStatus records for one stationId, and can send an
 * on/off command for honeybees at that station. initData starts an automatic refresh, and the
 * listener set in initListener turns refresh and load-more gestures into changes of current
 * followed by searchStatus. searchStatus fetches page current of size records, then on the UI
 * thread either replaces the list (page 1) or appends to it, and ends the matching refresh or
 * load-more gesture on both success and error. current, pages and total are shared between the
 * gesture listener and the request callbacks.
 */
package com.ralrevo.app.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.HoneybeeStatusListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.HoneybeeStatus
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentStatusHoneybeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils

/**
 * 蜜蜂的状态
 */
class StatusHoneybeeFragment(private val stationId: String = "") : BaseFragment() {

    private lateinit var viewBinding: FragmentStatusHoneybeeBinding

    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    /**
     * Mirrors what the adapter shows: page 1 replaces this list and each later page is added to
     * its end.
     */
    private var honeybeeStatusList = mutableListOf<HoneybeeStatus>()

    private val honeybeeStatusListAdapter: HoneybeeStatusListAdapter by lazy {
        HoneybeeStatusListAdapter(requireContext(), mutableListOf())
    }

    /**
     * One-based page index sent to the service. Refresh resets it to 1, load-more raises it by
     * one, and a failed load-more lowers it again.
     */
    private var current = 1
    private var total: Long = 0
    /**
     * Page count from the last successful response. It stays 0 until a response arrives, so a
     * load-more before then takes the end-of-page branch.
     */
    private var pages: Long = 0
    private var size = 20


    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStatusHoneybeeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Starts the refresh animation and fires onRefresh, which loads page 1 through
        // searchStatus.
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * 监听触发器
     */
    override fun initListener() {
        super.initListener()
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The request runs 100 ms after the gesture, on the layout's message queue.
                refreshLayout.layout.postDelayed({
                    current = 1
                    searchStatus()
                }, 100)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // Example: with pages = 3 and current = 2, current becomes 3 and page 3 is
                    // fetched. With current = 3, only the end-of-page toast shows and the gesture
                    // ends without a request.
                    if (current < pages) {
                        current++
                        searchStatus()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.text_end_of_page, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.setAdapter(honeybeeStatusListAdapter)
    }

    /**
     * 查询蜜蜂状态
     */
    private fun searchStatus() {
        doAsync {
            AppRequest.getInstance().service
                .queryHoneybees(current, size, stationId)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .doOnError {
                    // A failed first page only stops the refresh animation. A failed later page
                    // also moves current back, so the next load-more asks for the same page again
                    // (page 3 failing sets current back to 2).
                    if (current == 1) {
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        current--
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }
                .subscribe(object : ServiceSubscriber<Page<HoneybeeStatus>>(mActivity, false) {
                    override fun onHandleSuccess(page: Page<HoneybeeStatus>?) {
                        uiThread {
                            if (null != page) {
                                // A missing pages or total value counts as 0, which blocks further
                                // load-more until a refresh sets pages again.
                                pages = page.pages ?: 0L
                                total = page.total ?: 0L
                                if (current == 1) {
                                    if (!page.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showContent()
                                        page.records.let {
                                            // The returned records become the backing list, so
                                            // later pages are appended to this same list.
                                            honeybeeStatusList = it as MutableList<HoneybeeStatus>
                                            honeybeeStatusListAdapter.refresh(honeybeeStatusList)
                                        }
                                    } else {
                                        // A first page with no records switches the stateful
                                        // layout to its empty view instead of clearing the
                                        // adapter.
                                        viewBinding.statefulLayout.showEmpty()
                                    }
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {
                                    if (!page.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showContent()
                                        val records = page.records as MutableList<HoneybeeStatus>
                                        honeybeeStatusList.addAll(records)
                                        honeybeeStatusListAdapter.loadMore(records)
                                    } else {
                                        // A later page with no records leaves the list as it is
                                        // and only shows the end-of-page toast.
                                        mActivity.xToasts(R.string.text_end_of_page, 3)
                                    }
                                    viewBinding.refreshLayout.finishLoadMore()

                                }
                            } else if (current == 1) {
                                viewBinding.refreshLayout.finishRefresh()
                            } else {
                                viewBinding.refreshLayout.finishLoadMore()
                            }
                        }
                    }
                })
        }
    }

    /**
     * 蜜蜂开关
     */
    private fun switch(ids: String, status: Int) {
        // Sends ids, status and stationId as one map to cmdControl. On success it shows the opened
        // toast whatever the status value was.
        doAsync {
            AppRequest.getInstance().service
                .cmdControl(
                    mapOf(
                        "ids" to ids,
                        "status" to status,
                        "stationId" to stationId
                    )
                )
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceSubscriber<Any>(mActivity) {
                    override fun onHandleSuccess(any: Any?) {
                        xToasts(R.string.text_honeybee_opened, 1)
                    }
                })
        }
    }

    companion object {
        private const val TAG = "StatusHoneybeeFragment"
    }
}
