/*
 * Shows three system work-mode pages as swipeable tabs for the device passed in through the
 * launching Intent. The BluetoothQueenbee parcelable is read under the key "bluetoothQueenbee" and
 * given to all three mode fragments. The adapter holds the fragments in order with their titles,
 * and TabLayoutMediator copies those titles onto the tabs. The left title-bar button finishes the
 * activity.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsSystemWorkModeBinding
import com.ralrevo.app.ui.fragment.QbsSystemWorkMode1Fragment
import com.ralrevo.app.ui.fragment.QbsSystemWorkMode2Fragment
import com.ralrevo.app.ui.fragment.QbsSystemWorkMode3Fragment

class QbsSystemWorkModeActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityQbsSystemWorkModeBinding.inflate(layoutInflater) }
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
        // API 33 (TIRAMISU) and later need the class-typed getParcelableExtra; earlier releases
        // use the untyped form. If the extra is absent, every fragment gets null.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
        } else {
            intent.getParcelableExtra("bluetoothQueenbee")
        }
        adapter = FragmentStateViewPager2Adapter(this)
        adapter.addFragment(QbsSystemWorkMode1Fragment(bluetoothQueenbee), getString(R.string.Mode1))
        adapter.addFragment(QbsSystemWorkMode2Fragment(bluetoothQueenbee), getString(R.string.Mode2))
        adapter.addFragment(QbsSystemWorkMode3Fragment(bluetoothQueenbee), getString(R.string.Mode3))
        // A limit of 2 across three pages means no page is destroyed when switching tabs.
        viewBinding.viewPager.offscreenPageLimit = 2
        viewBinding.viewPager.adapter = adapter
        // Must run after the adapter is set, because attach() fails on a ViewPager2 without one.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, pos ->
            tab.setText(adapter.getPageTitle(pos))
        }.attach()

    }

    companion object {
        private const val TAG = "QbsSysWorkModeActivity"
    }
}
