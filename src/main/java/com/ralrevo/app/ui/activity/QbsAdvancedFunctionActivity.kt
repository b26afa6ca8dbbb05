/*
 * Shows the advanced functions for one BluetoothQueenbee as two swipeable tabs. initView reads the
 * device from the launching intent and builds one fragment per tab, both holding that same object.
 * It then links the tab strip to the pager, so titles come from the adapter by position. The pager
 * keeps one page on each side alive offscreen, so with two tabs both fragments stay created.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsAdvancedFunctionBinding
import com.ralrevo.app.ui.fragment.QbsAdvancedFunction1Fragment
import com.ralrevo.app.ui.fragment.QbsAdvancedFunction2Fragment

class QbsAdvancedFunctionActivity: BaseActivity() {

    companion object {
        private const val TAG = "QbsAdvancedFunctionActivity"
    }
    private lateinit var adapter: FragmentStateViewPager2Adapter
    private val viewBinding by lazy {
        ActivityQbsAdvancedFunctionBinding.inflate(layoutInflater)
    }
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.app_status_bar_grey_color)
    }

    override fun initData() {
        super.initData()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()
        // API 33 and up use the typed overload, and older versions use the untyped one. A missing
        // extra gives null, which both fragments receive as is.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee",BluetoothQueenbee::class.java)
        } else {
            intent.getParcelableExtra("bluetoothQueenbee")
        }
        adapter = FragmentStateViewPager2Adapter(this)
        adapter.addFragment(QbsAdvancedFunction1Fragment(bluetoothQueenbee),getString(R.string.alarm_light))
        adapter.addFragment(QbsAdvancedFunction2Fragment(bluetoothQueenbee),getString(R.string.others))
        viewBinding.viewPager.offscreenPageLimit = 1
        viewBinding.viewPager.adapter = adapter
        // attach() needs the pager adapter set first. Each tab's title is read by its position, so
        // tabs follow the order the fragments were added.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()
    }

}
