/*
 * Runs the web-login QR flow: on start it opens ScannerActivity for a result, then checks the
 * returned "codes" extra for the "selmeZo-" marker and for a stored login with a non-blank token.
 * When both hold, a confirmation dialog's positive button sends the scanned codes with that login
 * through the qrCodeLogin request, whose reply goes to ScanToLoginSubscriber. Any other outcome
 * shows a toast and, three seconds later, finishes or moves on to LoginActivity. initView
 * separately picks the request language and the splash image.
 */
package com.ralrevo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StringUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.databinding.ActivityScanToLoginBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.LoginBeanUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

/**
 * Scans a web login QR code and confirms that login with the account logged in to the app
 */
class ScanToLoginActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityScanToLoginBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "ScanToLoginActivity"
    }

    override fun bindView() {
        setSetWindowInsets(false)
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val intent = Intent(this@ScanToLoginActivity, ScannerActivity::class.java)
        requestDataLauncher.launch(intent)
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            // A missing extra becomes an empty string, which fails the marker check and takes the
            // "not the corresponding QR code" path.
            val codes = it.data?.getStringExtra("codes") ?: ""
            if (codes.contains("selmeZo-")) {
                val loginBean = LoginBeanUtil.getLoginBean()
                if (loginBean != null && StringUtils.isNotBlank(loginBean.token)) {
                    //检测到登录状态（验证正确，证明扫到了正确的二维码）
                    MaterialDialog.Builder(this@ScanToLoginActivity)
                        .iconRes(R.mipmap.ic_logo)  //设置Title Icon
                        .title(R.string.prompt)  //设置Title
                        .content(R.string.is_monitor_third_login)  //设置main Content
                        .positiveText(R.string.confirm) //设置确定按钮文本
                        .negativeText(R.string.cancel) //设置取消按钮文本
                        .onPositive { _, _ -> qrCodeLogin(codes, loginBean) }
                        .onNegative { _, _ -> finish() }
                        .show()
                } else {
                    //没有检测到登录状态
                    xToasts(R.string.is_not_logged_in, 0) //提示用户应该先登录你自己的APP
                    // The 3000 ms delay keeps this screen up while the toast shows; finish then
                    // drops it so back does not return here.
                    Handler(Looper.getMainLooper()).postDelayed({
                        startActivity<LoginActivity>()
                        finish()
                    }, 3000)
                }
            } else {
                xToasts(R.string.not_the_corresponding_qr_code, 3)
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, 3000)
            }
        } else {
            // A cancelled scan, or a result with no data, closes the screen without a message.
            finish()
        }
    }

    override fun initView() {
        super.initView()
        LanguageUtil.setDefaultLanguage(this)
        val isChinese = LanguageUtil.isChinese(this@ScanToLoginActivity)
        // The language code is passed here, while qrCodeLogin later calls getInstance() with no
        // argument.
        AppRequest.getInstance(if (isChinese) "zh" else "en")
        if (isChinese) {
            viewBinding.splashImageView.setImageResource(R.mipmap.splash_zh)
        } else {
            viewBinding.splashImageView.setImageResource(R.mipmap.splash_en)
        }
    }

    /**
     * The passed loginBean is changed in place: murmur becomes "qrCode_web:" plus a fresh random
     * UUID for each attempt, and qrCode holds the whole scanned string. That string may be several
     * comma-joined codes from ScannerActivity. The request is built and subscribed inside
     * doAsync's background block.
     */
    private fun qrCodeLogin(codes: String, loginBean: LoginBean) {
        loginBean.murmur = "qrCode_web:${StringUtils.randomUuid()}"
        loginBean.qrCode = codes
        doAsync {
            val observable = AppRequest.getInstance().service.qrCodeLogin(loginBean)
            observable.compose(ServiceRxSchedulers.compose(this@ScanToLoginActivity, true))
                .subscribe(ScanToLoginSubscriber(this@ScanToLoginActivity))
        }
    }
}
