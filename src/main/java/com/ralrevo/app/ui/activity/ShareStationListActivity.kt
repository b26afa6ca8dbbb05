/*
 * Loads stations page by page from a remote query, lets the user tick stations and pick each one's
 * authorities, and then sends them in one invitation with a reason. Pull-to-refresh, load-more and
 * search submission set the page number and query and call search(), whose success handler
 * replaces or extends stationList and the adapter. Ticks live in checkedStationMap, keyed by row
 * position. The select-all button and the row checkboxes update each other, with doChange
 * suppressing the listener for one programmatic toggle. The share button turns the map into
 * InviteStationReq entries.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ShareStationListItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InviteReq
import com.ralrevo.app.bean.InviteStationReq
import com.ralrevo.app.bean.Page
import com.ralrevo.app.bean.Station
import com.ralrevo.app.databinding.ActivityShareStationListBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.SpUtil
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.searchview.MaterialSearchView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils
import app.util.StringUtils

class ShareStationListActivity : BaseActivity() {

    companion object {
        private const val TAG = "ShareStationList"
    }

    /**
     * Inflated on first access, which is bindView's setContentView call.
     */
    private val viewBinding by lazy {
        ActivityShareStationListBinding.inflate(layoutInflater)
    }

    /**标题被点击的时机*/
    private var titleBarClickTime: Long = 0

    /**电站列表*/
    private var stationList: MutableList<Station> = mutableListOf()

    /**放置已选中的电站，给电站的权限设置好*/
    private var checkedStationMap: MutableMap<Int, Station> = LinkedHashMap() //以 position 为键
    /**
     * Starts empty; search() fills it through refresh for page 1 and loadMore for later pages.
     */
    private val adapter by lazy {
        ShareStationListItemAdapter(this, mutableListOf())
    }

    /**
     * 搜索记录，存于SharedPreferences中
     */
    private var searchHistory = ""
    /**
     * Query text sent with every page request; pull-to-refresh blanks it, so a refresh lists
     * unfiltered stations.
     */
    private var search = ""

    private var pages: Long = 0    //总页数
    private var total: Long = 0    //数据总数
    /**
     * One-based page; onLoadMore increments it before requesting, and a failed later page
     * decrements it again.
     */
    private var current = 1                     //当前页码
    /**
     * Page size passed to queryStationList; it is never changed.
     */
    private var size: Int = 20

    /**用于标识 SelectAllButton 是否触发逻辑*/
    private var doChange = true


    override fun bindView() {
        setContentView(viewBinding.root)
    }


    override fun initData() {
        super.initData()
        // History is one semicolon-joined string, and splitting it gives the suggestion array; the
        // `!!` assumes the store returns non-null.
        searchHistory = SpUtil.getInstance().getString("arlruibawlexgguariet", "")!!
        viewBinding.searchView.setSuggestions(searchHistory.split(";").toTypedArray())
        // autoRefresh fires onRefresh below, so the first page is loaded through the same path as
        // a pull.
        viewBinding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { v: View? -> finish() }
            .addAction(object : TitleBar.ImageAction(R.drawable.ic_action_search) {
                override fun performAction(view: View) {
                    viewBinding.searchView.showSearch()
                }
            })
        viewBinding.titleBar
            .setCenterClickListener { v ->
                if (System.currentTimeMillis() - titleBarClickTime > 1000) {
                    titleBarClickTime = System.currentTimeMillis()
                } else {
                    viewBinding.recyclerView.layoutManager?.scrollToPosition(0)
                }
            }
            .setTypeface(getPingfangMedium())

        viewBinding.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting restarts paging at page 1 with the new query, without going through
                // the refresh layout.
                search = query
                current = 1
                search()
                if (StringUtils.isNotBlank(search)) {
                    //记住历史
                    if (!searchHistory.split(";").contains(query)) {
                        //以前的搜索历史记录条数
                        val split = searchHistory.split(";")
                        val length = split.size
                        //拼接新的搜索记录
                        searchHistory = if (StringUtils.isBlank(searchHistory)) {
                            search //第一次使用，历史记录为空
                        } else {
                            "$search;$searchHistory"
                        }
                        //最多保留10条
                        if (length >= 10) {
                            searchHistory = searchHistory.split(";").take(10).joinToString(";")
                        }
                        // 搜索后保存到缓存（共享）
                        SpUtil.getInstance().put("arlruibawlexgguariet", searchHistory)
                        viewBinding.searchView.setSuggestions(searchHistory.split(";").toTypedArray())
                    }
                }
                // Returning false leaves the search view's own submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        viewBinding.searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
            override fun onSearchViewShown() {
                // Reopening the search box shows the query currently in effect.
                viewBinding.searchView.setQuery(search, false)
            }

            override fun onSearchViewClosed() {
            }
        })

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // After 100 ms the next page is requested only while current < pages. For example,
                // with pages = 3 and current = 3, it shows the all-loaded toast and ends the
                // load-more instead.
                refreshLayout.layout.postDelayed({
                    if (current < pages) {       			//如果当前所在页面不是总页面部分就加载数据，否则提示已加载全部
                        current++
                        search()
                    } else {
                        xToasts(R.string.toast_msg_all_loaded, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                search = ""//刷新清空搜索框的字符
                refreshLayout.layout.postDelayed({
                    current = 1
                    search()
                }, 100)
            }
        })

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        adapter.setOnItemClickListener(object : ShareStationListItemAdapter.OnItemClickListener {
            override fun onCheckBoxCheckedChangeListener(
                view: View,
                position: Int,
                item: Any?,
                isChecked: Boolean
            ) {
                if (isChecked) {            //选中
                    //选中后选择权限
                    val station = (item as Station).copy()
                    val briefList = mutableListOf<String>()
                    // Only authorities the station has are offered; all start preselected through
                    // the indices passed below.
                    if (station.control) briefList.add(getString(R.string.control_authority))
                    if (station.edit) briefList.add(getString(R.string.edit_authority))
                    if (station.remove) briefList.add(getString(R.string.delete_authority))
                    // A station with authorities has its flags cleared and then set only for the
                    // option texts returned in which.
                    if (briefList.isNotEmpty()) {
                        station.control = false
                        station.edit = false
                        station.remove = false
                        MaterialDialog.Builder(this@ShareStationListActivity)
                            .title(R.string.custom_authority)
                            .items(briefList)
                            .itemsCallbackMultiChoice(briefList.indices.toList().toTypedArray()
                            ) { _, _, which ->
                                which.forEach {
                                    Log.e(TAG, "onCheckBoxCheckedChangeListener: $it")
                                    if (it == getString(R.string.control_authority)) {     //控制
                                        station.control = true
                                    } else if (it == getString(R.string.edit_authority)) {     //编辑
                                        station.edit = true
                                    } else if (it == getString(R.string.delete_authority)) {     //删除
                                        station.remove = true
                                    }
                                }
                                Log.e(TAG, "分享电站: $station")
                                // The map entry for this row is written only in this callback, and
                                // the dismiss listener reapplies ticks from the map.
                                checkedStationMap[position] = station
                                true
                            }
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .dismissListener {
                                // Rows left without a map entry are unticked again.
                                adapter.checkedList(checkedStationMap.keys.toMutableList())
                                adapter.notifyDataSetChanged()
                                syncSelectAll()
                            }
                            .show()
                    } else {
                        // A station without any authority is stored as it is, with no dialog.
                        checkedStationMap[position] = station
                    }
                } else {    //取消选择
                    checkedStationMap.remove(position)
                }

                // Keeps select-all in step with the ticks. doChange = false makes its listener
                // skip this toggle and reset the flag. While the dialog is open the row is not yet
                // in the map, so syncSelectAll on dismiss corrects the button afterwards.
                if (checkedStationMap.size == stationList.size) {     //全选
                    if (!viewBinding.selectAllButton.isChecked) {
                        doChange = false
                        viewBinding.selectAllButton.toggle()
                    }
                } else {
                    if (viewBinding.selectAllButton.isChecked) {
                        doChange = false
                        viewBinding.selectAllButton.toggle()
                    }
                }
            }
        })

        viewBinding.selectAllButton.setOnCheckedChangeListener { _, isChecked ->     //全选按钮
            if (doChange) {
                if (isChecked) {        //全选
                    // Selecting all keys every row by its index, with a copy that carries all the
                    // authorities the station has.
                    checkedStationMap = stationList.mapIndexed { i, station -> i to station.copy() }.toMap().toMutableMap()
                } else {    //全不选
                    checkedStationMap.clear()
                }
                adapter.checkedList(checkedStationMap.keys.toMutableList())
            } else {
                // Consumes the programmatic toggle made by the row listener or syncSelectAll.
                doChange = true
            }
        }

        viewBinding.shareTextView.setOnClickListener {
            // At least one ticked station is required before the reason dialog opens.
            if (checkedStationMap.isEmpty()) {
                xToasts(R.string.please_checked_station, 0)
                return@setOnClickListener
            }

            // autoDismiss(false) keeps the dialog open until a button calls dismiss. The reason is
            // required and limited to 1–255 characters.
            val materialDialog = MaterialDialog.Builder(this@ShareStationListActivity)
                .iconRes(R.drawable.code_image)
                .title(R.string.share)
                .content(R.string.please_enter_reason)
                .inputType(1)
                .input(
                    getString(R.string.reason),
                    "",
                    false
                ) { _, _ -> }
                .inputRange(1, 255)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    val text = dialog.inputEditText!!.text.toString()
                    // The request is built from the map as it stands when OK is pressed, with one
                    // entry per ticked row.
                    doAsync {
                        val inviteStationList = mutableListOf<InviteStationReq>()
                        checkedStationMap.forEach { station ->
                            inviteStationList.add(
                                InviteStationReq(
                                    station.value.id,
                                    station.value.control,
                                    station.value.edit,
                                    station.value.remove
                                )
                            )
                        }
                        // A true result shows the success toast; false or null shows the failure
                        // toast.
                        AppRequest.getInstance().service.sendInviteWithRight(InviteReq(text, inviteStationList))
                            .compose(ServiceRxSchedulers.compose(
                                    this@ShareStationListActivity
                                )
                            )
                            .subscribe(object : ServiceSubscriber<Boolean>(this@ShareStationListActivity) {
                                override fun onHandleSuccess(t: Boolean?) {
                                    if (t == true) {
                                        xToasts(R.string.share_station_success, 1)
                                    } else {
                                        xToasts(R.string.share_station_fail, 0)
                                    }
                                }
                            })
                    }
                    // The dialog closes at once, without waiting for the server's reply.
                    dialog.dismiss()
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .cancelable(true)
                .autoDismiss(false)
            materialDialog.show()
        }

    }

    override fun initView() {
        super.initView()
        // Submit-on-click makes tapping a suggestion submit it as a query.
        viewBinding.searchView.setVoiceSearch(false)
        viewBinding.searchView.setEllipsize(true)
        viewBinding.searchView.setSubmitOnClick(true)

        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        // This is the only adapter for the list; search() changes its contents through refresh and
        // loadMore.
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first closes an open search box, and finishes only when none is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (viewBinding.searchView.isSearchOpen) viewBinding.searchView.closeSearch() else finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * An empty list never counts as all selected. The button is toggled, with its listener
     * suppressed, only when its state differs.
     */
    private fun syncSelectAll() {
        val all = stationList.isNotEmpty() && checkedStationMap.size == stationList.size
        if (all != viewBinding.selectAllButton.isChecked) {
            doChange = false
            viewBinding.selectAllButton.toggle()
        }
    }


    //*********************************查询********************************************************//

    private fun search() {
        // The request uses current, size and search as they are when it is sent, and results are
        // applied on the UI thread.
        doAsync {
            AppRequest.getInstance().service.queryStationList(current, size, search)
                .compose(ServiceRxSchedulers.compose(this@ShareStationListActivity, false))
                .subscribe(object : ServiceSubscriber<Page<Station>>(this@ShareStationListActivity, false) {
                    private fun showError() {
                        uiThread {
                            // Page 1 failing ends the refresh; a later page failing ends the
                            // load-more instead, and is asked for again by the next one.
                            if (current == 1) viewBinding.refreshLayout.finishRefresh() else {
                                current--
                                viewBinding.refreshLayout.finishLoadMore()
                            }
                            // Retrying from the error view calls autoRefresh, which restarts at
                            // page 1 with the query cleared.
                            viewBinding.statefulLayout.showError { v -> viewBinding.refreshLayout.autoRefresh() }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showError()
                    }

                    override fun onHandleError(message: String?) {
                        super.onHandleError(message)
                        showError()
                    }

                    override fun onHandleSuccess(page: Page<Station>?) {
                        Log.e("ServiceSubscriber", "onHandleSuccess: " + page)
                        uiThread {
                            if (page != null) {
                                // Missing counts become 0. With pages at 0, every later load-more
                                // reports everything loaded.
                                pages = page.pages ?: 0
                                total = page.total ?: 0
                                Log.e("ServiceSubscriber", "onHandleSuccess: total = " + total)
                                if (current == 1) { //第一页
                                    // A first page clears the selection; an empty or missing one also
                                    // empties the list and shows the empty state.
                                    checkedStationMap.clear()
                                    page.records?.takeIf { it.isNotEmpty() }?.run {
                                        viewBinding.statefulLayout.showContent()
                                        // The response list itself becomes stationList, so later
                                        // pages are appended to it.
                                        stationList = this as MutableList<Station>
                                        adapter.refresh(stationList)
                                    } ?: run {
                                        stationList = mutableListOf()
                                        adapter.refresh(stationList)
                                        viewBinding.statefulLayout.showEmpty()
                                    }
                                    // After the clear this gives the adapter an empty checked
                                    // list, so no row stays ticked across a refresh.
                                    adapter.checkedList(checkedStationMap.keys.toMutableList())
                                    syncSelectAll()
                                    viewBinding.refreshLayout.finishRefresh()
                                } else {        //加载更多
                                    page.records?.takeIf { it.isNotEmpty() }?.run {
                                        viewBinding.statefulLayout.showContent()
                                        val list = this as MutableList<Station>
                                        // Appended rows continue the positions of earlier rows, so
                                        // map keys taken from positions stay valid.
                                        stationList.addAll(list)
                                        adapter.loadMore(list)
                                    } ?: run {
                                        // An empty later page leaves current incremented, and only
                                        // the toast is shown.
                                        xToasts(R.string.toast_msg_all_loaded, 3)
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
