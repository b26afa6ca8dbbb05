/*
 * Shows an app-share screen where a long press on the QR-code area offers to open the share link
 * in a browser. If launching the browser fails, the link is copied to the clipboard and a toast is
 * shown instead.
 */
package com.ralrevo.app.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityShareAppBinding

class ShareAppActivity: BaseActivity() {

    private val viewBinding: ActivityShareAppBinding by lazy { ActivityShareAppBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "ShareAppActivity"
    }

    /**
     * The same link is used for both the browser intent and the clipboard fallback.
     */
    private val url = "https://share.example/app.html"

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar
            .setLeftClickListener { finish() }
            .setTypeface(pingfangMedium)
        // Returning true marks the long press as consumed.
        viewBinding.qrcodeLinearLayout.setOnLongClickListener {
            MaterialDialog.Builder(this@ShareAppActivity)
                .iconRes(R.drawable.ic_sysinfo)
                .title(R.string.button_openUrl)
                .content(2131952912)
                .positiveText(R.string.button_ok)
                .negativeText(R.string.button_cancel)
                .onPositive { _, _ ->
                    runCatching {
                        // Any exception thrown here, such as no app handling ACTION_VIEW for the
                        // link, falls through to the clipboard branch.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }.onFailure {
                        // Fallback path: the link is placed on the clipboard under the label
                        // "appShare" so the user can paste it elsewhere.
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("appShare", url)
                        clipboard.setPrimaryClip(clip)
                        xToasts(2131952914, 0)
                    }
                }
                .show()
            true
        }
    }

    override fun initView() {
        super.initView()
    }

}
