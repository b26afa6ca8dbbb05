/*
 * Shows the user's stations in a paged list, filtered by four status tabs and an optional search
 * text, and lets each row open, edit, delete, switch running state or share a station. Every
 * filter change resets the page to 1 and goes through searchStations, which replaces the list on
 * page 1, appends on later pages, and drops responses whose filter has changed since the request
 * was sent. Per-status counts are cached as JSON in preferences and shown on the tab labels.
 * saveCount writes that cache and sends a broadcast, and dataReceiver reads it back into the
 * labels, so the counts update through a round trip rather than a direct call. Child screens are
 * opened through a single result launcher, whose result either reloads the list or applies a new
 * search.
 */
package com.ralrevo.app.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StringUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.adapter.StationListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.InviteStationReq
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationCount
import com.ralrevo.app.databinding.FragmentStationListBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SearchActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import com.ralrevo.app.ui.activity.StationActivity
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.SpUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.guidview.GuideCaseView
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * The lifecycle hooks of BaseFragment that are overridden here (bindView, initView, initData,
 * initListener, loadData) all use viewBinding, so they rely on bindView having run first.
 */
class StationListFragment : BaseFragment() {
    companion object {
        private const val TAG = "StationListFragment"
    }

    /**
     * Assigned in bindView. Every other member that touches the views needs that to have happened
     * already.
     */
    private lateinit var viewBinding: FragmentStationListBinding

    /**
     * Page count from the last successful response, defaulting to 0. onLoadMore only asks for
     * another page while current is below it.
     */
    private var pages: Long = 0
    /**
     * Record total for the current filter from the last response. When no search text is set, it
     * is copied into the matching field of stationCount.
     */
    private var total: Long = 0
    /**
     * Current search text. An empty string means no text filter, and only then are the tab counts
     * corrected from the list response.
     */
    private var search: String = ""
    /**
     * Status filter sent with the list request: null for all, 0 online, 1 offline, -1 installing.
     * These correspond to tab positions 0, 1, 2 and 3.
     */
    private var stationStatus: Int? = null
    /**
     * 1-based page number. Page 1 replaces the list and ends a refresh; any higher page appends
     * and ends a load-more.
     */
    private var current: Int = 1
    private var size: Int = 20
    /**
     * Stays null until counts are read from preferences or fetched from the server. onRefresh
     * fetches them only while it is still null.
     */
    private var stationCount: StationCount? = null
    /**
     * Kept in step with the adapter: replaced on page 1, appended on later pages, and filtered on
     * delete. installingStationId is picked from it.
     */
    private var stationList: MutableList<Station> = ArrayList()
    /**
     * Created with an empty list on first use. Rows arrive later through refresh and loadMore.
     */
    private val stationListAdapter: StationListAdapter by lazy {
        StationListAdapter(this, ArrayList())

    }
    /**
     * Time of the last centre click that did not scroll. A second click within 1000 ms of it
     * scrolls to the top.
     */
    private var titleBarClickTime: Long = 0
    /**
     * Id of a station that is not yet installed, set after each list load. While it is non-null,
     * the add button asks whether to create a new station or edit this one.
     */
    private var installingStationId: String? = null
    /**
     * Cast once, on first use. It requires the host activity to be a BaseActivity.
     */
    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. RESULT_OK from any child screen reloads page 1. Code 101
     * carries a new search text and the search list back.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // refresh goes through autoRefresh, so onRefresh clears the search text and
                // restarts from page 1 with the current tab.
                refresh()
            } else if (result.resultCode == 101) {
                // A missing extra or an all-blank query becomes an empty string, which removes the
                // text filter.
                search = result.data?.getStringExtra("queryText")?.trim() ?: ""
                if (StringUtils.isNotEmpty(search)) {
                    viewBinding.searchTextView.text = search
                } else {
                    viewBinding.searchTextView.text = getString(R.string.search_stations_ellipsis)
                }
                // Reset before fetching, so the results replace the list instead of being appended
                // to the old pages.
                current = 1
                searchStations()

                // Takes the list handed back under the extra if there is one. Otherwise it falls
                // back to the list stored in preferences, split on ';', and finally to an empty
                // list.
                var searchList: MutableList<String> =
                result.data?.getStringExtra("searchListKey")
                    ?.let { IntentDataHelper.getData(it) as MutableList<String>? }
                    ?: SpUtil.getInstance()
                        .getString("arlruibawlexgguariet")?.split(";")?.toMutableList()
                        ?: ArrayList()
                // A new, non-empty query goes to the front, and a query already present is left
                // where it is. With 10 entries stored, adding "abc" gives 11, and take(10) then
                // drops the oldest one.
                if (StringUtils.isNotEmpty(search) && !searchList.contains(search)) {
                    searchList.add(0, search)
                    if (searchList.size > 10) {
                        searchList = searchList.take(10).toMutableList()
                    }
                }
                // Written back on every 101 result, even when nothing was added, so whatever list
                // came back replaces the stored one.
                SpUtil.getInstance().put("arlruibawlexgguariet", searchList.toList().joinToString(";"))
            }
        }

    /**
     * Maps a status code to its tab, the inverse of the mapping in onTabSelected: -1 to tab 3, 0
     * to tab 1, 1 to tab 2, anything else to tab 0. Selecting a different tab triggers a reload
     * through the tab listener. Selecting the tab that is already chosen reaches onTabReselected,
     * which does nothing.
     */
    fun changeFragment(type: Int) {
        // Calls made while the fragment is not attached are ignored.
        if (isAdded) {
            when (type) {
                //安装中
                -1 -> {
                    viewBinding.tabLayout.getTabAt(3)?.select()
                }
                //在线
                0 -> {
                    viewBinding.tabLayout.getTabAt(1)?.select()
                }
                //离线
                1 -> {
                    viewBinding.tabLayout.getTabAt(2)?.select()
                }
                //全部
                else -> {
                    viewBinding.tabLayout.getTabAt(0)?.select()
                }
            }
        }
    }

    /**
     * Public entry point for closing any open swipe row. It does nothing while the fragment is not
     * attached.
     */
    fun closeSwipeLayout() {
        if (isAdded) {
            stationListAdapter.closeSwipeLayout()
        }
    }


    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The order in which tabs are added is what the position mappings in onTabSelected,
     * changeFragment and showCount depend on.
     */
    override fun initView() {
        super.initView()
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(R.string.all)))
        viewBinding.tabLayout.addTab(
            viewBinding.tabLayout.newTab().setText(getString(R.string.online))
        )
        viewBinding.tabLayout.addTab(
            viewBinding.tabLayout.newTab().setText(getString(R.string.offline))
        )
        viewBinding.tabLayout.addTab(
            viewBinding.tabLayout.newTab().setText(getString(R.string.installing))
        )
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = stationListAdapter
    }

    /**
     * Only the counts are loaded here. The first list load is started from loadData.
     */
    override fun initData() {
        super.initData()
        getStationCount()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setTypeface(pingfangMedium)
        // Opens setup for a new station. It first asks to edit the pending installing station
        // instead, if there is one.
        viewBinding.titleBar.setLeftClickListener {
            // Positive opens an empty setup screen. Negative fetches the pending station afresh
            // and opens setup with it.
            installingStationId?.let { stationId ->
                MaterialDialog.Builder(mActivity).iconRes(R.drawable.ic_warning).title(R.string.prompt)
                    .content(R.string.installing_station_edit_prompt)
                    .positiveText(R.string.create_new).negativeText(R.string.edit).onPositive { _, _ ->
                        stationListAdapter.closeSwipeLayout()
                        val intent = Intent(mActivity, SetupStationActivity::class.java)
                        requestDataLauncher.launch(intent)
                    }.onNegative { _, _ ->
                        //获取station
                        doAsync {
                            AppRequest.getInstance().service.getStation(stationId)
                                .compose(
                                    ServiceRxSchedulers.compose(mActivity)
                                ).subscribe(object :
                                    ServiceSubscriber<Station>(
                                        mActivity
                                    ) {
                                    override fun onHandleSuccess(station: Station?) {
                                        // The response can arrive after the fragment has been
                                        // detached, so nothing is launched then.
                                        if (station != null && isAdded) {
                                            val intent =
                                                Intent(
                                                    mActivity, SetupStationActivity::class.java
                                                )
                                            intent.putExtra(
                                                "station", IntentDataHelper.putData(station)
                                            )
                                            requestDataLauncher.launch(intent)
                                        }
                                    }
                                })
                        }
                    }.cancelable(true).autoDismiss(true).show()
            } ?: run {
                stationListAdapter.closeSwipeLayout()
                val intent = Intent(mActivity, SetupStationActivity::class.java)
                requestDataLauncher.launch(intent)
            }
        }
        // Double-tap detection: a click at t and another at t+800 ms scrolls to the top. The
        // timestamp is not reset after scrolling, so a third click within 1000 ms of the first
        // also scrolls.
        viewBinding.titleBar.setCenterClickListener {
            if (System.currentTimeMillis() - titleBarClickTime <= 1000) {
                viewBinding.recyclerView.layoutManager?.scrollToPosition(0)
            } else {
                titleBarClickTime = System.currentTimeMillis()
            }
        }

        // Passes the stored search list to the search screen. The chosen query comes back as
        // result code 101 to requestDataLauncher.
        viewBinding.searchBoxLinearLayout.setOnClickListener {
            // The stored value is split on ';', the same separator used when the list is saved.
            val searchList: List<String> =
                (SpUtil.getInstance()
                    .getString("arlruibawlexgguariet")
                    ?: "")
                    .split(";")
            val intent = Intent(mActivity, SearchActivity::class.java)
            intent.putExtra("searchListKey", IntentDataHelper.putData(searchList))
            intent.putExtra("hint", getString(R.string.search_stations_ellipsis))
            intent.putExtra("allowDelete", true)
            requestDataLauncher.launch(intent)
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Switching tabs keeps the search text but restarts paging at page 1 with the new
            // status.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                current = 1
                stationStatus = when (tab?.position) {
                    1 -> 0
                    2 -> 1
                    3 -> -1
                    else -> null
                }
                searchStations()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // The 100 ms delay lets the load-more animation start. Example: with pages = 3 and
            // current = 3, no request is made, a toast shows and the load-more ends.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                stationListAdapter.closeSwipeLayout()
                refreshLayout.layout.postDelayed({
                    if (current < pages) {
                        current++
                        searchStations()
                    } else {
                        mActivity.xToasts(R.string.no_more_data, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            // A pull-to-refresh always clears the search text and label. Counts are fetched only
            // if none have been loaded yet.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                stationListAdapter.closeSwipeLayout()
                refreshLayout.layout.postDelayed({
                    search = ""
                    viewBinding.searchTextView.text =
                        getString(R.string.search_stations_ellipsis)
                    current = 1
                    if (stationCount == null) {
                        count(false)
                    }
                    searchStations()
                }, 100)
            }
        })



        stationListAdapter.setOnItemClickListener(object : StationListAdapter.OnItemClickListener {
            // The station is fetched again before navigating. An installed station opens
            // StationActivity. An uninstalled one opens setup only if the list row's edit flag is
            // set; otherwise a toast explains it cannot be edited.
            override fun onItemClick(view: View, position: Int, data: Any) {
                stationListAdapter.closeSwipeLayout()
                val station = data as Station
                station.id?.let {
                    doAsync {
                        AppRequest.getInstance().service
                            .getStation(it)
                            .compose(ServiceRxSchedulers.compose(mActivity))
                            .subscribe(object : ServiceSubscriber<Station>(
                                mActivity
                            ) {
                                override fun onHandleSuccess(station: Station?) {
                                    if (station != null && isAdded) {
                                        if (station.installed == true) {
                                            val intent =
                                                Intent(mActivity, StationActivity::class.java)
                                            intent.putExtra(
                                                "station", IntentDataHelper.putData(station)
                                            )
                                            requestDataLauncher.launch(intent)
                                        } else if (data.edit) {
                                            val intent =
                                                Intent(
                                                    mActivity, SetupStationActivity::class.java
                                                )
                                            intent.putExtra(
                                                "station", IntentDataHelper.putData(station)
                                            )
                                            requestDataLauncher.launch(intent)
                                        } else {
                                            xToasts(R.string.cant_edit_station, 0)
                                        }
                                    }
                                }
                            })
                    }
                }
            }

            // Rows without an id do nothing. After confirmation the station is deleted on the
            // server first, and only then removed locally.
            override fun onItemDeleteClick(view: View, position: Int, data: Any) {
                (data as Station).id?.let {
                    MaterialDialog.Builder(requireContext()).iconRes(R.drawable.ic_confirm)
                        .title(R.string.confirm_title).content(R.string.station_delete_are_you_sure)
                        .positiveText(R.string.confirm).negativeText(R.string.cancel)
                        .onPositive { _, _ ->
                            stationListAdapter.closeSwipeLayout()
                            // The station with this id is removed from the list after the delete
                            // succeeds.
                            deleteStation(it, position)
                        }.show()
                }
            }

            // Unlike a row click, this always opens setup with the freshly fetched station,
            // whatever its installed state.
            override fun onItemEditClick(view: View, position: Int, data: Any) {
                (data as Station).id?.let {
                    doAsync {
                        AppRequest.getInstance().service.getStation(it)
                            .compose(ServiceRxSchedulers.compose(mActivity))
                            .subscribe(
                                object :
                                    ServiceSubscriber<Station>(
                                        mActivity
                                    ) {
                                    override fun onHandleSuccess(station: Station?) {
                                        if (station != null && isAdded) {
                                            val intent =
                                                Intent(
                                                    mActivity, SetupStationActivity::class.java
                                                )
                                            intent.putExtra(
                                                "station", IntentDataHelper.putData(station)
                                            )
                                            requestDataLauncher.launch(intent)
                                        }
                                    }
                                })
                    }
                }
            }

            // Choice 0 sends status 0 and choice 1 sends status 1, each after its own confirmation
            // dialog.
            override fun onItemSwitchClick(view: View, position: Int, data: Any) {
                val station = data as Station
                val contentList: List<String> = arrayListOf(
                    getString(R.string.running_state_normal_not_maintenance),
                    getString(R.string.running_state_stop_under_maintenance)
                )
                MaterialDialog.Builder(requireContext())
                    .title(station.name + "-" + getString(R.string.set_running_state))
                    .items(contentList).itemsCallbackSingleChoice(0) { _, _, which, text ->
                        if (which == 0) {
                            MaterialDialog.Builder(requireContext())
                                .iconRes(R.drawable.ic_confirm)
                                .title(R.string.confirm_title)
                                .content(R.string.running_state_normal_not_maintenance_confirm)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .onPositive { _, _ ->
                                    switch(0, station.id)
                                }.show()
                        } else {
                            MaterialDialog.Builder(requireContext())
                                .iconRes(R.drawable.ic_confirm)
                                .title(R.string.confirm_title)
                                .content(R.string.running_state_stop_under_maintenance_confirm)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .onPositive { _, _ ->
                                    switch(1, station.id)
                                }.show()
                        }
                        // Returning true lets the dialog accept the chosen item.
                        true
                    }.positiveText(R.string.confirm)
                    .negativeText(R.string.cancel).show()
            }

            // Works on a copy, so clearing the rights does not change the row shown in the list.
            // Only the rights the user holds are offered, and each offered flag is set back to
            // true only if it stays ticked. A station with no rights is shared straight away with
            // all three flags false.
            override fun onItemShareClick(view: View, position: Int, data: Any) {
                val station = (data as Station).copy()
                val rightList = ArrayList<String>()
                if (station.control) {
                    rightList.add(getString(R.string.control_right))
                }
                if (station.edit) {
                    rightList.add(getString(R.string.edit_right))
                }
                if (station.remove) {
                    rightList.add(getString(R.string.delete_right))
                }
                if (rightList.isNotEmpty()) {
                    station.control = false
                    station.edit = false
                    station.remove = false

                    MaterialDialog.Builder(requireContext())
                        .title(R.string.select_right)
                        .items(rightList)
                        .itemsCallbackMultiChoice((0 until rightList.size).toList().toTypedArray()) { _, which, text ->
                            text.forEach {
                                Log.e(TAG, it.toString())
                                // Matches on the label text, so the three right strings must
                                // differ from each other for each flag to be set correctly.
                                when (it) {
                                    getString(R.string.control_right) -> {
                                        station.control = true
                                    }
                                    getString(R.string.edit_right) -> {
                                        station.edit = true
                                    }
                                    getString(R.string.delete_right) -> {
                                        station.remove = true
                                    }
                                }
                            }
                            shareStation(station)
                            true
                        }.positiveText(R.string.confirm).negativeText(R.string.cancel).show()
                } else {
                    shareStation(station)
                }
            }
        })

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        // On Android 13 and later the export flag is passed explicitly when registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                dataReceiver,
                IntentFilter("action_station_count_received"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                dataReceiver,
                IntentFilter("action_station_count_received")
            )
        }
    }

    /**
     * Triggers the first load only while the list is empty, so coming back to a filled list does
     * not reload it.
     */
    override fun loadData() {
        super.loadData()
        if (stationList.isEmpty()) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Receives the count broadcast, including the one this fragment sends from saveCount, and
     * reloads the counts from preferences into the tab labels.
     */
    private val dataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_station_count_received" -> {
                    getStationCount()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stationListAdapter.closeSwipeLayout()
    }

    override fun onStop() {
        super.onStop()
        stationListAdapter.closeSwipeLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        stationListAdapter.closeSwipeLayout()
        // Wrapped because requireContext throws once the fragment is detached, and unregistering a
        // receiver that is not registered also throws.
        runCatching { requireContext().unregisterReceiver(dataReceiver) }
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Open swipe rows are closed before the list content is replaced.
        stationListAdapter.closeSwipeLayout()
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * Fetches the counts from the server and stores them through saveCount. The tab labels then
     * update through the broadcast. showNoNetworkError is passed to both the scheduler and the
     * subscriber.
     */
    private fun count(showNoNetworkError: Boolean = true) {
        doAsync {
            AppRequest.getInstance().service.countStation()
                .compose(
                    ServiceRxSchedulers.compose(
                        mActivity, showNoNetworkError
                    )
                ).subscribe(object : ServiceSubscriber<StationCount>(
                    mActivity, showNoNetworkError
                ) {
                    override fun onHandleSuccess(stationCount: StationCount?) {
                        if (stationCount != null && isAdded) {
                            saveCount(stationCount)
                        }
                    }
                })
        }

    }

    private fun deleteStation(stationId: String, stationPosition: Int) {
        doAsync {
            AppRequest.getInstance().service.removeStation(stationId)
                .compose(ServiceRxSchedulers.compose(mActivity)).subscribe(object :
                    ServiceSubscriber<Any>(
                        mActivity
                    ) {
                    override fun onHandleSuccess(data: Any?) {
                        if (isAdded) {
                            // Removes every entry with that id. The emptiness check below switches
                            // to the empty state once the last station is gone.
                            stationList.removeAll { it.id == stationId }
                            stationListAdapter.refresh(stationList)
                            if (stationList.isEmpty()) {
                                viewBinding.statefulLayout.showEmpty()
                            }
                        }
                    }
                })
        }

    }

    /**
     * Takes a snapshot of the filter before the request. A response is applied only if status,
     * page and search text still match. For example, if the user moves from All to Online while
     * the All request is pending, the All response is dropped, because null no longer equals 0.
     */
    private fun searchStations() {
        stationListAdapter.closeSwipeLayout()
        val requestStatus = stationStatus
        val requestPage = current
        val requestSearch = search
        doAsync {
            AppRequest.getInstance().service.queryStationList(current, size, search, stationStatus)
                .compose(
                    ServiceRxSchedulers.compose(
                        mActivity, false
                    )
                ).subscribe(object : ServiceSubscriber<Page<Station>>(
                    mActivity, false
                ) {
                    override fun onHandleSuccess(page: Page<Station>?) {
                        if (isAdded) {
                            uiThread {
                                if (page != null && requestStatus == stationStatus &&
                                    requestPage == current && requestSearch == search
                                ) {
                                    // Missing page or total values count as 0, which also stops
                                    // any further load-more.
                                    pages = page.pages ?: 0L
                                    total = page.total ?: 0L
                                    Log.e("ServiceSubscriber", "onHandleSuccess: total = $total")
                                    if (current == 1) {
                                        if (page.records != null && page.records!!.isNotEmpty()) {
                                            viewBinding.statefulLayout.showContent()
                                            // On page 1 the list is replaced by the response's own
                                            // record list.
                                            stationList = page.records as MutableList<Station>
                                            stationListAdapter.refresh(stationList)
                                            //显示指导
                                            val guideVId = SpUtil.getInstance().getInt("station_list_guide_key")
                                            val newId = guideVId + 1
                                            if (guideVId < 6) {
                                                // The rect is passed as centre x, centre y, width
                                                // and height. For example, with a title bar 1080 px
                                                // wide at 3x density, the width is 1080 - 60 = 1020,
                                                // the height is 318, and the centre x is 540. The
                                                // centre y lies below the status and title bars, at
                                                // 315 + 159 px.
                                                val width = viewBinding.titleBar.measuredWidth
                                                val height = viewBinding.titleBar.measuredHeight
                                                val statusHeight = viewBinding.statusBar.measuredHeight
                                                val l = width - DensityUtils.dp2px(activity, 20F)
                                                val t = DensityUtils.dp2px(activity, 106F)
                                                val right = width / 2
                                                val bottom = height + statusHeight + DensityUtils.dp2px(activity, 105F) + t / 2
                                                if (newId % 2 == 0) {
                                                    GuideCaseView.Builder(activity)
                                                        .title(getString(R.string.station_list_slide_guide))
                                                        .focusRectAtPosition(right, bottom, l, t)
                                                        .roundRectRadius(60)
                                                        .build().show()
                                                } else {
                                                    GuideCaseView.Builder(activity)
                                                        .picture(R.drawable.image_station_list_guide)
                                                        .focusRectAtPosition(right, bottom, l, t)
                                                        .roundRectRadius(60)
                                                        .build().show()
                                                }
                                                SpUtil.getInstance().put("station_list_guide_key", newId)
                                            }
                                        } else {
                                            viewBinding.statefulLayout.showEmpty()
                                        }
                                        viewBinding.refreshLayout.finishRefresh()
                                    } else {
                                        if (page.records != null && page.records!!.isNotEmpty()) {
                                            viewBinding.statefulLayout.showContent()
                                            val list: MutableList<Station> =
                                                page.records as MutableList<Station>
                                            stationList.addAll(list)
                                            stationListAdapter.loadMore(list)
                                        } else {
                                            mActivity.xToasts(R.string.no_more_data, 3)
                                        }
                                        viewBinding.refreshLayout.finishLoadMore()
                                    }
                                    // On the All tab this is the first uninstalled station among
                                    // the loaded rows, or null if there is none. On the installing
                                    // tab it is simply the first row. The other tabs leave it
                                    // unchanged.
                                    if (stationStatus == null) {
                                        installingStationId =
                                            stationList.firstOrNull { it.installed == false }?.id
                                    } else if (stationStatus == -1 && stationList.isNotEmpty()) {
                                        installingStationId = stationList[0].id
                                    }

                                    //更新数量
                                    if (StringUtils.isEmpty(search)) {
                                        stationCount?.let {
                                            when (stationStatus) {
                                                null -> {
                                                    if (it.total != total.toInt()) {
                                                        it.total = total.toInt()
                                                        saveCount(it)
                                                    }
                                                }
                                                0 -> {
                                                    if (it.online != total.toInt()) {
                                                        it.online = total.toInt()
                                                        saveCount(it)
                                                    }
                                                }
                                                1 -> {
                                                    if (it.offline != total.toInt()) {
                                                        it.offline = total.toInt()
                                                        saveCount(it)
                                                    }
                                                }
                                                -1 -> {
                                                    if (it.building != total.toInt()) {
                                                        it.building = total.toInt()
                                                        saveCount(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Network failures and server-reported errors both end the running refresh or
                    // load-more through showError.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showError(asyncContext = this@doAsync)
                    }

                    override fun onHandleError(errorMsg: String?) {
                        super.onHandleError(errorMsg)
                        showError(asyncContext = this@doAsync)
                    }
                })
        }

    }

    /**
     * Ends whichever action is running, refresh for page 1 and load-more otherwise, whose page is
     * asked for again by the next one. The retry action runs a full refresh.
     */
    private fun showError(asyncContext: AnkoAsyncContext<StationListFragment>) {
        asyncContext.uiThread {
            if (current == 1) {
                viewBinding.refreshLayout.finishRefresh()
            } else {
                current--
                viewBinding.refreshLayout.finishLoadMore()
            }
            viewBinding.statefulLayout.showError {
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Each tab label gets its count on a second line, for example the online label followed by
     * "\n(5)". Tab indices follow the order set up in initView.
     */
    private fun showCount() {
        stationCount?.let {
            if (isAdded) {
                viewBinding.tabLayout.getTabAt(0)?.text =
                    getString(R.string.all) + "\n(" + it.total + ")"
                viewBinding.tabLayout.getTabAt(1)?.text =
                    getString(R.string.online) + "\n(" + it.online + ")"
                viewBinding.tabLayout.getTabAt(2)?.text =
                    getString(R.string.offline) + "\n(" + it.offline + ")"
                viewBinding.tabLayout.getTabAt(3)?.text =
                    getString(R.string.installing) + "\n(" + it.building + ")"
            }
        }
    }

    /**
     * Runs in the background so the waits do not block the UI. It waits for counts stored by
     * another sender, sleeping 1500, 1350, … 150 ms, which is 10 sleeps and 8250 ms at most. If
     * nothing readable is found, it falls back to fetching from the server.
     */
    private fun getStationCount() {
        doAsync {
            //还没有收到节点数量信息时轮询等待，仍然没有就直接接口获取一遍
            var json: String? = SpUtil.getInstance().getString("arlruibxiybr", null)
            var sleepTime = 1500L
            while (json == null && sleepTime > 0) {
                Thread.sleep(sleepTime)
                sleepTime -= 150L
                json = SpUtil.getInstance().getString("arlruibxiybr", null)
            }
            // Unparsable JSON becomes null here, and a null string also gives null, so both lead
            // to the server fetch.
            val savedCount = runCatching {
                Gson().fromJson(json, StationCount::class.java)
            }.getOrNull()
            if (savedCount != null) {
                stationCount = savedCount
                // Labels are set on the main thread.
                uiThread {
                    showCount()
                }
            } else if (isAdded) {
                count(false)
            }
        }

    }

    /**
     * Persists the counts as JSON and broadcasts the change. Listeners, this fragment included,
     * reread the value through getStationCount.
     */
    private fun saveCount(stationCount: StationCount) {
        if (isAdded) {
            SpUtil.getInstance().put("arlruibxiybr", Gson().toJson(stationCount))
            val intent =
                Intent("action_station_count_received")
            requireContext().sendBroadcast(intent)
        }
    }

    /**
     * Asks for the account to invite and sends the station id together with its right flags.
     * autoDismiss is false, so each button dismisses the dialog itself. The account text must be
     * between 1 and 255 characters.
     */
    private fun shareStation(data: Station) {
        MaterialDialog.Builder(requireContext()).iconRes(R.drawable.icon_share_station)
            .title(R.string.share_station).content(R.string.enter_the_mobile_phone_number)
            .inputType(InputType.TYPE_CLASS_TEXT)
            .input(getString(R.string.account_hint), "", false) { _, input ->
            }.inputRange(1, 255).positiveText(R.string.confirm)
            .negativeText(R.string.cancel).onPositive { dialog, _ ->
                val account: String = dialog.inputEditText!!.text.toString()
                doAsync {
                    // A single-item list containing the station id and its control, edit and
                    // remove flags as chosen in onItemShareClick.
                    val req = listOf(
                        InviteStationReq(
                            data.id, data.control, data.edit, data.remove
                        )
                    )
                    AppRequest.getInstance().service.sendInviteWithRight(
                        InviteReq(
                            account, req
                        )
                    )
                        .compose(
                            ServiceRxSchedulers.compose(
                                mActivity
                            )
                        ).subscribe(object : ServiceSubscriber<Boolean>(
                            mActivity
                        ) {
                            override fun onHandleSuccess(result: Boolean?) {
                                if (isAdded) {
                                    if (result == true) {
                                        xToasts(
                                            R.string.send_invitation_successfully, 1
                                        )
                                    } else {
                                        xToasts(
                                            R.string.send_invitation_failed, 0
                                        )
                                    }
                                }
                            }
                        })
                }
                // The dialog closes as soon as the request starts. The outcome is shown later as a
                // toast.
                dialog.dismiss()
            }.onNegative { dialog, _ ->
                dialog.dismiss()
            }.cancelable(true).autoDismiss(false).show()
    }

    /**
     * Sends the running-state command with the fixed "ids" value, the chosen status and the
     * station id. A null id sends nothing.
     */
    private fun switch(status: Int, stationId: String?) {
        if (stationId != null) {
            doAsync {
                AppRequest.getInstance().service.cmdControl(
                    mapOf(
                        "ids" to "FFFFFFFF",
                        "status" to status,
                        "stationId" to stationId
                    )
                )
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity
                        )
                    ).subscribe(object : ServiceSubscriber<Any>(
                        mActivity
                    ) {
                        override fun onHandleSuccess(data: Any?) {
                            if (isAdded) {
                                xToasts(R.string.send_successfully, 1)
                            }
                        }
                    })
            }
        }
    }
}
