package com.ralrevo.app.ui.activity

import I8.a_2
import I8.d_2
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityFeedbackBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers

class FeedbackActivity : BaseActivity() {

    /**
     * Internal so FeedbackSaveSubscriber can clear the editor after a successful save.
     */
    internal val viewBinding: ActivityFeedbackBinding by lazy {
        ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.p { finish() }.setTypeface(getPingfangMedium())

        viewBinding.saveTextView.setOnClickListener {
            val contentText = viewBinding.feedbackMultiLineEditText.contentText
            // Content that fails this check is never sent: the user gets a toast and focus goes
            // back to the editor.
            if (T2.d_2.a.c(contentText)) {
                xToasts(xStringResId = R.string.feedback_content_cannot_be_empty, duration = 3)
                getFocus(viewBinding.feedbackMultiLineEditText)
                return@setOnClickListener
            }

            d_2.b(this@FeedbackActivity, null, { asyncContext: a_2 ->
                val observable = AppRequest.getInstance().service.saveFeedback(contentText)
                // The subscriber gets the same asyncContext so it can clear the editor through
                // d_2.c once the save succeeds.
                observable.c(
                    ServiceRxSchedulers.compose(this@FeedbackActivity)
                ).m(FeedbackSaveSubscriber(this@FeedbackActivity, asyncContext))
            }, 1, null)
        }
    }

    companion object {
        private const val TAG = "FeedbackActivity"
    }
}
