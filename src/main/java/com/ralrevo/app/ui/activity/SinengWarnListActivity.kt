/*
 * Shows a read-only list of SinengWarnCode entries passed as a JSON string in the
 * "sinengWarnCodeList" intent extra. initData decodes the string with IntentDataHelper, gives the
 * result to the lazily built adapter and attaches the adapter to the recycler view. The adapter
 * also receives whether the app language is Chinese.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.adapter.SinengAlarmItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.SinengWarnCode
import com.ralrevo.app.databinding.ActivitySinengWarnListBinding
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.LanguageUtil
import com.xuexiang.xui.utils.WidgetUtils

class SinengWarnListActivity : BaseActivity() {

    private val viewBinding: ActivitySinengWarnListBinding by lazy {
        ActivitySinengWarnListBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    private var sinengWarnCodeList: List<SinengWarnCode> = emptyList()

    override fun initData() {
        super.initData()
        // A missing extra or a null decode result both leave the list empty, so the screen shows
        // no rows instead of failing.
        intent.getStringExtra("sinengWarnCodeList")
            ?.let { jsonStr ->
                sinengWarnCodeList = (IntentDataHelper.getData(jsonStr) ?: emptyList())
            }

        // The adapter is created here on first access with an empty list, then refreshed with the
        // decoded entries.
        sinengAlarmItemAdapter.refresh(sinengWarnCodeList)
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = sinengAlarmItemAdapter
    }

    /**
     * Computed once, when the adapter is first built.
     */
    private val isChinese: Boolean by lazy {
        LanguageUtil.isChinese(this)
    }

    private val sinengAlarmItemAdapter: SinengAlarmItemAdapter by lazy {
        SinengAlarmItemAdapter(this, emptyList(), isChinese)
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()
    }

    companion object {
        private const val TAG = "SinengWarnListActivity"
    }
}
