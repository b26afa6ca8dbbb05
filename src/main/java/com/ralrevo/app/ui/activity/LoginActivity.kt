package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.databinding.ActivityLoginBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.LoginBeanUtil
import app.util.StringUtils

/**
 * Account and password login. A successful login stores the session (LoginBeanUtil, with the token
 * the server returns), hands the token to AppRequest and opens the main screen. The demo login asks
 * the server for a session of userType "demo", which the splash screen does not resume.
 */
class LoginActivity : BaseActivity() {
    private val viewBinding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        super.initView()
        viewBinding.titleBar.setTypeface(pingfangMedium)
        // The last account is filled in again; its password only when "remember me" was checked.
        LoginBeanUtil.loginBean?.let {
            if (it.userType != DEMO_USER_TYPE) {
                viewBinding.usernameEditText.setText(it.username)
                if (it.isSave) {
                    viewBinding.passwordEditText.setText(it.password)
                }
                viewBinding.rememberButton.isChecked = it.isSave
            }
        }
    }

    override fun initListener() {
        super.initListener()
        setDoubleBackExit(true)
        viewBinding.loginRippleView.setOnClickListener {
            val username = viewBinding.usernameEditText.text.toString().trim()
            if (StringUtils.isBlank(username)) {
                xToasts(R.string.login_username_not_null_toast, 2)
                getFocus(viewBinding.usernameEditText)
                return@setOnClickListener
            }
            val password = viewBinding.passwordEditText.text.toString().trim()
            if (StringUtils.isBlank(password)) {
                xToasts(R.string.login_password_not_null_toast, 2)
                getFocus(viewBinding.passwordEditText)
                return@setOnClickListener
            }
            login(
                LoginBean(
                    username = username,
                    password = password,
                    isSave = viewBinding.rememberButton.isChecked
                )
            )
        }
        viewBinding.loginDemoTextView.setOnClickListener {
            login(LoginBean(userType = DEMO_USER_TYPE))
        }
        viewBinding.regeditNowButton.setOnClickListener {
            startActivityFromRight<RegeditActivity>()
        }
        viewBinding.retrievePasswordButton.setOnClickListener {
            startActivityFromRight<RetrevePasswordActivity>()
        }
        viewBinding.wifiSetButton.setOnClickListener {
            startActivityFromRight<DeviveBlueActivity>()
        }
    }

    /**
     * The token is the data of the reply; the bean is stored with it, so the splash screen can
     * resume the session.
     */
    private fun login(loginBean: LoginBean) {
        AppRequest.getInstance().service.login(loginBean)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<String>(this@LoginActivity, true, "login") {
                override fun onHandleSuccess(data: String?) {
                    loginBean.token = data
                    LoginBeanUtil.loginBean = loginBean
                    AppRequest.setToken(data)
                    startActivityAndFinish<MainActivity>()
                }
            })
    }

    companion object {
        private const val TAG = "LoginActivity"
        private const val DEMO_USER_TYPE = "demo"
    }
}
