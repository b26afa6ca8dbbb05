/*
 * Collects free-text feedback and sends it to the backend. Tapping the save view reads the
 * multi-line editor. Blank input gets a toast and the editor takes focus again. Otherwise the
 * saveFeedback request starts inside a background block, and its observable goes through
 * ServiceRxSchedulers.compose to FeedbackSaveSubscriber, which clears the editor through this
 * activity's binding once the save succeeds.
 */
package com.ralrevo.app.ui.activity

import app.util.StringUtils
import org.jetbrains.anko.doAsync
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityFeedbackBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers

class FeedbackActivity : BaseActivity() {

    /**
     * Internal rather than private so FeedbackSaveSubscriber can reach the editor; it is inflated
     * lazily, on first access, which bindView triggers.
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
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(getPingfangMedium())

        viewBinding.saveTextView.setOnClickListener {
            val contentText = viewBinding.feedbackMultiLineEditText.contentText
            // The blank check runs in the click handler before any request is built, so empty text
            // never reaches the service.
            if (StringUtils.isEmpty(contentText)) {
                xToasts(R.string.feedback_content_cannot_be_empty, 3)
                getFocus(viewBinding.feedbackMultiLineEditText)
                return@setOnClickListener
            }

            doAsync {
                val observable = AppRequest.getInstance().service.saveFeedback(contentText)
                // The subscriber gets the same asyncContext so it can clear the editor through
                // uiThread once the save succeeds.
                observable.compose(
                    ServiceRxSchedulers.compose(this@FeedbackActivity)
                ).subscribe(FeedbackSaveSubscriber(this@FeedbackActivity, this))
            }
        }
    }

    companion object {
        private const val TAG = "FeedbackActivity"
    }
}
