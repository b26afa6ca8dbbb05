/*
 * Lets a user reset a password by email. The code validates the email and asks the server for a
 * verification code, then validates the code and the new password and submits all three. When the
 * code request succeeds, the send button is disabled and a 300-second countdown coroutine relabels
 * it every second. At the end of the countdown the button is re-enabled, unless the activity was
 * destroyed first. The isDestroy flag, set in onDestroy, is the only state that the lifecycle and
 * that countdown loop share. finish is overridden so that every way of closing uses the same alpha
 * and slide-right animation.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import android.os.Build
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.FindPasswordBean
import com.ralrevo.app.databinding.ActivityRetrevePasswordBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util.StringUtils

class RetrevePasswordActivity : BaseActivity() {
    val viewBinding by lazy {
        ActivityRetrevePasswordBinding.inflate(layoutInflater)
    }

    /**
     * Read by the countdown loop on the IO dispatcher; once it is true, the loop stops relabelling
     * the button and skips re-enabling it.
     */
    private var isDestroy = false

    companion object {

        private const val TAG = "RetrevePasswordActivity"

    }

    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.b4_color)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener{
            finish()
        }.setTypeface(getPingfangMedium())
        viewBinding.sendVerifyCodeButton.setOnClickListener {
            val emailAddress = viewBinding.emailEditText.text.toString().trim()
            val emailRegex = "^[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}$"
            if (Regex(emailRegex).matches(emailAddress)){
                doAsync {
                    AppRequest.getInstance().service.sendVerify(mapOf("email" to emailAddress)).compose(ServiceRxSchedulers.compose(this@RetrevePasswordActivity)).subscribe(object :
                        ServiceSubscriber<Any>(this@RetrevePasswordActivity){
                        // On success the code toasts, starts the countdown and moves focus to the
                        // code field so the user can type the code they received.
                        override fun onHandleSuccess(t: Any?) {
                            xToasts(R.string.send_verify_code_suc, 1)
                            // Hops to the main thread because disableVerifyCodeButton changes the
                            // button directly.
                            uiThread {
                                disableVerifyCodeButton()
                            }
                            getFocus(viewBinding.verifyCodeEditText)
                        }
                    })
                }
            } else {
                xToasts(R.string.enter_correct_email_address, 0)
                getFocus(viewBinding.emailEditText)
            }
        }
        viewBinding.saveTextView.setOnClickListener {
            val emailAddress = viewBinding.emailEditText.text.toString().trim()
            val emailRegex = "^[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}$"
            // Checks run in the order email, code, password; the first failure toasts, focuses
            // that field and returns without sending anything.
            if (!Regex(emailRegex).matches(emailAddress)){
                xToasts(R.string.enter_correct_email_address, 0)
                getFocus(viewBinding.emailEditText)
                return@setOnClickListener
            }
            val verifyCode = viewBinding.verifyCodeEditText.text.toString()
            if (StringUtils.isEmpty(verifyCode)){
                xToasts(R.string.verify_code_cannot_blank, 0)
                getFocus(viewBinding.verifyCodeEditText)
                return@setOnClickListener
            }
            val password = viewBinding.passwordEditText.text.toString().trim()
            // Requires 6 to 32 characters from letters, digits and the listed symbols, with at
            // least one letter and one digit; "abc123" passes and "abcdef" fails for lacking a
            // digit.
            val passwordRegex = "(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#\$%^&*()]{6,32}\$"
            if (!Regex(passwordRegex).matches(password)){
                xToasts(R.string.password_format_error, 0)
                getFocus(viewBinding.passwordEditText)
                return@setOnClickListener
            }
            doAsync {
                // Sends the email, the new password and the code together; on success the screen
                // closes through the overridden finish.
                AppRequest.getInstance().service.modifyPassword(FindPasswordBean(emailAddress, password, verifyCode)).compose(ServiceRxSchedulers.compose(this@RetrevePasswordActivity)).subscribe(object :
                    ServiceSubscriber<Any>(this@RetrevePasswordActivity){
                    override fun onHandleSuccess(t: Any?) {
                        xToasts(R.string.mofity_password_successful, 1)
                        uiThread {
                            finish()
                        }
                    }
                })
            }

        }
    }

    override fun finish() {
        super.finish()

        // Below API 34 the deprecated overridePendingTransition is used, and from API 34
        // overrideActivityTransition; both paths apply the same enter and exit animations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE){

            @Suppress("DEPRECATION")
            overridePendingTransition(
                R.anim.enter_alpha, R.anim.exit_to_right)
        }else {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.enter_alpha, R.anim.exit_to_right
            )
        }
    }

    override fun onDestroy() {
        // Set before super so the countdown loop sees the flag as early as possible.
        isDestroy = true
        super.onDestroy()
    }
    fun disableVerifyCodeButton(){
        viewBinding.sendVerifyCodeButton.setEnabled(false)
        getScope().launch {
            withContext(Dispatchers.IO){
                var second = 300
                // Post-decrement means the check sees 300 but the first label shows 299, so labels
                // run from 299 down to 0 over about 300 seconds.
                while (second-- > 0 && !isDestroy){
                    withContext(Dispatchers.Main){
                        viewBinding.sendVerifyCodeButton.text = second.toString() + getString(R.string.seconds)

                    }.also {
                        delay(1000)
                    }
                }
                // Restores the label and re-enables the button only if the activity is still
                // alive, so the views are not touched after onDestroy.
                if (!isDestroy){
                    withContext(Dispatchers.Main){
                        viewBinding.sendVerifyCodeButton.text = getString(R.string.verify_code_string)

                        viewBinding.sendVerifyCodeButton.setEnabled(true)
                    }
                }
            }
        }
    }
}
