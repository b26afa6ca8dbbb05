/*
 * Receives one page of invites for ShareWithMeFragment and applies it on the UI thread through the
 * AnkoAsyncContext from the fragment's doAsync. When current is 1, the page replaces the list.
 * Later pages are appended. The fragment's matching refresh or load-more indicator is finished in
 * every case.
 */
package com.ralrevo.app.ui.fragment

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Invite
import com.ralrevo.app.bean.Page
import com.ralrevo.app.service.ServiceSubscriber

class SearchInviteSubscriber(private val asyncContext: AnkoAsyncContext<ShareWithMeFragment>, val fragment: ShareWithMeFragment,
                             activity: BaseActivity) :
    ServiceSubscriber<Page<Invite>>(activity, false) {

    override fun onHandleSuccess(t: Page<Invite>?) {
        // The subscriber is created inside doAsync, so all view and field updates are posted back
        // to the UI thread here.
        asyncContext.uiThread {
            if (t == null) {
                // With no page, only the indicator for the current mode is stopped. Content, list
                // and counters keep their previous values.
                if (fragment.current == 1) fragment.viewBinding.refreshLayout.finishRefresh() else fragment.viewBinding.refreshLayout.finishLoadMore()
            }
            t?.let { page ->
                fragment.pages = page.pages ?: 0L
                fragment.total = page.total ?: 0L
                if (fragment.current == 1) {
                    val records = page.records
                    if (records != null && records.isNotEmpty()) {
                        fragment.viewBinding.statefulLayout.showContent()
                        // On page 1 the cast records become the fragment's list itself, and later
                        // pages are appended to it.
                        fragment.inviteList = records as MutableList<Invite>
                        fragment.shareWithMeAdapter.refresh(fragment.inviteList)
                    } else {
                        fragment.viewBinding.statefulLayout.showEmpty()
                    }
                    fragment.viewBinding.refreshLayout.finishRefresh()
                } else {
                    val records = page.records
                    if (records != null && records.isNotEmpty()) {
                        fragment.viewBinding.statefulLayout.showContent()
                        val list = records as MutableList<Invite>
                        // The fragment list gets the new batch appended, while the adapter
                        // receives only that batch through loadMore.
                        fragment.inviteList.addAll(list)
                        fragment.shareWithMeAdapter.loadMore(list)
                    } else {
                        // An empty later page is reported as no more data, and the content already
                        // shown stays on screen.
                        fragment.mActivity.xToasts(R.string.no_more_data, 3)
                    }
                    fragment.viewBinding.refreshLayout.finishLoadMore()
                }
            }
        }
    }

}
