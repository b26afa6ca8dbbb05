/*
 * Lets the user request an emailed verification code and then type it in. initView stores the host
 * PasswordActivity and the saved LoginBean. Tapping the code text view sends the bean's username
 * as the email; on success it shows a toast, starts the lockout countdown and focuses the input.
 * When the input reports a complete code, the code goes to the activity's changeFragment.
 * onDestroy sets the isDestroy flag that the countdown reads, so the loop stops touching views
 * after teardown.
 */
package com.ralrevo.app.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.databinding.FragmentVerifyCodeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.PasswordActivity
import com.ralrevo.app.utils.LoginBeanUtil
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.hideKeyboard

class VerifyCodeFragment : BaseFragment()  {

    private var isDestroy = false

    private lateinit var viewBinding: FragmentVerifyCodeBinding

    companion object{
        private const val TAG = "VerifyCodeFragment"
    }

    private var mActivity: PasswordActivity? = null
    private var loginBean: LoginBean? = null

    // Counts down before another code can be requested
    @Suppress("KotlinConstantConditions")
    private fun disableVerifyCodeButton(){
        // Disabled first, so the view takes no clicks for the whole countdown.
        viewBinding.verifyCodeTextView.isEnabled = false
        scope.launch {
            withContext(Dispatchers.IO) {
                // This is 300 seconds. Because the test decrements after comparing, the first
                // label shows 299 and the last shows 0, each for about one second.
                var countDown = 60 * 5
                // Each pass checks isDestroy, so a destroyed fragment stops the loop within about
                // one second.
                while (countDown -- > 0 && !isDestroy) {
                    withContext(Dispatchers.Main) {
                        viewBinding.verifyCodeTextView.text = "$countDown"+getString(R.string.seconds)
                    }
                    delay(1000L)
                }
                // Skipped after destruction, so the binding is not touched once the fragment is
                // gone.
                if(!isDestroy) {
                    withContext(Dispatchers.Main) {
                        viewBinding.verifyCodeTextView.text = getString(R.string.get_verify_code)
                        viewBinding.verifyCodeTextView.isEnabled = true
                    }
                }
            }
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentVerifyCodeBinding.inflate(inflater, container,false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.verifyCodeTextView.setOnClickListener {
            // A tap does nothing if the activity was never stored or the bean has no username.
            val activity = mActivity ?: return@setOnClickListener
            val email = loginBean?.username?: return@setOnClickListener
            doAsync {
                AppRequest.getInstance()
                    .service
                    .sendVerify(mapOf("email" to email))
                    .compose(ServiceRxSchedulers.compose(activity))
                    .subscribe(object : ServiceSubscriber<Any>(activity) {
                        override fun onHandleSuccess(data: Any?) {
                            xToasts(R.string.verify_code_sent, Toast.LENGTH_LONG)
                            // The countdown is started from the UI-thread callback because its
                            // first step changes the view's enabled state.
                            uiThread {
                                disableVerifyCodeButton()
                            }
                            getFocus(viewBinding.verifyCodeEditText)
                        }
                    })
            }
        }
        viewBinding.verifyCodeEditText.setOnInputListener(object : VerifyCodeEditText.OnInputListener {
            override fun onChange(str: String?) {
            }

            override fun onClear() {
            }

            override fun onComplete(str: String?) {
                if (str == null) return
                hideKeyboard(viewBinding.verifyCodeEditText)
                mActivity?.changeFragment(R.id.passwordFrameLayout, str)
            }
        })
    }

    override fun initView() {
        super.initView()
        loginBean = LoginBeanUtil.loginBean
        // A ClassCastException is thrown here if any other activity hosts this fragment.
        mActivity = requireContext() as PasswordActivity

    }

    override fun onDestroy() {
        // Set before super, so a running countdown exits at its next check.
        isDestroy = true
        super.onDestroy()
    }


}
