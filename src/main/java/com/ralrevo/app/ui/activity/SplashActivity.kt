/*
 * Shows a splash image chosen by language, configures the request layer with "zh" or "en", and
 * runs a 2000 ms animation whose end picks the next screen. If the stored login bean has a
 * non-blank token and is not a demo login, the token is passed to AppRequest and MainActivity
 * opens. Otherwise a stored preference entry is removed and LoginActivity opens. Either way the
 * splash finishes itself.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.view.View
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivitySplashBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.LoginBeanUtil
import com.ralrevo.app.utils.SpUtil
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import org.jetbrains.anko.internals.AnkoInternals
import app.util.StringUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * Inflated on first access, so setContentView in bindView and the image lookups share one
     * binding.
     */
    private val viewBinding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setSetWindowInsets(false)
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // The animation end works as the delay before navigation; its length comes from
        // setDuration(2000).
        ViewCompat.animate(viewBinding.splashImageView)
            .scaleX(1f)
            .scaleY(1f)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationEnd(view: View) {
                    // With no login bean or a null token the block is skipped and control falls
                    // through to the LoginActivity start.
                    LoginBeanUtil.loginBean?.token?.let {
                        // A demo login is not resumed even when its token is non-blank.
                        if (StringUtils.isNotBlank(it) && !LoginBeanUtil.isDemo) {
                            AppRequest.setToken(it)
                            AnkoInternals.internalStartActivity(
                                this@SplashActivity,
                                MainActivity::class.java,
                                arrayOf()
                            )
                            finish()
                            // Needed so the LoginActivity start below does not also run.
                            return
                        } else {
                            // A blank or demo token clears this stored entry before the login
                            // screen opens.
                            SpUtil.getInstance().remove("arlruibxiybr")
                        }

                    }
                    AnkoInternals.internalStartActivity(this@SplashActivity, LoginActivity::class.java, arrayOf())
                    finish()
                }

                override fun onAnimationStart(view: View) {

                }

                override fun onAnimationCancel(view: View) {

                }

            })
            .setDuration(2000)
    }

    override fun initListener() {
        super.initListener()
        // The shared base behaviour of pressing back twice to exit is turned on.
        setDoubleBackExit(true)
    }

    override fun initView() {
        super.initView()
        // Called before the language check below.
        LanguageUtil.setDefaultLanguage(this)
        val isChinese = LanguageUtil.isChinese(this)
        // Any language other than Chinese gets "en".
        AppRequest.getInstance(
            if (isChinese)
                "zh" else "en"
        )
        if (isChinese) {
            viewBinding.splashImageView.setImageResource(R.drawable.cn_splash)
        } else {
            viewBinding.splashImageView.setImageResource(R.drawable.en_splash)
        }
    }


    companion object {
        private const val TAG = "SplashActivity"
    }
}
