/*
 * Lists the messages of the station given by the stationId extra, titled with stationName or, when
 * that extra is missing, the message-centre title. The tab listener, pull-to-refresh and load-more
 * all set current and deviceType and then call queryMessages, which replaces the list on page 1
 * and appends on later pages. A failed query rolls current back by one page. Marking read goes
 * through readMessages on the server, then updates the adapter, then fetches the station's unread
 * count into SpUtil as JSON.
 */
package com.ralrevo.app.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.adapter.MessageListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.GneMessage
import com.ralrevo.app.bean.GneMessageUnReadCountVo
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.ActivityStationNoticeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.SpUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * One station's messages (extras stationId, stationName), newest first, paged, under the same tabs
 * as the message centre. Marking messages read refreshes the station's cached unread count, which
 * StationActivity shows when it resumes.
 */
class StationNoticeActivity : BaseActivity() {

    private val viewBinding: ActivityStationNoticeBinding by lazy {
        ActivityStationNoticeBinding.inflate(layoutInflater)
    }

    private val messageListAdapter: MessageListAdapter by lazy {
        MessageListAdapter(this, ArrayList())
    }

    /**
     * Null when the extra is absent; queries then go out with a null stationId, and no unread
     * count is cached.
     */
    private var stationId: String? = null
    /**
     * One-based page number, reset to 1 by a tab change or a refresh and taken back by one when a
     * later page fails.
     */
    private var current: Int = 1
    private var size: Int = 20
    /**
     * Total page count from the last successful reply. It is 0 until then, so load-more before any
     * reply only shows the no-more-data toast.
     */
    private var pages: Long = 0
    /**
     * null lists every device type, which matches the first tab.
     */
    private var deviceType: Int? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        super.initView()
        stationId = intent.getStringExtra("stationId")
        viewBinding.titleBar.setTitle(intent.getStringExtra("stationName") ?: getString(R.string.message_center))
        viewBinding.titleBar.setLeftClickListener { finish() }
        viewBinding.tvMarkRead.setText(R.string.mark_read)
        viewBinding.tvMarkAllRead.setText(R.string.mark_all_read)
        listOf(R.string.msg_tab_all, R.string.msg_tab_station, R.string.msg_tab_inverter, R.string.msg_tab_optimizer)
            .forEach { viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(it))) }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = messageListAdapter
    }

    override fun initListener() {
        super.initListener()
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position indexes DEVICE_TYPES, so the tab order in initView must match
                // that array; a null tab falls back to position 0, the all tab.
                deviceType = DEVICE_TYPES[tab?.position ?: 0]
                current = 1
                queryMessages()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                current = 1
                queryMessages()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // current is compared with the Long pages. With pages 3, pages 2 and 3 load in
                // turn, and a pull at current 3 only toasts and closes the footer.
                if (current < pages) {
                    current++
                    queryMessages()
                } else {
                    xToasts(R.string.no_more_data, 3)
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }
        })
        messageListAdapter.setOnItemClickListener(object : MessageListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, gneMessage: GneMessage) {
                startActivity(NotificationDetailActivity.intentFor(this@StationNoticeActivity, gneMessage))
                // The list shows the message as read at once; neither the server nor the cached
                // unread count is updated here.
                gneMessage.id?.let { messageListAdapter.markAsRead(setOf(it)) }
            }
        })
        viewBinding.tvMarkRead.setOnClickListener {
            val ids = messageListAdapter.selectedIds
            if (ids.isEmpty()) {
                xToasts(R.string.msg_no_selection, 3)
            } else {
                readMessages(ids) { messageListAdapter.markAsRead(ids) }
            }
        }
        viewBinding.tvMarkAllRead.setOnClickListener {
            // Only loaded messages with status 0 are sent, so unread messages on pages not yet
            // loaded stay unread; with none, nothing happens.
            val ids = messageListAdapter.messageList.filter { it.status == 0 }.mapNotNull { it.id }.toSet()
            if (ids.isNotEmpty()) {
                readMessages(ids) { messageListAdapter.markAllAsRead() }
            }
        }
    }

    override fun initData() {
        super.initData()
        queryMessages()
    }

    private fun queryMessages() {
        // stationId and deviceType both narrow the list, and size stays 20 on every page.
        AppRequest.getInstance().service.getGneMessageList(current, size, stationId = stationId, deviceType = deviceType)
            .compose(ServiceRxSchedulers.compose(this, false))
            .doOnError {
                if (current == 1) {
                    viewBinding.refreshLayout.finishRefresh()
                } else {
                    current--
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }
            .subscribe(object : ServiceSubscriber<Page<GneMessage>>(this@StationNoticeActivity, false, "getGneMessageList") {
                override fun onHandleSuccess(data: Page<GneMessage>?) {
                    if (data == null) {
                        return
                    }
                    pages = data.pages ?: 0L
                    val records = data.records ?: emptyList()
                    // Page 1 replaces the whole list and picks the empty or content state; later
                    // pages only append.
                    if (current == 1) {
                        messageListAdapter.refresh(records)
                        if (records.isEmpty()) {
                            viewBinding.statefulLayout.showEmpty()
                        } else {
                            viewBinding.statefulLayout.showContent()
                        }
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        messageListAdapter.loadMore(records)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }
            })
    }

    /** Marks [ids] read for this station, then caches the station's new unread count. */
    private fun readMessages(ids: Set<String>, done: () -> Unit) {
        AppRequest.getInstance().service.readGneMessage(ids.joinToString(","), stationId)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<Boolean>(this@StationNoticeActivity, true, "readGneMessage") {
                override fun onHandleSuccess(data: Boolean?) {
                    // The adapter and the cache change only when the server answers true.
                    if (data == true) {
                        done()
                        stationId?.let { cacheUnreadCount(it) }
                    }
                }
            })
    }

    private fun cacheUnreadCount(stationId: String) {
        AppRequest.getInstance().service.getGneMessageCount(stationId)
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<GneMessageUnReadCountVo>(this@StationNoticeActivity) {
                override fun onHandleSuccess(data: GneMessageUnReadCountVo?) {
                    // Stored as Gson JSON under station_unread_message_count_vo. The cache keeps
                    // its old value when data is null or the request fails.
                    data?.let { SpUtil.getInstance().put("station_unread_message_count_vo", Gson().toJson(it)) }
                }
            })
    }

    companion object {
        /** The deviceType each tab filters by: all, station, inverter, optimizer. */
        private val DEVICE_TYPES = arrayOf<Int?>(null, 0, 1, 2)
    }
}
