/*
 * Handles the boolean result of an accept-invite request for ShareWithMeFragment. Only true shows
 * the success toast; false or null shows the failure toast.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.service.ServiceSubscriber

class AcceptInviteSubscriber(private val fragment: ShareWithMeFragment, activity: BaseActivity) : ServiceSubscriber<Boolean>(activity) {

    override fun onHandleSuccess(t: Boolean?) {
        if (t == true) {
            fragment.xToasts(R.string.accept_invite_success, 1)
        } else {
            fragment.xToasts(R.string.accept_invite_failed, 0)
        }
        // Runs after either toast, so the invite list reloads from page 1 whatever the outcome.
        fragment.viewBinding.refreshLayout.autoRefresh()
    }
}
