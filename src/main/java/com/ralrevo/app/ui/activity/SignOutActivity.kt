/*
 * Lets the user unregister the account for the email passed in the "email" intent extra. Tapping
 * the verify-code view asks the server to email a code, keeps the returned CaptchaBean in
 * captchaBean and starts a countdown that disables the button. When the code input is complete, a
 * confirmation dialog is shown only if captchaBean is set. Confirming sends the code to
 * doUnRegedit. A true response clears the saved login token and opens LoginActivity. isDestroy
 * stops the countdown once the activity is destroyed.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.CaptchaBean
import com.ralrevo.app.databinding.ActivitySignOutBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.LoginBeanUtil
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import util.hideKeyboard

class SignOutActivity : BaseActivity() {

    private val viewBinding: ActivitySignOutBinding by lazy {
        ActivitySignOutBinding.inflate(layoutInflater)
    }

    /**
     * Null when the extra is missing; clicking the verify-code view then sends no request.
     */
    private var email: String? = null

    /**
     * Set only after a successful code request. onComplete and doUnRegedit treat null as meaning
     * no code has been requested yet.
     */
    internal var captchaBean: CaptchaBean? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        email = intent.getStringExtra("email")

        viewBinding.emailTextView.text = email
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)

        viewBinding.verifyCodeTextView.setOnClickListener {
            email?.let { email ->
                doAsync {
                    AppRequest.getInstance().service.sendVerify4Regedit(email).compose(
                        ServiceRxSchedulers.compose(this@SignOutActivity)
                    ).subscribe(object :
                            ServiceSubscriber<CaptchaBean>(this@SignOutActivity) {
                            // The bean from this response is later filled with the typed code and
                            // sent back, so a newer request replaces the earlier one.
                            override fun onHandleSuccess(captchaBean: CaptchaBean?) {
                                this@SignOutActivity.captchaBean = captchaBean
                                xToasts(R.string.send_email_success, 1)
                                // The countdown starts only after the server reports that the
                                // email was sent, not when the view is clicked.
                                uiThread { disableVerifyCodeButton() }
                                getFocus(viewBinding.verifyCodeEditText)
                            }
                        })
                }
            }
        }

        viewBinding.verifyCodeEditText.setOnInputListener(object : VerifyCodeEditText.OnInputListener {
            override fun onComplete(code: String?) {
                // A null code is ignored. Otherwise exactly one of the two branches below runs,
                // because the dialog branch does not change captchaBean.
                if (null != code) {
                    if (captchaBean != null) {
                        hideKeyboard(viewBinding.verifyCodeEditText)
                        MaterialDialog.Builder(this@SignOutActivity)
                            .iconRes(R.drawable.design_wave)
                            .title(R.string.dialog_title)
                            .content(R.string.unregedit_notice)
                            .positiveText(R.string.positive)
                            .negativeText(R.string.negative)
                            .onPositive { _, _ -> doUnRegedit(code) }
                            .cancelable(true).autoDismiss(true).show()
                    }
                    // Typing a full code before requesting one clears the input and prompts the
                    // user to request a code first.
                    if (captchaBean == null) {
                        viewBinding.verifyCodeEditText.clearInputValue()
                        xToasts(R.string.set_email_first, 0)
                    }
                }
            }

            override fun onChange(content: String?) {}

            override fun onClear() {}
        })
    }

    private fun doUnRegedit(code: String) {
        captchaBean?.let {
            // The typed code is written into the same CaptchaBean the send request returned, so
            // the unregister request carries both.
            it.captcha = code
            doAsync {
                AppRequest.getInstance().service
                    .unRegedit(it).compose(
                        ServiceRxSchedulers.compose(this@SignOutActivity)
                    ).subscribe(object :
                            ServiceSubscriber<Boolean>(this@SignOutActivity) {
                            // Only the token is cleared; the rest of the saved login bean is kept.
                            // If no login bean is stored, the user is still sent to LoginActivity.
                            private fun doLogout() {
                                val loginBean = LoginBeanUtil.getLoginBean()
                                if (loginBean != null) {
                                    loginBean.token = null
                                    LoginBeanUtil.setLoginBean(loginBean)
                                }
                                uiThread {
                                    startActivity<LoginActivity>()
                                    finish()
                                }
                            }

                            override fun onHandleSuccess(bean: Boolean?) {
                                // A null or false response is treated as failure, and the user
                                // stays on this screen.
                                if (true == bean) {
                                    xToasts(R.string.unregedit_success, 1)
                                    doLogout()
                                } else xToasts(R.string.failure, 0)
                            }
                        })
            }
        }
        // Reached only when no code has been requested.
        if (captchaBean == null) {
            xToasts(R.string.set_email_first, 0)
        }
    }

    /**
     * Read by the countdown coroutine on the IO dispatcher; it is set before super.onDestroy so
     * the loop stops touching the views.
     */
    internal var isDestroy = false

    override fun onDestroy() {
        isDestroy = true
        super.onDestroy()
    }

    internal fun disableVerifyCodeButton() {
        viewBinding.verifyCodeTextView.isEnabled = false

        // Counts down once per second before the code can be requested again
        scope.launch {
            withContext(Dispatchers.IO) {
                // With post-decrement, the loop runs 300 times and shows 299 down to 0 at
                // one-second steps, so the button stays locked for about 300 seconds.
                var interval = 300
                while (interval-- > 0 && !isDestroy) {
                    withContext(Dispatchers.Main) {
                        viewBinding.verifyCodeTextView.text =
                            interval.toString() + getString(R.string.seconds)
                    }
                    delay(1000L)
                }
                // If the activity was destroyed, the view is left disabled and is not reset.
                if (!isDestroy) {
                    withContext(Dispatchers.Main) {
                        viewBinding.verifyCodeTextView.text = getString(R.string.resend_verify_code)
                        viewBinding.verifyCodeTextView.isEnabled = true
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "PasswordActivity"
    }
}
