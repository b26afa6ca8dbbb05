/*
 * Shows a list of PV module types handed over through IntentDataHelper, using the key passed in
 * the "moduleBrandKey" extra. initData swaps in the stored list when one exists and then refreshes
 * the adapter. The title bar's back action closes the screen.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.adapter.ModuleBrandListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.databinding.ActivityModuleBrandBinding
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.utils.WidgetUtils

class ModuleBrandActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityModuleBrandBinding.inflate(layoutInflater) }

    /**
     * Starts empty and stays empty when no key or no stored data is found.
     */
    private var pvModuleTypeList: List<PVModuleType> = ArrayList()

    private val moduleBrandListAdapter by lazy { ModuleBrandListAdapter(this, pvModuleTypeList) }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val moduleBrandKey = intent.getStringExtra("moduleBrandKey")
        if (moduleBrandKey != null) {
            IntentDataHelper.getData<Any>(moduleBrandKey)?.let { data ->
                pvModuleTypeList = data as List<PVModuleType>
            }
        }
        // The adapter was built with whatever list reference existed at its first use, so the list
        // loaded from the helper is passed in explicitly here.
        moduleBrandListAdapter.refresh(pvModuleTypeList)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
    }

    override fun initView() {
        super.initView()
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = moduleBrandListAdapter
    }

    companion object {
        private const val TAG = "ModuleBrandActivity"
    }
}
