/*
 * Pages through the messages of the message centre, filtered by the device type of the selected
 * tab. The tab listener, refresh and load-more set current and deviceType and call queryMessages.
 * Its reply replaces the list on page 1 or appends on later pages, and a failure goes to
 * showError, which rolls the page back and offers a retry from page 1. Marking read goes through
 * readMessages, whose callback updates the adapter only after the server agrees. The network
 * callbacks check isAdded, since replies can arrive after the fragment has left its activity.
 */
package com.ralrevo.app.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.ralrevo.app.R
import com.ralrevo.app.adapter.MessageListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.GneMessage
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentMessageBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.NoticeSetupActivity
import com.ralrevo.app.ui.activity.NotificationDetailActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * The message centre tab: the user's messages, newest first, paged, under four tabs (all, and the
 * messages of stations, inverters and optimizers). A tap opens the message, which marks it read; a
 * long press selects it for "mark read". The title bar opens the notice settings.
 */
class MessageFragment : BaseFragment() {

    /**
     * Set in bindView, so no member may touch it before bindView has run.
     */
    private lateinit var viewBinding: FragmentMessageBinding

    /**
     * The cast throws if the host is not a BaseActivity or the fragment is detached at first use;
     * after that first use it keeps the same activity.
     */
    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private val messageListAdapter: MessageListAdapter by lazy {
        // requireContext makes this lazy fail if it is first touched while detached; initView
        // touches it when setting the adapter.
        MessageListAdapter(requireContext(), ArrayList())
    }

    /** One-based; back to 1 whenever the tab or a refresh changes what is listed. */
    private var current: Int = 1
    private var size: Int = 20
    /**
     * Page count from the last reply. Load-more compares current with it, so 0 before any reply
     * means load-more only toasts.
     */
    private var pages: Long = 0

    /** null lists every message; otherwise the deviceType of the tab (DEVICE_TYPES). */
    private var deviceType: Int? = null

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentMessageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        super.initView()
        viewBinding.titleBar.disableLeftView()
        viewBinding.titleBar.setTitle(getString(R.string.message_center))
        viewBinding.titleBar.setTypeface(pingfangMedium)
        viewBinding.titleBar.addAction(object : TitleBar.TextAction(getString(R.string.notice_setup_title)) {
            override fun performAction(view: View) {
                startActivity(Intent(mActivity, NoticeSetupActivity::class.java))
            }
        })
        viewBinding.tvMarkRead.setText(R.string.mark_read)
        viewBinding.tvMarkAllRead.setText(R.string.mark_all_read)
        // The tab order is the order of DEVICE_TYPES.
        listOf(R.string.msg_tab_all, R.string.msg_tab_station, R.string.msg_tab_inverter, R.string.msg_tab_optimizer)
            .forEach { viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(it))) }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = messageListAdapter
    }

    override fun initListener() {
        super.initListener()
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position indexes DEVICE_TYPES, and a null tab counts as position 0, the
                // all tab. A tab change always starts again at page 1.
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
                if (current < pages) {
                    current++
                    queryMessages()
                } else {
                    mActivity.xToasts(R.string.no_more_data, 3)
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        messageListAdapter.setOnItemClickListener(object : MessageListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, gneMessage: GneMessage) {
                startActivity(NotificationDetailActivity.intentFor(mActivity, gneMessage))
                // The detail screen marks it read on the server; the list shows it read at once.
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
            // Only loaded messages with status 0 are sent, so messages on pages not yet loaded are
            // untouched; with no unread message loaded, no request goes out.
            val ids = messageListAdapter.messageList.filter { it.status == 0 }.mapNotNull { it.id }.toSet()
            if (ids.isNotEmpty()) {
                readMessages(ids) { messageListAdapter.markAllAsRead() }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // Returning to the tab keeps the pages already loaded.
        if (messageListAdapter.itemCount == 0) {
            // The query uses whatever current and deviceType hold, which start as page 1 of the
            // all tab.
            queryMessages()
        }
    }

    private fun queryMessages() {
        AppRequest.getInstance().service.getGneMessageList(current, size, deviceType = deviceType)
            .compose(ServiceRxSchedulers.compose(mActivity, false))
            .subscribe(object : ServiceSubscriber<Page<GneMessage>>(mActivity, false, "getGneMessageList") {
                override fun onHandleSuccess(data: Page<GneMessage>?) {
                    // A reply that arrives after the fragment was removed is ignored, so no view
                    // is touched without a host.
                    if (!isAdded || data == null) {
                        return
                    }
                    // A missing page count becomes 0, which stops further load-more.
                    pages = data.pages ?: 0L
                    val records = data.records ?: emptyList()
                    if (current == 1) {
                        messageListAdapter.refresh(records)
                        if (records.isEmpty()) {
                            viewBinding.statefulLayout.showEmpty()
                        } else {
                            viewBinding.statefulLayout.showContent()
                        }
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        // An empty later page keeps the list as it is and tells the user there is
                        // no more data, while current stays on that empty page.
                        if (records.isEmpty()) {
                            mActivity.xToasts(R.string.no_more_data, 3)
                        } else {
                            messageListAdapter.loadMore(records)
                        }
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }

                // A failure of the request itself and an error reported through onHandleError both
                // end in showError.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showError()
                }

                override fun onHandleError(errorMsg: String?) {
                    super.onHandleError(errorMsg)
                    showError()
                }
            })
    }

    private fun showError() {
        if (!isAdded) {
            return
        }
        // When page 1 fails, only the refresh header closes. When a later page fails, current goes
        // back one: a failure at page 2 leaves current at 1, and the next load-more asks for page
        // 2 again.
        if (current == 1) {
            viewBinding.refreshLayout.finishRefresh()
        } else {
            current--
            viewBinding.refreshLayout.finishLoadMore()
        }
        // The retry of the error state reloads page 1 of the current tab.
        viewBinding.statefulLayout.showError {
            current = 1
            queryMessages()
        }
    }

    /** The ids go out joined by ","; [done] runs once the server has marked them. */
    private fun readMessages(ids: Set<String>, done: () -> Unit) {
        // Unlike the station screen, no station id is sent.
        AppRequest.getInstance().service.readGneMessage(ids.joinToString(","))
            .compose(ServiceRxSchedulers.compose(mActivity))
            .subscribe(object : ServiceSubscriber<Boolean>(mActivity, true, "readGneMessage") {
                override fun onHandleSuccess(data: Boolean?) {
                    // The list changes only when the server answers true and the fragment is still
                    // attached.
                    if (data == true && isAdded) {
                        done()
                    }
                }
            })
    }

    companion object {
        private const val TAG = "MessageFragment"

        /** The deviceType each tab filters by: all, station, inverter, optimizer. */
        private val DEVICE_TYPES = arrayOf<Int?>(null, 0, 1, 2)
    }
}
