/*
 * Only wires the title bar's back button to finish(). The other lifecycle overrides add nothing to
 * the base class.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityCurrencyBinding

/**
 * 货币界面
 */
class CurrencyActivity : BaseActivity() {
    /**
     * 属性区 =====
     */
    // 界面绑定视图类
    private val viewBinding by lazy { ActivityCurrencyBinding.inflate(layoutInflater) }

    /**
     * 函数区 =====
     */
    override fun bindView() {
    }

    override fun initView() {
        super.initView()

    }

    override fun initData() {
        super.initData()

    }

    override fun initListener() {
        super.initListener()

        // Accessing viewBinding here is what first inflates the binding through its lazy delegate.
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
    }

    /**
     * 静态代码区 =====
     */
    companion object {
        private const val TAG = "CurrencyActivity"
    }
}
