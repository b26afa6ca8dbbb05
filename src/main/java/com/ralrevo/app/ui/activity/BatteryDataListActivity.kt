/*
 * Shows a paged list of battery data for the station whose id arrives in the "stationId" intent
 * extra. A pull-to-refresh resets current to 1, and a load-more advances it while current < pages.
 * Both then call searchBatteryList, which asks for page current with size rows, filtered by
 * stationId. Page 1 replaces batteryDataList and the adapter contents, and later pages are
 * appended. Every response overwrites pages and total. On failure the pending refresh or load-more
 * is finished and an error state with a retry is shown.
 */
package com.ralrevo.app.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.ralrevo.app.R
import com.ralrevo.app.adapter.BatteryDataListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BatteryDataBean
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.QueryBean
import com.ralrevo.app.databinding.ActivityBatteryDataListBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.xuexiang.xui.utils.WidgetUtils

class BatteryDataListActivity : BaseActivity() {

    // properties =====

    private val viewBinding by lazy { ActivityBatteryDataListBinding.inflate(layoutInflater) }

    /**
     * Filled only from the intent and copied into the query bean; automatic loading starts only
     * when it is present.
     */
    private var stationId: String? = null

    /**
     * Server-reported page count, starting at 0, so a load-more before any response finds current
     * (1) not below it and reports no more data.
     */
    var pages: Long = 0L
    var total: Long = 0L

    var batteryDataList: MutableList<BatteryDataBean> = ArrayList()

    /**
     * One-based page number. For example, with pages = 3, two load-mores request pages 2 and 3,
     * and a third shows the no-more-data toast.
     */
    var current: Int = 1
    private var size: Int = 20

    /**
     * Built lazily around the initial list; after a first-page response, batteryDataList points at
     * the new records list that is also handed to refresh.
     */
    private val stationListAdapter: BatteryDataListAdapter by lazy { BatteryDataListAdapter(this, batteryDataList) }

    // functions =====

    override fun bindView() {
        setContentView(viewBinding.root)

        viewBinding.recyclerView.apply {
            WidgetUtils.initRecyclerView(this)
            adapter = stationListAdapter
        }
    }

    override fun initData() {
        super.initData()

        // 获取启动意图数据
        intent.getStringExtra("stationId")?.let {
            this.stationId = it
            // autoRefresh drives the onRefresh callback below, so the first page loads through the
            // same path as a manual pull.
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page reset and request run 100 ms later, posted on the refresh layout's
                // view.
                refreshLayout.layout.postDelayed({
                    current = 1
                    searchBatteryList()
                }, 100)

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // For example, with pages = 3 and current = 3, no request is sent and the
                    // footer is finished directly, so the load-more indicator stops.
                    if (current < pages) {
                        current++
                        searchBatteryList()
                    } else {
                        // 没有更多分页了
                        xToasts(R.string.toast_no_more_data_tips_3, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)

            }
        })
    }

    // 查询电池列表
    private fun searchBatteryList() {
        // Remembers which page this call is for, so the error path can roll current back only if
        // it still points at that page.
        val requestedPage = current
        doAsync {
            AppRequest.getInstance().service
                .getPageBatteryData(QueryBean(current, size, query = BatteryDataBean().apply {
                    stationId = this@BatteryDataListActivity.stationId
                }))
                .compose(ServiceRxSchedulers.compose(this@BatteryDataListActivity))
                .subscribe(object : ServiceSubscriber<Page<BatteryDataBean>>(this@BatteryDataListActivity) {
                    override fun onHandleSuccess(result: Page<BatteryDataBean>?) {
                        // Anko's uiThread posts back to the main thread, where the views and the
                        // list fields are touched.
                        this@doAsync.uiThread {
                            result?.apply {
                                // A missing pages or total becomes 0, which makes the next
                                // load-more report that there is no more data.
                                this@BatteryDataListActivity.pages = this.pages ?: 0
                                this@BatteryDataListActivity.total = this.total ?: 0
                                // When current is 1 the response answers a refresh, otherwise a
                                // load-more.
                                if (this@BatteryDataListActivity.current == 1) {
                                    if (records?.isNotEmpty() == true) {
                                        viewBinding.statefulLayout.showContent()

                                        // Replaces the list reference rather than clearing and
                                        // refilling it.
                                        this@BatteryDataListActivity.batteryDataList = records as MutableList<BatteryDataBean>

                                        stationListAdapter.refresh(batteryDataList)
                                    } else {
                                        // An empty first page shows the empty state, and this
                                        // branch does not clear batteryDataList or the adapter.
                                        viewBinding.statefulLayout.showEmpty()
                                    }
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {
                                    if (records?.isNotEmpty() == true) {
                                        viewBinding.statefulLayout.showContent()

                                        val list = records as MutableList<BatteryDataBean>
                                        // Appends to the field so that it stays in step with the
                                        // adapter's loadMore below.
                                        batteryDataList.addAll(list)// records不会空

                                        stationListAdapter.loadMore(list)
                                    } else {
                                        // An empty later page shows the toast, and current keeps
                                        // its incremented value.
                                        xToasts(R.string.toast_no_more_data_tips_3, 3)
                                    }

                                    viewBinding.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }

                    override fun onHandleError(errorMessage: String?) {
                        super.onHandleError(errorMessage)
                        showError()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showError()
                    }

                    // Both failure paths finish the pending refresh or load-more, picked by
                    // whether the failed request was for page 1. The lambda given to
                    // statefulLayout.showError repeats the same refreshLayout.autoRefresh() call that initData
                    // makes.
                    private fun showError() {
                        this@doAsync.uiThread {
                            if (current == 1) {
                                viewBinding.refreshLayout.finishRefresh()
                            } else {
                                // For example, a load-more raises current from 2 to 3 and the
                                // request fails, so current goes back to 2 and the next load-more
                                // asks for page 3 again. If current has changed since the request,
                                // for instance reset to 1 by a refresh, it is left alone.
                                if (current == requestedPage) current = requestedPage - 1
                                viewBinding.refreshLayout.finishLoadMore()
                            }

                            viewBinding.statefulLayout.showError {
                                viewBinding.refreshLayout.autoRefresh()
                            }
                        }
                    }
                })
        }
    }

    // static block =====

    companion object {
        private const val TAG = "BatteryDataListActivity"
    }
}
