/*
 * Shows the invites shared with the user, 20 per page, in a pull-to-refresh list, and lets the
 * user accept or reject one from a dialog. A refresh or load-more gesture sets current and calls
 * search. SearchInviteSubscriber then writes pages, total and inviteList back into this fragment,
 * updates the adapter and stops the indicator. Accept and reject results go to their own
 * subscribers, which call autoRefresh. That starts again from page 1.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem
import org.jetbrains.anko.doAsync
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ShareWithMeAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Invite
import com.ralrevo.app.databinding.FragmentShareWithMeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers

class ShareWithMeFragment : BaseFragment() {

    /**
     * Set in bindView. The subscribers reach into it directly, so it must be bound before any
     * request returns.
     */
    lateinit var viewBinding: FragmentShareWithMeBinding
    /**
     * Fails on first use if the host activity is not a BaseActivity.
     */
    val mActivity: BaseActivity by lazy { activity as BaseActivity }
    /**
     * Starts empty. Rows arrive only through refresh and loadMore calls from
     * SearchInviteSubscriber.
     */
    val shareWithMeAdapter: ShareWithMeAdapter by lazy {
        ShareWithMeAdapter(requireContext(), mutableListOf())
    }
    /**
     * Replaced wholesale on page 1 and appended to on later pages, so its size matches what the
     * adapter has been given.
     */
    var inviteList = mutableListOf<Invite>()
    /**
     * One-based page number. The value 1 makes SearchInviteSubscriber replace the list instead of
     * appending.
     */
    var current = 1
    private var size = 20

    /**
     * Page count from the last response. It is 0 until a page arrives, so load-more before that
     * only shows no more data.
     */
    var pages = 0L
    var total = 0L

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentShareWithMeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Starts the refresh indicator, which leads to onRefresh and the first page load.
        viewBinding.refreshLayout.autoRefresh()
    }

    override fun initListener() {
        super.initListener()
        shareWithMeAdapter.setOnItemClickListener(object : ShareWithMeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, data: Any) {
                showOptMenuItemDialog(position, data as Invite)
            }
        })
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // Example: with pages = 3, load-more requests pages 2 and 3. At current = 3 it
                    // shows the toast and stops the indicator.
                    if (current < pages) {
                        current += 1
                        search()
                    } else {
                        (activity as BaseActivity).xToasts(R.string.no_more_data, 3)
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // Resetting to page 1 makes the result replace inviteList instead of
                    // appending.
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
        com.xuexiang.xui.utils.WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = shareWithMeAdapter
    }

    private fun showOptMenuItemDialog(position: Int, item: Invite) {
        val items = mutableListOf<MaterialSimpleListItem>()
        // Order matters: the accept item is index 0 and the reject item index 1, matching p in the
        // click handler below.
        MaterialSimpleListItem.Builder(mActivity).content(R.string.accept_invite).icon(R.mipmap.icon_accept_invite)
            .build().also { items.add(it) }
        MaterialSimpleListItem.Builder(mActivity).content(R.string.reject_invite).icon(R.mipmap.icon_reject_invite)
            .build().also { items.add(it) }
        val adapter = MaterialSimpleListAdapter(items).setOnItemClickListener { _, p, _ ->
            item.inviteId?.let { inviteId ->
                when (p) {
                    // accept invite
                    0 -> {
                        // The accept request is sent with true. Its result is handled by
                        // AcceptInviteSubscriber, which shows a toast and refreshes the list.
                        doAsync {
                            AppRequest.getInstance().service
                                .acceptInvite(
                                    inviteId, true
                                )
                                .compose(ServiceRxSchedulers.compose(mActivity)).also {
                                    it.subscribe(AcceptInviteSubscriber(this@ShareWithMeFragment, mActivity))
                                }
                        }
                    }
                    // reject invite
                    1 -> {
                        doAsync {
                            // The reject option calls the same acceptInvite endpoint, with false
                            // as the second argument.
                            AppRequest.getInstance().service
                                .acceptInvite(
                                    inviteId, false
                                )
                                .compose(ServiceRxSchedulers.compose(mActivity)).also {
                                    it.subscribe(RejectInviteSubscriber(this@ShareWithMeFragment, mActivity))
                                }
                        }
                    }
                }
            }
        }
        MaterialDialog.Builder(mActivity).adapter(adapter, null).show()
    }

    private fun search() {
        // doAsync: the request is started off the UI thread
        doAsync {
            // current and size are read when the async block runs, after current was set by the
            // refresh or load-more handler.
            AppRequest.getInstance().service.queryInviteList(false, current, size)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .also { it.subscribe(SearchInviteSubscriber(this, this@ShareWithMeFragment, mActivity)) }
        }
    }

    companion object {

        private const val TAG = "ShareWithMeFragment"
    }
}
