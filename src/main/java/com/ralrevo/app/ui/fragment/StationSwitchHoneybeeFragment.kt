/*
 * Shows a paged list of honeybee status records for one station, lets the user pick records, and
 * sends an on or off command for the picked ones. Loading starts from autoRefresh in initData:
 * onRefresh or onLoadMore sets `current`, then searchStatus fetches that page and either replaces
 * or extends `honeybeeStatusList` and the adapter. Picks are kept in `checkedHoneybeeStatusMap`,
 * keyed by list position, and the select-all button is kept in step with it. The `doChange` flag
 * stops the select-all listener from rebuilding the map when the button is toggled from code.
 */
package com.ralrevo.app.ui.fragment

import com.xuexiang.xui.utils.WidgetUtils
import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.StationSwitchHoneybeeListItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.HoneybeeStatus
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentStationSwitchHoneybeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber

/**
 * `stationId` is sent with every query and command. `stationControl` shows or hides the selection
 * bar and is passed to the adapter.
 */
class StationSwitchHoneybeeFragment constructor(
    private val stationId: String = "",
    private val stationControl: Boolean = false,
) : BaseFragment() {
    internal lateinit var viewBinding: FragmentStationSwitchHoneybeeBinding

    internal val mActivity: BaseActivity by lazy { activity as BaseActivity }

    /**
     * Page count from the last response. onLoadMore compares `current` against it to decide
     * whether another page exists.
     */
    var pages = 0L
    var total = 0L

    /**
     * Mirrors the rows in the adapter. Page 1 replaces it and later pages are appended to it.
     */
    var honeybeeStatusList: MutableList<HoneybeeStatus> = mutableListOf()
    /**
     * Keys are positions in `honeybeeStatusList`. Its size is compared with the list size to
     * decide the select-all state.
     */
    private var checkedHoneybeeStatusMap: MutableMap<Int, HoneybeeStatus> = mutableMapOf()

    /**
     * Starts empty and is filled through refresh and loadMore. Because it calls requireContext, it
     * must first be used while the fragment is attached.
     */
    val honeybeeStatusListAdapter: StationSwitchHoneybeeListItemAdapter by lazy {
        StationSwitchHoneybeeListItemAdapter(
            requireContext(),
            stationControl,
            mutableListOf()
        )
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationSwitchHoneybeeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        viewBinding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        super.initListener()

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    current = 1
                    searchStatus()
                }, 100)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // With pages=3, current=2 asks for page 3, while current=3 only shows a toast
                    // and ends the load-more animation.
                    if (current < this@StationSwitchHoneybeeFragment.pages) {
                        ++current
                        searchStatus()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.no_more_data, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
        honeybeeStatusListAdapter.setOnItemClickListener(object : StationSwitchHoneybeeListItemAdapter.OnItemClickListener {
                override fun onCheckBoxCheckedChangeListener(
                    v: View,
                    index: Int,
                    item: Any,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        checkedHoneybeeStatusMap[index] = item as HoneybeeStatus
                    } else {
                        checkedHoneybeeStatusMap.remove(index)
                    }
                    // With 20 rows loaded, checking the 20th one turns select-all on, and
                    // unchecking any row turns it off. doChange=false makes the toggle skip its
                    // own listener body, so the map built here is kept.
                    if (checkedHoneybeeStatusMap.size == honeybeeStatusList.size) {
                        if (!viewBinding.selectAllButton.isChecked) {
                            doChange = false
                            viewBinding.selectAllButton.toggle()
                        }
                    } else if (viewBinding.selectAllButton.isChecked) {
                        doChange = false
                        viewBinding.selectAllButton.toggle()
                    }
                }
            })
        // A user tap, where doChange is true, rebuilds the whole selection and pushes the checked
        // positions to the adapter. A toggle made from code only resets the flag.
        viewBinding.selectAllButton.setOnCheckedChangeListener { v, isChecked ->
            if (doChange) {
                checkedHoneybeeStatusMap = if (isChecked) {
                    // A list of three rows a, b, c gives {0=a, 1=b, 2=c}.
                    honeybeeStatusList.withIndex().associate {
                        Pair(it.index, it.value)
                    }.toMutableMap()
                } else {
                    mutableMapOf()
                }
                honeybeeStatusListAdapter.checkedList(checkedHoneybeeStatusMap.keys.toList())
            } else {
                doChange = true
            }
        }
        // Requires at least one picked row, then asks for confirmation before sending status 0.
        viewBinding.switchOnButton.setOnClickListener { v ->
            if (checkedHoneybeeStatusMap.isEmpty()) {
                xToasts(R.string.select_item, 0)
            } else {
                val materialDialogBuilder: MaterialDialog.Builder = MaterialDialog.Builder(requireContext())
                materialDialogBuilder
                    .iconRes(R.drawable.ic_exclamation_circle)
                    .title(R.string.warm_prompt)
                    .content(R.string.are_you_sure_you_want_to_switch_the_honeybee_on)
                    .positiveText(R.string.determine)
                    .negativeText(R.string.cancel)
                    .onPositive { _, _ ->
                        switch_(0)
                    }
                    .show()
            }
        }
        // Same as the on button, but the confirmed command sends status 1.
        viewBinding.switchOffButton.setOnClickListener { v ->
            if (checkedHoneybeeStatusMap.isEmpty()) {
                xToasts(R.string.select_item, 0)
            } else {
                val materialDialogBuilder: MaterialDialog.Builder = MaterialDialog.Builder(requireContext())
                materialDialogBuilder
                    .iconRes(R.drawable.ic_exclamation_circle)
                    .title(R.string.warm_prompt)
                    .content(R.string.are_you_sure_you_want_to_switch_the_honeybee_off)
                    .positiveText(R.string.determine)
                    .negativeText(R.string.cancel)
                    .onPositive { _, _ ->
                        switch_(1)
                    }
                    .show()
            }
        }
    }

    override fun initView() {
        super.initView()
        viewBinding.selectFlexboxLayout.visibility = if (stationControl) View.VISIBLE else View.GONE
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = honeybeeStatusListAdapter
    }

    private var current = 1
    private var size = 20

    /**
     * Set to false just before a toggle made from code, and set back to true by the select-all
     * listener on that toggle.
     */
    private var doChange = true

    /**
     * Runs the query off the main thread for page `current` of `size` rows. The response decides
     * whether the list is replaced (page 1) or extended.
     */
    private fun searchStatus() {
        doAsync {
            AppRequest.getInstance().service.queryHoneybees(current, size, stationId)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .doOnError {
                    // A failed page 1 only ends the refresh. A failed later page steps `current`
                    // back, so current=3 becomes 2 and the next load-more asks for page 3 again.
                    if (current == 1) {
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        current--
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }
                .subscribe(object : ServiceSubscriber<Page<HoneybeeStatus>>(mActivity, false) {
                    override fun onHandleSuccess(page: Page<HoneybeeStatus>?) {
                        // Views and list state are touched here, so the work moves to the UI
                        // thread.
                        uiThread {
                            page?.let {
                                // A missing page count becomes 0, so onLoadMore will report no
                                // more data.
                                pages = page.pages ?: 0
                                total = page.total ?: 0
                                // Page 1 replaces both the list and the adapter contents, and
                                // clears the selection. If it is empty, both are left unchanged.
                                if (current == 1) {
                                    checkedHoneybeeStatusMap.clear()
                                    // Clears the select-all button from code. doChange=false stops
                                    // its listener from reselecting every row.
                                    if (viewBinding.selectAllButton.isChecked) {
                                        doChange = false
                                        viewBinding.selectAllButton.toggle()
                                    }
                                    if (page.records.isNullOrEmpty()) {
                                        viewBinding.statefulLayout.showEmpty()
                                    } else {
                                        viewBinding.statefulLayout.showContent()
                                        // The response's own list becomes `honeybeeStatusList`, so
                                        // later pages are added into that same list.
                                        honeybeeStatusList = page.records as MutableList<HoneybeeStatus>
                                        honeybeeStatusListAdapter.refresh(honeybeeStatusList)
                                    }
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {
                                    // An empty later page leaves `current` at the value it was
                                    // advanced to.
                                    if (page.records.isNullOrEmpty()) {
                                        mActivity.xToasts(R.string.no_more_data, 3)
                                    } else {
                                        viewBinding.statefulLayout.showContent()
                                        val records = page.records as MutableList<HoneybeeStatus>
                                        honeybeeStatusList.addAll(records)
                                        honeybeeStatusListAdapter.loadMore(records)
                                    }
                                    viewBinding.refreshLayout.finishLoadMore()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Joins the ids of all picked rows, in map order, into one comma string; ids "a" and "b" give
     * "a,b". On success it shows a toast, and neither the selection nor the list is reloaded.
     */
    private fun switch_(status: Int) {
        val ids = checkedHoneybeeStatusMap.values.joinToString(",") {
            // A picked record with a null id throws here, before any request is made.
            it.id!!
        }
        doAsync {
            AppRequest.getInstance().service.cmdControl(mapOf("ids" to ids, "status" to status, "stationId" to stationId))
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceSubscriber<Any>(mActivity) {
                    override fun onHandleSuccess(t: Any?) {
                        xToasts(R.string.use_success, 1)
                    }
                })
        }
    }
    
    companion object {
        private const val TAG = "StationSwitchHoneybeeFragment" //标识
    }
}
