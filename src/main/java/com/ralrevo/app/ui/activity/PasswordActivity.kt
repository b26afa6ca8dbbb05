/*
 * Hosts a two-step flow on one screen: a verification-code fragment is shown first, then a
 * password fragment. initView adds the code fragment into its own frame. changeFragment later
 * shows one of the two frame layouts, hides the other, and replaces the fragment in the visible
 * one. The password fragment is made only when first needed, but the code fragment must already
 * exist, so initView has to run before changeFragment.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.view.View
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityPasswordBinding
import com.ralrevo.app.ui.fragment.PasswordFragment
import com.ralrevo.app.ui.fragment.VerifyCodeFragment

class PasswordActivity: BaseActivity() {
    companion object {
        private const val TAG = "PasswordActivity"
    }

    /**
     * Both fields start as null; initView fills this one and changeFragment fills the password
     * one.
     */
    private var verifyCodeFragment: VerifyCodeFragment? = null
    private var passwordFragment: PasswordFragment? = null
    private val viewBinding by lazy {
        ActivityPasswordBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()
        verifyCodeFragment = VerifyCodeFragment()
        addFragment(verifyCodeFragment!!, R.id.verifyCodeFrameLayout)
    }


    /**
     * 更换界面，验证码，密码
     * R.id.passwordFrameLayout：密码
     * 其他：验证码
     */
    @SuppressLint("VisibleForTests")
    fun changeFragment(flag: Int, obj: Any? = null) {
        if (flag == R.id.passwordFrameLayout) {
            // The fragment is built once with the first code; later calls pass the new code
            // through verifyCode instead of making a new instance.
            if (passwordFragment == null) {
                // For a null obj, toString() gives the text "null" instead of throwing.
                passwordFragment = PasswordFragment(obj.toString())
            } else {
                passwordFragment!!.verifyCode = obj.toString()
            }
            // Only one frame is visible at a time, so the step being left goes off screen.
            viewBinding.passwordFrameLayout.visibility = View.VISIBLE
            viewBinding.verifyCodeFrameLayout.visibility = View.GONE
            replaceFragment(passwordFragment!!, R.id.passwordFrameLayout)
        } else {
            viewBinding.passwordFrameLayout.visibility = View.GONE
            viewBinding.verifyCodeFrameLayout.visibility = View.VISIBLE
            // The !! throws if initView has not yet created verifyCodeFragment.
            replaceFragment(verifyCodeFragment!!, R.id.verifyCodeFrameLayout)
        }
    }

}
