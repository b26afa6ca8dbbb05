package com.ralrevo.app.ui.activity

import I8.a_2
import I8.d_2
import com.ralrevo.app.R
import com.ralrevo.app.service.ServiceSubscriber

class FeedbackSaveSubscriber(private val activity: FeedbackActivity, private val asyncContext: a_2) :
    ServiceSubscriber<Any?>(activity) {

    override fun onHandleSuccess(o: Any?) {
        activity.xToasts(xStringResId = R.string.feedback_committed_successfully, duration = 1)
        // The editor is cleared only in this success path; nothing else here resets it.
        d_2.c(asyncContext) {
            activity.viewBinding.feedbackMultiLineEditText.contentText = ""
        }
    }
}
