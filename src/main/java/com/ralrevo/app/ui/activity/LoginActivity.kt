/*
 * Login screen with three routes to a session: username and password, a demo account, and Google
 * sign-in. Each route ends in onLoginSuccess. That method stores the bean in LoginBeanUtil, passes
 * its token to AppRequest.setToken so later requests carry it as the Authorization header, and
 * replaces this screen with MainActivity. Google sign-in takes two server calls in order:
 * checkGoogleToken first, and googleLogin only if that returns true. initView reads back the
 * stored bean to prefill the form, skipping demo sessions.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.bean.RegeditBean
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
 * Google sign-in: the server checks the account's id token and e-mail, then exchanges them for a session.
 */
class LoginActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until layoutInflater is available; bindView is the first to touch
     * it.
     */
    private val viewBinding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            if (result.resultCode != Activity.RESULT_OK || !task.isSuccessful) {
                xToasts(R.string.google_sign_in_failed, 2)
                return@registerForActivityResult
            }
            try {
                val account = task.getResult(ApiException::class.java)
                // A missing id token or e-mail is sent as an empty string rather than stopping
                // here, leaving the server to reject it.
                checkGoogleToken(account.idToken ?: "", account.email ?: "")
            } catch (e: ApiException) {
                xToasts(R.string.google_sign_in_failed, 2)
            }
        }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        super.initView()
        viewBinding.titleBar.setTypeface(pingfangMedium)
        // The last account is filled in again; its password only when "remember me" was checked.
        LoginBeanUtil.loginBean?.let {
            // Demo sessions leave the form empty; DEMO_USER_TYPE is the value the demo button puts
            // in its bean.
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
            // Both fields are trimmed before the blank check, so whitespace-only input counts as
            // empty and a password with outer spaces is sent without them.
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
            // isSave goes to the server inside the bean and stays in the stored bean, where
            // initView reads it on the next visit.
            login(
                LoginBean(
                    username = username,
                    password = password,
                    isSave = viewBinding.rememberButton.isChecked
                )
            )
        }
        viewBinding.loginDemoTextView.setOnClickListener {
            // Only userType is set here; username and password keep LoginBean's defaults.
            login(LoginBean(userType = DEMO_USER_TYPE))
        }
        viewBinding.googleImageView.setOnClickListener {
            // Requesting the id token with the server client id makes the returned account carry
            // an idToken the server can verify; requestEmail fills account.email.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build()
            // A client is built from these options on each tap, and the result comes back through
            // googleSignInLauncher.
            googleSignInLauncher.launch(GoogleSignIn.getClient(this, options).signInIntent)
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
        // getInstance() without a language reuses the last client built, or builds one for the
        // device language.
        AppRequest.getInstance().service.login(loginBean)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<String>(this@LoginActivity, true, "login") {
                // A null reply leaves the token null, and onLoginSuccess still stores the bean and
                // opens the main screen.
                override fun onHandleSuccess(data: String?) {
                    loginBean.token = data
                    onLoginSuccess(loginBean)
                }
            })
    }

    private fun onLoginSuccess(loginBean: LoginBean) {
        // The bean is stored and the token set before MainActivity starts, because its initData
        // sends requests (invite count, user topic) at once.
        LoginBeanUtil.loginBean = loginBean
        AppRequest.setToken(loginBean.token)
        startActivityAndFinish<MainActivity>()
    }

    /** Only an account the server knows for this Google token/e-mail is signed in. */
    private fun checkGoogleToken(idToken: String, email: String) {
        AppRequest.getInstance().service.checkGoogleToken(idToken, email)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<Boolean>(this@LoginActivity, true, "checkGoogleToken") {
                override fun onHandleSuccess(data: Boolean?) {
                    // null and false are treated alike: no session is requested.
                    if (data == true) {
                        // The id token travels as googleTokenId, with the e-mail, in the
                        // RegeditBean that googleLogin sends.
                        googleLogin(RegeditBean(email = email, googleTokenId = idToken))
                    } else {
                        xToasts(R.string.google_account_not_registered, 2)
                    }
                }
            })
    }

    private fun googleLogin(regeditBean: RegeditBean) {
        AppRequest.getInstance().service.googleLogin(regeditBean)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<LoginBean>(this@LoginActivity, true, "googleLogin") {
                override fun onHandleSuccess(data: LoginBean?) {
                    // Here the server returns a whole LoginBean, token included, instead of a
                    // token string; a null body does nothing and leaves the user on this screen.
                    data?.let { onLoginSuccess(it) }
                }
            })
    }

    companion object {
        private const val TAG = "LoginActivity"
        /**
         * Compared with LoginBean.userType in initView and sent by the demo button.
         */
        private const val DEMO_USER_TYPE = "demo"
    }
}
