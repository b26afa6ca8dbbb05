/*
 * Handles a successful feedback save by showing a confirmation toast and then clearing the
 * feedback editor on the UI thread, through the Anko async context captured when the request was
 * started.
 */
package com.ralrevo.app.ui.activity

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import com.ralrevo.app.R
import com.ralrevo.app.service.ServiceSubscriber

class FeedbackSaveSubscriber(private val activity: FeedbackActivity, private val asyncContext: AnkoAsyncContext<FeedbackActivity>) :
    ServiceSubscriber<Any>(activity) {

    override fun onHandleSuccess(o: Any?) {
        activity.xToasts(R.string.feedback_committed_successfully, 1)
        asyncContext.uiThread {
            activity.viewBinding.feedbackMultiLineEditText.contentText = ""
        }
    }
}
