/*
 * Shows the invites the user has shared with others as a paged list and lets each one be
 * cancelled. Pull-to-refresh resets the page counter to 1, and load-more advances it, before
 * calling search. search asks the service for that page and, on the main thread, either replaces
 * the list (page 1) or appends to it (later pages), then stops the matching refresh or load-more
 * indicator. The fields current, pages and inviteList are shared between the refresh listener and
 * the search callback. Picking "cancel" in an item's menu calls the service and then triggers a
 * refresh, which reloads page 1.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ShareWithOthersAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Invite
import com.ralrevo.app.bean.Page
import com.ralrevo.app.databinding.FragmentShareWithOthersBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.ShareStationListActivity
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils

class ShareWithOthersFragment : BaseFragment() {
    lateinit var viewBinding: FragmentShareWithOthersBinding
    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private val shareWithOthersAdapter: ShareWithOthersAdapter by lazy {
        ShareWithOthersAdapter(requireContext(), ArrayList())
    }

    /**
     * Holds the rows shown so far; page 1 replaces this reference with the response's records
     * list, and later pages are appended to it.
     */
    var inviteList: MutableList<Invite> = ArrayList()

    /**
     * Page count from the last response; it is 0 until a response arrives, so a load-more before
     * then only shows the no-more-data toast.
     */
    var pages: Long = 0
    var total: Long = 0
    /**
     * 1-based page index sent to the service, also read by the callback to tell a refresh from a
     * load-more.
     */
    var current = 1
    private var size = 20

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentShareWithOthersBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initListener() {
        super.initListener()
        shareWithOthersAdapter.setOnItemClickListener(object : ShareWithOthersAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, any: Any) {
                // The cast assumes the adapter always passes an Invite as the third argument.
                val invite = any as Invite
                // Invites with status -1 offer no menu
                if (invite.acceptStatus != null) {
                    if (invite.acceptStatus == -1) {
                        return
                    }
                }
                showOptMenuItemDialog(position, invite)
            }
        })

        viewBinding.newShareTextView.setOnClickListener {
            requireActivity().startActivity<ShareStationListActivity>()
        }

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // With pages = 3, load-more fetches page 2 and then page 3; at current = 3 the
                    // check fails and the user gets the toast instead.
                    if (current < pages) {
                        current++
                        search()
                    }else{
                        (activity as BaseActivity).xToasts(R.string.no_more_data, 3)
                    // The indicator is stopped here only when no request is made; otherwise the
                    // search callback stops it.
                    viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // Resetting to 1 makes the callback treat the result as a first page, so it
                    // replaces the list instead of appending to it.
                    current = 1
                    search()
                }, 100)
            }
        })
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = shareWithOthersAdapter
    }


    override fun initData() {
        super.initData()
        // autoRefresh fires onRefresh, so the first load goes through the same path as a
        // pull-to-refresh.
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * 获取分享列表
     */
    private fun search() {
        doAsync {
            AppRequest.getInstance().service.queryInviteList(true, current, size)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(object : ServiceSubscriber<Page<Invite>>(mActivity, false) {
                    override fun onHandleSuccess(response: Page<Invite>?) {
                        // UI work in the success callback runs inside anko's uiThread block of the
                        // doAsync context.
                        uiThread {
                            if (response == null) {
                                // With no body, only the spinning indicator is stopped, chosen by
                                // current, and the list is left as it was.
                                if (current == 1) viewBinding.refreshLayout.finishRefresh() else viewBinding.refreshLayout.finishLoadMore()
                                return@uiThread
                            }
                            // A missing pages or total from the server counts as 0.
                            pages = response.pages ?: 0
                            total = response.total ?: 0

                            if (current == 1) {
                                // An empty first page shows the empty state and keeps the old
                                // adapter rows.
                                if (response!!.records == null || response.records!!.isEmpty()) {
                                    viewBinding.statefulLayout.showEmpty()
                                } else {
                                    viewBinding.statefulLayout.showContent()
                                    val records = response.records
                                    inviteList = records as MutableList<Invite>
                                    shareWithOthersAdapter.refresh(inviteList)
                                }
                                viewBinding.refreshLayout.finishRefresh()
                            } else {
                                // An empty later page only shows a toast; current is not moved
                                // back, so the next load-more checks against the new pages value.
                                if (response!!.records == null || response.records!!.isEmpty()) {
                                    mActivity.xToasts(R.string.no_more_data, 3)
                                } else {
                                    viewBinding.statefulLayout.showContent()
                                    val records = response.records as MutableList<Invite>
                                    inviteList.addAll(records)
                                    shareWithOthersAdapter!!.loadMore(records)
                                }
                                viewBinding.refreshLayout.finishLoadMore()
                            }
                        }
                    }

                })
        }

    }

    /**
     * 取消分享
     */
    private fun showOptMenuItemDialog(position: Int, invite: Invite) {
        // The menu has a single entry, so index 0 in the click handler below is the cancel action.
        val data: MutableList<MaterialSimpleListItem> = java.util.ArrayList()
        val cancelShare = MaterialSimpleListItem.Builder(mActivity)
            .content(R.string.cancel_the_share) //item的名称
            .icon(R.drawable.ic_delete_black_24dp) //item的icon
            .build()
        data.add(cancelShare)
        val adapter = MaterialSimpleListAdapter(data).setOnItemClickListener { dialog, index, item ->
            if (index == 0) {
                // An invite without an inviteId makes the tap do nothing, and no request is sent.
                invite.inviteId?.let {
                    doAsync {
                        AppRequest.getInstance().service.cancelInvite(it)
                            .compose(ServiceRxSchedulers.compose(mActivity))
                            .subscribe(object : ServiceSubscriber<Boolean>((mActivity)) {
                                override fun onHandleSuccess(response: Boolean?) {
                                    // Only an explicit true counts as success; false or null shows
                                    // the failure toast.
                                    if (response == true) {
                                        xToasts(R.string.cancel_share_success, 1)
                                    } else {
                                        xToasts(R.string.cancel_share_failed, 0)
                                    }
                                    // Refreshing in both cases reloads page 1, so the list matches
                                    // the server's state after the cancel attempt.
                                    viewBinding.refreshLayout.autoRefresh()
                                }
                            })
                    }
                }

            }
        }
        val builder = MaterialDialog.Builder(mActivity)
        // The dialog is built with a null item callback, so the adapter's own listener above
        // handles the tap.
        builder.adapter(adapter, null).show()
    }

    companion object {
        private const val TAG = "ShareWithOthersFragment"
    }
}
