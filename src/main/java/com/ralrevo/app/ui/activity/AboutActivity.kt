package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityAboutBinding
import com.ralrevo.app.utils.AppVersionUtil
import dateutil.DateFormatter
import org.jetbrains.anko.startActivity
import java.util.Date
import kotlin.random.Random

class AboutActivity : BaseActivity() {
    private val viewBinding: ActivityAboutBinding by lazy {
        ActivityAboutBinding.inflate(layoutInflater)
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
        viewBinding.privacyPolicyTv.setOnClickListener {
            // A random number from 0 to 999,999,999 is added as the query string, so the URL
            // usually differs each time the page is opened.
            startActivity<WebViewActivity>(
                "url" to "https://app.example/" + getString(R.string.privacy_policy_asset_uri) + "?" + (Random.nextInt(1000000000)),
                "title" to getString(R.string.setting_privacy_policy_text)
            )
        }
    }

    override fun initView() {
        super.initView()
        // The version name is appended straight after the label text, with no separator added.
        viewBinding.versionTextView.text =
            getString(R.string.app_version_text) + AppVersionUtil.getAppVersionName(this)

        // The current year is formatted as "yyyy" and then parsed back to an Int so it can be used
        // in arithmetic.
        val sdf = DateFormatter.format(Date(), "yyyy")
        val nowYear = Integer.parseInt(sdf)
        // Every "XXXX" in the template becomes a year range, so for the current year Y it reads
        // "(Y-1)-Y".
        viewBinding.copyright1.text =
            getString(R.string.app_copyright1_text_template)
                .replace("XXXX", "${(nowYear - 1)}-${nowYear}")
    }

    companion object {
        private const val TAG = "AboutActivity"
    }
}
