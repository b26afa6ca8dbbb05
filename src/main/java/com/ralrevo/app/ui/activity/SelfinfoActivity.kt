/*
 * Shows the logged-in user's profile, loads it from the server and lets the user edit and save it.
 * initData reads the username from the stored login bean, displays it, then fetches the full
 * StationUser record in the background and fills the editable fields. The fetched record is kept
 * in stationUser, and both the title-bar action and the save button depend on it. Until that fetch
 * succeeds stationUser is null, so saving does nothing and the title action only shows a toast.
 * Saving validates the email fields, copies the edited values back into the same StationUser
 * object and sends it to the service.
 */
package com.ralrevo.app.ui.activity

import android.view.View
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.StationUser
import com.ralrevo.app.databinding.ActivitySelfinfoBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.LoginBeanUtil
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class SelfinfoActivity: BaseActivity() {

    /**
     * Inflated on first access; the same binding serves setContentView and every later view
     * lookup, so all reads and writes hit the displayed layout.
     */
    private val viewBinding: ActivitySelfinfoBinding by lazy { ActivitySelfinfoBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "SelfinfoActivity"
    }

    /**
     * Null until the fetch in initData succeeds; the save handler writes the edited values into
     * this object before sending it.
     */
    var stationUser: StationUser? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val loginBean = LoginBeanUtil.getLoginBean()
        val username = loginBean?.username
        // Without a stored username no fetch happens, so the form stays empty and stationUser
        // stays null.
        if (username != null) {
            viewBinding.usernameTextView.setRightString(username)
            doAsync {
                AppRequest.getInstance().service
                    .getUserByUsername(username)
                    .compose(ServiceRxSchedulers.compose(this@SelfinfoActivity))
                    .subscribe(object : ServiceSubscriber<StationUser>(this@SelfinfoActivity) {
                        // uiThread posts back to the main thread before views are touched; a null
                        // body leaves both the fields and stationUser unchanged.
                        override fun onHandleSuccess(stationUser: StationUser?) {
                            uiThread {
                                if (stationUser != null) {
                                    this@SelfinfoActivity.stationUser = stationUser
                                    viewBinding.surnameTextView.setCenterEditValue(stationUser.lastname)
                                    viewBinding.nameTextView.setCenterEditValue(stationUser.firstname)
                                    viewBinding.companyTextView.setCenterEditValue(stationUser.companyname)
                                    viewBinding.addressTextView.setCenterEditValue(stationUser.street)
                                    viewBinding.postcodeTextView.setCenterEditValue(stationUser.postcode)
                                    viewBinding.emailTextView.setCenterEditValue(stationUser.email)
                                    viewBinding.msgEmailTextView.setCenterEditValue(stationUser.msgEmail)
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // setLeftClickListener returns the title bar, so addAction attaches to the same bar.
        viewBinding.titleBar.setLeftClickListener {
                finish()
            }
            .addAction(object :
                TitleBar.TextAction(getString(2131952735)) {
                override fun performAction(view: View?) {
                    // Opens SignOutActivity with the loaded email passed under the extra key
                    // "email".
                    if (this@SelfinfoActivity.stationUser != null) {
                        val email = this@SelfinfoActivity.stationUser!!.email
                        if (email != null) {
                            this@SelfinfoActivity.startActivity<SignOutActivity>("email" to email)
                        }
                    }
                    // Covers both cases, no record loaded and a record without an email; when the
                    // branch above started SignOutActivity this check is false, so only one of the
                    // two runs.
                    if (this@SelfinfoActivity.stationUser?.email == null) {
                        this@SelfinfoActivity.xToasts(R.string.O1003313, 0)
                    }
                }
            })
        viewBinding.titleBar.setTypeface(pingfangMedium)
        viewBinding.saveTextView.setOnClickListener {
            if (stationUser != null) {
                // The trimmed value is both validated and stored; msgEmail below is read without
                // trimming.
                val email = viewBinding.emailTextView.centerEditValue.trim()
                if (StringUtils.isBlank(email)) {
                    xToasts(R.string.O1003313, 0)
                    val emailEditText = viewBinding.emailTextView.centerEditText
                    if (emailEditText != null) {
                        getFocus(emailEditText)
                        return@setOnClickListener
                    }
                } else {
                    val matcher = Regex("^[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-|\\_|\\.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}${'$'}")
                    if (!matcher.matches(email)) {
                        xToasts(R.string.O1003311, 0)
                        val emailEditText = viewBinding.emailTextView.centerEditText
                        if (emailEditText != null) {
                            getFocus(emailEditText)
                            return@setOnClickListener
                        }
                    } else {
                        val msgEmail = viewBinding.msgEmailTextView.centerEditValue
                        // The secondary email is optional: a blank value skips the check,
                        // otherwise it must match the same pattern.
                        if (StringUtils.isNotBlank(msgEmail)) {
                            if (!matcher.matches(msgEmail)) {
                                xToasts(R.string.O1003311, 0)
                                val msgEmailEditText = viewBinding.msgEmailTextView.centerEditText
                                if (msgEmailEditText != null) {
                                    getFocus(msgEmailEditText)
                                    return@setOnClickListener
                                }
                                return@setOnClickListener
                            }
                        }
                        // Values go into the loaded object, so every field not edited here is sent
                        // back exactly as it was fetched.
                        stationUser!!.lastname = viewBinding.surnameTextView.centerEditValue
                        stationUser!!.firstname = viewBinding.nameTextView.centerEditValue
                        stationUser!!.companyname = viewBinding.companyTextView.centerEditValue
                        stationUser!!.street = viewBinding.addressTextView.centerEditValue
                        stationUser!!.postcode = viewBinding.postcodeTextView.centerEditValue
                        stationUser!!.email = email
                        stationUser!!.msgEmail = msgEmail
                        // On success only a confirmation toast is shown; the record is not fetched
                        // again.
                        doAsync {
                            AppRequest.getInstance().service
                                .saveStationUser(stationUser!!)
                                .compose(ServiceRxSchedulers.compose(this@SelfinfoActivity))
                                .subscribe(object : ServiceSubscriber<Any>(this@SelfinfoActivity) {
                                    override fun onHandleSuccess(o: Any?) {
                                        xToasts(R.string.O1003399, 1)
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
    }

}
