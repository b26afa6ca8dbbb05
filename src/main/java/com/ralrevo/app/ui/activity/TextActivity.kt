/*
 * Displays text passed through IntentDataHelper instead of in the intent itself. The intent
 * carries only a string key under "key", and initView looks the CharSequence up by that key and
 * puts it in the main text view.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityTextBinding
import com.ralrevo.app.utils.IntentDataHelper

class TextActivity : BaseActivity() {

    companion object {
        private const val TAG = "TextActivity"
    }

    private val viewBinding: ActivityTextBinding by lazy {
        ActivityTextBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()
        // A missing key becomes "" and skips the lookup, leaving the layout's own text. A lookup
        // that returns null sets the view to an empty string.
        val key = intent.getStringExtra("key") ?: ""
        if ("" != key) {
            viewBinding.mainTextView.text =
                IntentDataHelper.getData<CharSequence>(key) ?: ""
        }
    }
}
