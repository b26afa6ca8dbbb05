/*
 * Shows a list of inverter brands that the caller stores in IntentDataHelper and passes by key,
 * instead of putting the list in the intent itself. initData looks the list up and refreshes the
 * adapter with it. initView sets up the recycler view and attaches that same adapter.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.adapter.InverterBrandListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.databinding.ActivityInverterBrandBinding
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.utils.WidgetUtils

class InverterBrandActivity : BaseActivity() {

    private val viewBinding: ActivityInverterBrandBinding by lazy {
        ActivityInverterBrandBinding.inflate(layoutInflater)
    }
    /**
     * Empty by default, so a missing key or missing stored data gives an empty list rather than an
     * error.
     */
    private var inverterBrandList: List<Inverter> = mutableListOf()
    /**
     * Created lazily, so it captures whatever inverterBrandList holds on first access; the refresh
     * in initData passes the looked-up list explicitly.
     */
    private val inverterBrandListAdapter: InverterBrandListAdapter by lazy {
        InverterBrandListAdapter(this, inverterBrandList)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val key = intent.getStringExtra("inverterBrandKey")
        if (key != null) {
            val any = IntentDataHelper.getData<Any>(key)
            if (any != null) {
                // The stored value is expected to be a List of Inverter.
                inverterBrandList = any as List<Inverter>
            }
        }

        inverterBrandListAdapter.refresh(inverterBrandList)
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = inverterBrandListAdapter
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
    }

    companion object {
        private const val TAG = "InverterBrandActivity"
    }
}
