/*
 * Handles the boolean result of the invite request made from the reject option in
 * ShareWithMeFragment.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.ServiceSubscriber

class RejectInviteSubscriber(private val fragment: ShareWithMeFragment, activity: BaseActivity) : ServiceSubscriber<Boolean>(activity) {

    override fun onHandleSuccess(t: Boolean?) {
        // Only true counts as success; false or null takes the failure toast.
        if (t == true) {
            fragment.xToasts(R.string.accept_invite_success, 1)
        } else {
            fragment.xToasts(R.string.accept_invite_failed, 0)
        }
        // Either way, the list refreshes so the handled invite's new state is reloaded.
        fragment.viewBinding.refreshLayout.autoRefresh()
    }
}
