/*
 * Registers a new account in two network rounds. Sending the code first checks through isExist
 * that the e-mail is free, then stores the CaptchaBean the server returns in captchaBean.
 * Registering validates the form locally, checks that the user name is free, and only then posts a
 * RegeditBean built from the fields and that stored session with the typed code. Both buttons
 * share checkedEmail for the e-mail field. The register button stops with a toast until a code has
 * been sent at least once, because captchaBean stays null until then.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.CaptchaBean
import com.ralrevo.app.bean.RegeditBean
import com.ralrevo.app.databinding.ActivityRegeditBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import app.util.StringUtils

/**
 * New account: the e-mail gets a verification code (sendVerify4Regedit, refused when the address is
 * already registered), then the account is registered with the code and the captcha session the
 * server returned. A user name already taken is refused before the register call.
 */
class RegeditActivity : BaseActivity() {
    private val viewBinding: ActivityRegeditBinding by lazy {
        ActivityRegeditBinding.inflate(layoutInflater)
    }

    /** The captcha session of the last code sent; null until a code was sent. */
    private var captchaBean: CaptchaBean? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        viewBinding.sendVerifyCodeButton.setOnClickListener {
            // A null from checkedEmail means the field has already shown its toast and taken
            // focus, so the click just ends.
            val email = checkedEmail() ?: return@setOnClickListener
            isExist(email, R.string.regedit_email_been_regedited) {
                AppRequest.getInstance().service.sendVerify4Regedit(email)
                    .compose(ServiceRxSchedulers.compose(this))
                    .subscribe(object : ServiceSubscriber<CaptchaBean>(this@RegeditActivity) {
                        override fun onHandleSuccess(data: CaptchaBean?) {
                            // Each successful send replaces the stored session, so registering
                            // uses the session of the latest code.
                            captchaBean = data
                            xToasts(R.string.regedit_verify_code_sent_toast, 0)
                            getFocus(viewBinding.verifyCodeEditText)
                        }
                    })
            }
        }
        // Checks run in order (user name, e-mail, code, password); the first failure shows a
        // toast, focuses that field and stops.
        viewBinding.regeditRippleView.setOnClickListener {
            val username = viewBinding.usernameEditText.text.toString().trim()
            if (StringUtils.isBlank(username)) {
                xToasts(R.string.regedit_username_not_null_toast, 2)
                getFocus(viewBinding.usernameEditText)
                return@setOnClickListener
            }
            val email = checkedEmail() ?: return@setOnClickListener
            // Copied to a local val so the smart cast to non-null holds inside the isExist
            // callback, even if captchaBean changes meanwhile.
            val captcha = captchaBean
            if (captcha == null) {
                xToasts(R.string.regedit_verify_code_sent_first_toast, 2)
                return@setOnClickListener
            }
            val verifyCode = viewBinding.verifyCodeEditText.text.toString().trim()
            if (StringUtils.isBlank(verifyCode)) {
                xToasts(R.string.regedit_verify_code_not_null_toast, 2)
                getFocus(viewBinding.verifyCodeEditText)
                return@setOnClickListener
            }
            val password = viewBinding.passwordEditText.text.toString().trim()
            if (StringUtils.isBlank(password)) {
                xToasts(R.string.regedit_password_not_null_toast, 2)
                getFocus(viewBinding.passwordEditText)
                return@setOnClickListener
            }
            // PASSWORD_REGEX needs at least one letter, at least one digit and 6 to 32 characters
            // from its allowed set. For example, abc123 passes, while abcdef fails the digit
            // lookahead.
            if (!Regex(PASSWORD_REGEX).matches(password)) {
                xToasts(R.string.regedit_password_incorrect_toast, 2)
                getFocus(viewBinding.passwordEditText)
                return@setOnClickListener
            }
            // The user-name check comes last, so the server is asked only once every local check
            // has passed, and register runs only if that name is free.
            isExist(username, R.string.regedit_username_been_regedited) {
                val regeditBean = RegeditBean(
                    username = username,
                    password = password,
                    email = email,
                    captchaBean = captcha.copy(captcha = verifyCode)
                )
                AppRequest.getInstance().service.regedit(regeditBean)
                    .compose(ServiceRxSchedulers.compose(this))
                    .subscribe(object : ServiceSubscriber<Any>(this@RegeditActivity) {
                        override fun onHandleSuccess(data: Any?) {
                            xToasts(R.string.regedit_success_toast, 0)
                            // The screen closes only on success; otherwise the form stays filled
                            // in.
                            finish()
                        }
                    })
            }
        }
    }

    /** The trimmed e-mail when it is filled in and well formed; otherwise a toast and null. */
    private fun checkedEmail(): String? {
        val email = viewBinding.emailEditText.text.toString().trim()
        if (StringUtils.isBlank(email)) {
            xToasts(R.string.regedit_email_not_null_toast, 2)
        } else if (!Regex(EMAIL_REGEX).matches(email)) {
            xToasts(R.string.regedit_email_format_incorrect_toast, 2)
        } else {
            return email
        }
        getFocus(viewBinding.emailEditText)
        return null
    }

    /** Runs next when the server does not know value yet; otherwise shows existsMessage. */
    private fun isExist(value: String, existsMessage: Int, next: () -> Unit) {
        AppRequest.getInstance().service.isExist(value)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<Boolean>(this@RegeditActivity) {
                override fun onHandleSuccess(data: Boolean?) {
                    // Only an explicit true counts as taken; false or a null result lets next run.
                    if (data == true) {
                        xToasts(existsMessage, 2)
                    } else {
                        next()
                    }
                }
            })
    }

    companion object {
        private const val TAG = "RegeditActivity"
        private const val EMAIL_REGEX =
            "^[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}$"
        private const val PASSWORD_REGEX = "(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#\$%^&*()]{6,32}\$"
    }
}
