/*
 * Lets a user set a new password. initView caches the logged-in user and the host activity, and
 * the save listener checks the typed password before sending username, password and verifyCode to
 * modifyPassword. On success it shows a toast and a non-cancelable dialog that either opens
 * LoginActivity in a fresh task or finishes the activity.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.internals.AnkoInternals
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.FindPasswordBean
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.databinding.FragmentPasswordBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.LoginActivity
import com.ralrevo.app.ui.activity.PasswordActivity
import com.ralrevo.app.utils.LoginBeanUtil
import org.jetbrains.anko.doAsync

/**
 * verifyCode is passed unchanged into the FindPasswordBean of the modify request.
 */
class PasswordFragment(var verifyCode: String = "") : BaseFragment() {

    companion object {
        private val TAG = "PasswordFragment"
    }

    private lateinit var viewBinding: FragmentPasswordBinding
    private var loginBean: LoginBean? = null
    private var mActivity: PasswordActivity? = null

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentPasswordBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.saveTextView.setOnClickListener {
            // Clicks do nothing until initView has set both cached fields, or while the cached
            // user has no username.
            val activity = mActivity ?: return@setOnClickListener
            val loginBeanLocal = loginBean ?: return@setOnClickListener
            val username = loginBeanLocal.username ?: return@setOnClickListener
            val password = viewBinding.passwordSuperTextView.centerEditValue.trim().toString()
            // Requires at least one letter and one digit, with 6 to 32 characters drawn only from
            // letters, digits and the listed symbols; for example "abc123" passes, while "abcdef"
            // (no digit) and "ab1" (too short) fail.
            if (!password.matches("(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,32}$".toRegex())) {
                xToasts(2131952553, Toast.LENGTH_SHORT)
                // Moves focus back to the password field so the user can correct it.
                viewBinding.passwordSuperTextView.centerEditText?.let {
                    getFocus(it)
                }
            } else {
                doAsync {
                    AppRequest.getInstance().service.modifyPassword(FindPasswordBean(username, password, verifyCode))
                        .compose(ServiceRxSchedulers.compose(activity)).subscribe(object : ServiceSubscriber<Any>(activity) {
                            override fun onHandleSuccess(data: Any?) {
                                xToasts(2131952554, Toast.LENGTH_LONG)
                                MaterialDialog.Builder(requireContext()).iconRes(2131230956).title(2131951976).content(2131952400).positiveText(2131951972).negativeText(2131951971).onPositive { _, _ ->
                                    val intent = AnkoInternals.createIntent(requireActivity(), LoginActivity::class.java, emptyArray())
                                    // CLEAR_TASK only works together with NEW_TASK, so
                                    // LoginActivity becomes the root and nothing remains to go
                                    // back to.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    activity.startActivity(intent)
                                }.onNegative { _, _ ->
                                    activity.finish()
                                }.cancelable(false).autoDismiss(true).show()
                            }
                        })
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        loginBean = LoginBeanUtil.loginBean
        // The cast throws unless this fragment is hosted by a PasswordActivity.
        mActivity = requireContext() as PasswordActivity
    }
}
