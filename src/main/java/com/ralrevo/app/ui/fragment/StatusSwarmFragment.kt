/*
 * Shows a station's swarm statuses as a paged list with pull-to-refresh and load-more. A refresh
 * resets the page index to 1, and load-more moves it forward while pages remain. Both call
 * searchStatus, which queries one page of 20 records. On success it stores the page count, then
 * either replaces the list or appends to it. On failure it puts the page index back. Tapping an
 * item whose rf is "HPLC" opens the magnetic ring white list, and when stationControl is set a
 * dialog first asks whether to open it read-only or editable.
 */
package com.ralrevo.app.ui.fragment

import com.xuexiang.xui.utils.WidgetUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralrevo.app.R
import com.ralrevo.app.adapter.SwarmStatusListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.SwarmStatus
import com.ralrevo.app.databinding.FragmentStatusSwarmBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.MagneticRingWhiteListActivity

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.uiThread

/**
 * stationId is sent with every query and passed to the white list, and defaults to an empty
 * string; stationControl only decides whether tapping an item shows the read-only/editable choice
 * dialog.
 */
class StatusSwarmFragment(private val stationId: String = "", private val stationControl: Boolean = false)
    : BaseFragment() {

    companion object {
        private const val TAG = "StatusSwarmFragment"
    }

    // Opens the white list only when both the beehive and the swarm are known
    private fun openWhiteList(status: SwarmStatus, isControl: Boolean) {
        val beehivemac = status.beehivemac ?: return
        val macid = status.macid ?: return
        // Starts the white list screen with four extras; "editable" carries isControl, so only the
        // second dialog choice passes true.
        AnkoInternals.internalStartActivity(
            requireActivity(),
            MagneticRingWhiteListActivity::class.java,
            arrayOf(
                Pair("stationId", stationId),
                Pair("beehiveId", beehivemac),
                Pair("swarmId", macid),
                Pair("editable", isControl),
            )
        )
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // viewBinding is lateinit, so this must run before loadData, initListener or initView
        // touch it, or they throw.
        viewBinding = FragmentStatusSwarmBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Cast on first use; a host activity that is not a BaseActivity throws ClassCastException
     * here.
     */
    private val mActivity:BaseActivity by lazy { activity as BaseActivity }
    lateinit var viewBinding:FragmentStatusSwarmBinding

    /**
     * Holds the records loaded so far: page 1 replaces it and later pages are appended.
     */
    var swarmStatusList:MutableList<SwarmStatus> = arrayListOf()
    private val swarmStatusListAdapter:SwarmStatusListAdapter by lazy { SwarmStatusListAdapter(requireContext(), arrayListOf()) }


    /**
     * The first page loads when this page is shown (and again while none has come): a page the pager
     * passes on its way to another is detached at once, which drops a refresh begun before.
     */
    override fun loadData() {
        super.loadData()
        // pages stays 0 until a successful response carries a non-null page count, so each showing
        // auto-refreshes until then.
        if (pages == 0L) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    /**
     * current is the 1-based page being requested, and pages and total are copied from the last
     * successful response.
     */
    var current = 1
    private var size = 20
    var pages = 0L
    var total = 0L

    override fun initListener() {
        super.initListener()
        swarmStatusListAdapter.setOnItemClickListener(object : SwarmStatusListAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int, `object`: Any) {
                val status = `object` as SwarmStatus
                // Items whose rf is anything other than "HPLC", including null, ignore the tap.
                if ("HPLC" == status.rf)
                    if (stationControl) {
                        // First item opens the list read-only, second one opens it editable
                        MaterialDialog.Builder(requireContext())
                            .items(listOf(getString(R.string.beehive_white_list), getString(R.string.beehive_controller_binding)))
                            .itemsCallback { dialog, v, which, text ->
                                when (which) {
                                    0 -> {
                                        openWhiteList(status, false)
                                    }
                                    1 -> {
                                        openWhiteList(status, true)
                                    }
                                }
                            }
                            .cancelable(true)
                            .autoDismiss(true)
                            .show()
                    } else {
                        openWhiteList(status, false)
                    }
            }
        })

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Each gesture is handled 100 ms later on the layout's view rather than at once.
                refreshLayout.layout.postDelayed({
                    // Only asks for a further page while the last known page count is above
                    // current; with pages 5 and current 5, no request is sent and the indicator is
                    // simply finished.
                    if (current < pages) {
                        ++current
                        searchStatus()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.network_error, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // A refresh always restarts from page 1, so the success path replaces the list
                    // instead of appending to it.
                    current = 1
                    searchStatus()
                }, 100)
            }

        })

        // Both gestures are switched on, so a load-more can start while the list has only the
        // first page.
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = swarmStatusListAdapter
    }

    private fun searchStatus() {
        // The request is built inside doAsync, and every view change goes back through uiThread.
        doAsync {
            AppRequest.getInstance().service.querySwarms(current, size, stationId).compose(ServiceRxSchedulers.compose(mActivity, false))
                .doOnError {
                    uiThread {
                        // current tells which gesture started the request: 1 means a refresh,
                        // anything higher means a load-more.
                        if (current == 1) {
                            viewBinding.refreshLayout.finishRefresh()
                        } else {
                            // Rolls the page index back so the next load-more asks for the same
                            // page again; if loading page 3 fails, current goes from 3 back to 2
                            // and the next gesture retries 3.
                            --current
                            viewBinding.refreshLayout.finishLoadMore()
                        }
                    }
                }
                .subscribe(object : ServiceSubscriber<Page<SwarmStatus>>(mActivity, false) {
                    override fun onHandleSuccess(t: Page<SwarmStatus>?) {
                        uiThread {
                            if (t != null) {
                                // A null page count or total becomes 0.
                                this@StatusSwarmFragment.pages = t.pages ?: 0L
                                this@StatusSwarmFragment.total = t.total ?: 0L
                                if (current == 1) {
                                    if (!t.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showContent()
                                        // The response's records list becomes the fragment's list
                                        // and is handed to the adapter's refresh.
                                        swarmStatusList = t.records as MutableList<SwarmStatus>
                                        swarmStatusListAdapter.refresh(swarmStatusList)
                                    } else {
                                        // An empty or null first page shows the empty state and
                                        // leaves the previous list unchanged.
                                        viewBinding.statefulLayout.showEmpty()
                                    }
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {
                                    if (!t.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showContent()
                                        val beeList = t.records as MutableList<SwarmStatus>
                                        // A later page is added both to swarmStatusList and to the
                                        // adapter through loadMore.
                                        swarmStatusList.addAll(beeList)
                                        swarmStatusListAdapter.loadMore(beeList)
                                    } else {
                                        // A later page with no records appends nothing; current
                                        // keeps its incremented value.
                                        mActivity.xToasts(R.string.network_error, 3)
                                    }
                                    viewBinding.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                })
        }
    }
}
