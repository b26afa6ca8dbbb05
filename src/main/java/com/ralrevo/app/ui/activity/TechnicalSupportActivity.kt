/*
 * Offers three support channels: WhatsApp, WeChat and email. Each click handler first copies a
 * contact value to the clipboard and then opens a confirm dialog that launches the matching app.
 * Because the copy happens before the dialog, the value stays on the clipboard even if the user
 * cancels or the app cannot be opened. The handlers share nothing but the activity. A failed
 * launch is reported with a toast instead of propagating.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityTechnicalSupportBinding

class TechnicalSupportActivity : BaseActivity() {

    companion object {
        private const val TAG = "TechnicalSupportActivity"
    }

    private val viewBinding: ActivityTechnicalSupportBinding by lazy {
        ActivityTechnicalSupportBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
        // Copies the number, and on confirm opens a WhatsApp send link for it.
        viewBinding.whatsAppLinearLayout.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mPhoneNumber = "+8600000000000"
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "WhatsApp", mPhoneNumber
                )
            )
            //打开 WhatsApp
            MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_launcher_foreground)
                .title(R.string.tips)
                .content(R.string.whats_app_hint)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel).onPositive { _, _ ->
                    runCatching {
                        // The number goes into the query string as it is, including its leading
                        // "+".
                        val url = "https://api.whatsapp.com/send?phone=$mPhoneNumber"
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Pinning the package means there is no browser fallback. Without WhatsApp
                        // installed, startActivity throws, and runCatching turns that into the
                        // warn_whats_app toast.
                        i.setPackage("com.whatsapp")
                        startActivity(i)
                    }.onFailure {
                        xToasts(R.string.warn_whats_app, 0)
                    }
                }.show()
        }
        // Copies a fixed WeChat id, and on confirm opens WeChat's launcher screen by explicit
        // component.
        viewBinding.wechatLinearLayout.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            //备用微信号
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "Wechat", "wechat_support_id"
                )
            )
            //打开微信
            MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_launcher_foreground)
                .title(R.string.tips)
                .content(R.string.wechat_hint)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive { _, _ ->
                    runCatching {
                        // A MAIN/LAUNCHER intent aimed at an explicit ComponentName starts that
                        // screen directly, and NEW_TASK runs it in its own task. If the component
                        // is absent, the start throws and the failure branch shows warn_wechat.
                        val resolveInfo = Intent(Intent.ACTION_MAIN)
                        resolveInfo.addCategory(Intent.CATEGORY_LAUNCHER)
                        resolveInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val cmp =
                            ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        resolveInfo.setComponent(cmp)
                        startActivity(resolveInfo)
                    }.onFailure {
                        xToasts(R.string.warn_wechat, 0)
                    }
                }.show()
        }
        // Unlike the other two handlers, this one checks ahead with resolveActivity instead of
        // catching a launch exception.
        viewBinding.emailButton.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val email = "support@vendor.example"
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "EMail", email
                )
            )
            MaterialDialog.Builder(this).iconRes(R.drawable.ic_launcher_foreground).title(R.string.tips)
                .content(R.string.email_hint).positiveText(R.string.confirm)
                .negativeText(R.string.cancel).onPositive { _, _ ->
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a bare "mailto:" URI limits matches to mail apps. The
                    // recipient goes in EXTRA_EMAIL as an array, which is the type that extra
                    // takes.
                    emailIntent.setData("mailto:".toUri())
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                    // resolveActivity returns null when no installed app handles the intent, so
                    // the toast shows instead of startActivity failing.
                    if (emailIntent.resolveActivity(packageManager) != null) {
                        startActivity(emailIntent)
                    } else {
                        xToasts(R.string.warn_email, 0)
                    }
                }.show()
        }
    }

    override fun initView() {
        super.initView()
    }

}
