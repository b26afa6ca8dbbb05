/*
 * Shows three grid-setting pages as swipeable tabs for the device that the launching Intent passes
 * in. initView reads a BluetoothQueenbee parcelable stored under the key "bluetoothQueenbee" and
 * hands that same reference to each of the three fragments. The fragments are registered with
 * their titles in the adapter, and TabLayoutMediator labels each tab from the adapter's page
 * title. The title bar's left button closes the screen.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsGridSettingBinding
import com.ralrevo.app.ui.fragment.QbsGridSetting1Fragment
import com.ralrevo.app.ui.fragment.QbsGridSetting2Fragment
import com.ralrevo.app.ui.fragment.QbsGridSetting3Fragment

class QbsGridSettingActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityQbsGridSettingBinding.inflate(layoutInflater) }
    private var bluetoothQueenbee: BluetoothQueenbee?=null
    private lateinit var adapter: FragmentStateViewPager2Adapter

    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.white)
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
        // The typed getParcelableExtra overload exists only from API 33 (TIRAMISU); older releases
        // fall back to the untyped call. A missing extra yields null, which the fragments receive
        // as is.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
        } else {
            intent.getParcelableExtra("bluetoothQueenbee")
        }
        adapter = FragmentStateViewPager2Adapter(this)
        adapter.addFragment(QbsGridSetting1Fragment(bluetoothQueenbee), getString(R.string.Grid1))
        adapter.addFragment(QbsGridSetting2Fragment(bluetoothQueenbee), getString(R.string.Grid2))
        adapter.addFragment(QbsGridSetting3Fragment(bluetoothQueenbee), getString(R.string.Grid3))
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewBinding.viewPager.adapter = adapter
        // attach() throws if the ViewPager2 has no adapter, so it must follow the assignment
        // above; tab order follows the addFragment order.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, pos ->
            tab.setText(adapter.getPageTitle(pos))
        }.attach()

    }

    companion object {
        private val TAG = QbsGridSettingActivity::class.java.simpleName
    }
}
