/*
 * Help screen with two buttons, each opening WebViewActivity on a hosted help resource: one an
 * HTML page and one a video. Each passes the URL and the localized help title as extras.
 */
package com.ralrevo.app.ui.activity

import org.jetbrains.anko.internals.AnkoInternals
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityHelpBinding
import kotlin.random.Random

class HelpActivity : BaseActivity() {

    private val viewBinding: ActivityHelpBinding by lazy {
        ActivityHelpBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(getPingfangMedium())
        viewBinding.pdfButton.setOnClickListener {
            // A random query value from 0 to 999,999,999 is appended on each tap, so repeated
            // opens usually request different URLs, although two taps can still get the same value
            // by chance.
            val url = "https://files.example/res/files/829f2e9a3debef656efd59be2cce4ecd/75708cb862614f2da1b44e14efa466ab.html?${
                Random.nextInt(1000_0000_00)
            }"
            val title = getString(R.string.help)
            // internalStartActivity builds the intent from the pairs, so WebViewActivity receives
            // them as extras named url and title.
            AnkoInternals.internalStartActivity(this, WebViewActivity::class.java, arrayOf("url" to url, "title" to title))
        }
        viewBinding.videoButton.setOnClickListener {
            val url = "https://files.example/res/files/829f2e9a3debef656efd59be2cce4ecd/8bdf97da926c4908aa93cf902f1b7131.mp4?${
                Random.nextInt(1000_0000_00)
            }"
            val title = getString(R.string.help)
            AnkoInternals.internalStartActivity(this, WebViewActivity::class.java, arrayOf("url" to url, "title" to title))
        }
    }

    companion object {
        private const val TAG = "HelpActivity"
    }
}
