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
import com.ralrevo.app.ui.activity.NotificationDetailActivity
import com.ralrevo.app.utils.LanguageUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import dates.DateFormatter

/**
 * The message tab: the user's messages page by page, filtered by the device type of the selected
 * tab (all, station, inverter, optimizer). A tap opens the message; long presses select messages
 * to mark them read, or all loaded unread messages are marked read at once.
 */
class MessageFragment : BaseFragment() {
    /**
     * Set in bindView; reading it earlier throws.
     */
    lateinit var viewBinding: FragmentMessageBinding

    /**
     * Evaluated on first use; the cast throws if the host activity is not a BaseActivity.
     */
    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private val messageListAdapter: MessageListAdapter by lazy {
        MessageListAdapter(requireContext(), ArrayList())
    }

    var pages: Long = 0
    var current = 1

    /**
     * Number of messages requested per page.
     */
    private var size = 20

    /**
     * deviceType sent with the list request: the tab position (1 station, 2 inverter, 3 optimizer),
     * null for the "all" tab.
     */
    private var deviceType: Int? = null

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentMessageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        super.initView()
        viewBinding.titleBar.setTypeface(pingfangMedium)
        for (title in listOf(R.string.msg_tab_all, R.string.msg_tab_station, R.string.msg_tab_inverter, R.string.msg_tab_optimizer)) {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(title)))
        }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = messageListAdapter
    }

    override fun initListener() {
        super.initListener()
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                deviceType = if (tab.position == 0) null else tab.position
                viewBinding.refreshLayout.autoRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pages are 1-based; past the last page only the toast is shown.
                if (current < pages) {
                    current++
                    search()
                } else {
                    mActivity.xToasts(R.string.no_more_data, 3)
                    viewBinding.refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Page 1 makes the response replace the list instead of appending.
                current = 1
                search()
            }
        })

        messageListAdapter.setOnItemClickListener(object : MessageListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, gneMessage: GneMessage) {
                val isChinese = LanguageUtil.isChinese(requireContext())
                val time = gneMessage.alarmTime ?: gneMessage.createTime
                startActivity(Intent(requireContext(), NotificationDetailActivity::class.java).apply {
                    putExtra(NotificationDetailActivity.EXTRA_TITLE,
                        if (isChinese) gneMessage.msgTitle else gneMessage.msgTitleEn ?: gneMessage.msgTitle)
                    putExtra(NotificationDetailActivity.EXTRA_MESSAGE,
                        if (isChinese) gneMessage.msgContent else gneMessage.msgContentEn ?: gneMessage.msgContent)
                    time?.let { putExtra(NotificationDetailActivity.EXTRA_TIME, DateFormatter.format(it, "yyyy-MM-dd HH:mm:ss")) }
                    putExtra(NotificationDetailActivity.EXTRA_ID, gneMessage.id)
                })
                // The detail screen reports the message read to the server.
                gneMessage.id?.let { messageListAdapter.markAsRead(setOf(it)) }
            }
        })

        viewBinding.tvMarkRead.setOnClickListener {
            if (!messageListAdapter.hasSelection()) {
                mActivity.xToasts(R.string.msg_no_selection, 3)
                return@setOnClickListener
            }
            read(messageListAdapter.selectedIds)
        }
        viewBinding.tvMarkAllRead.setOnClickListener {
            val unread = messageListAdapter.messageList.filter { it.status == 0 }.mapNotNull { it.id }.toSet()
            if (unread.isNotEmpty()) {
                read(unread)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Fires onRefresh, which loads the first page.
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * 获取消息列表
     */
    private fun search() {
        AppRequest.getInstance().service.getGneMessageList(current, size, deviceType = deviceType)
            .compose(ServiceRxSchedulers.compose(mActivity, false))
            .subscribe(object : ServiceSubscriber<Page<GneMessage>>(mActivity, false) {
                override fun onHandleSuccess(response: Page<GneMessage>?) {
                    val records = response?.records ?: emptyList()
                    pages = response?.pages ?: 0
                    if (current == 1) {
                        if (records.isEmpty()) {
                            viewBinding.statefulLayout.showEmpty()
                        } else {
                            viewBinding.statefulLayout.showContent()
                        }
                        messageListAdapter.refresh(records)
                        viewBinding.refreshLayout.finishRefresh()
                    } else {
                        messageListAdapter.loadMore(records)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * Marks ids read on the server, then in the list.
     */
    private fun read(ids: Set<String>) {
        AppRequest.getInstance().service.readGneMessage(ids.joinToString(","))
            .compose(ServiceRxSchedulers.compose(mActivity))
            .subscribe(object : ServiceSubscriber<Boolean>(mActivity) {
                override fun onHandleSuccess(data: Boolean?) {
                    if (data == true) {
                        messageListAdapter.markAsRead(ids)
                    }
                }
            })
    }
}
