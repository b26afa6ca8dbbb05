/*
 * Shows four battery-setting pages in a swipeable pager with a matching tab strip. initView reads
 * the device from the intent and passes the same, possibly null, value to each page's fragment.
 * The order of addFragment calls fixes each page's position and its tab title.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsBatterySettingBinding
import com.ralrevo.app.ui.fragment.QbsBatterySetting1Fragment
import com.ralrevo.app.ui.fragment.QbsBatterySetting2Fragment
import com.ralrevo.app.ui.fragment.QbsBatterySetting3Fragment
import com.ralrevo.app.ui.fragment.QbsBatterySetting4Fragment

class QbsBatterySettingActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityQbsBatterySettingBinding.inflate(layoutInflater)  }
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    private lateinit var adapter: FragmentStateViewPager2Adapter
    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.bg_main)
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
        // This is read in initView rather than initData because the fragments below are
        // constructed with it right away.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getIntent().getParcelableExtra("bluetoothQueenbee",BluetoothQueenbee::class.java)
        }else{
            getIntent().getParcelableExtra("bluetoothQueenbee") as  BluetoothQueenbee?
        }
        adapter = FragmentStateViewPager2Adapter(this)
        // Registration order is the page order: the basic, extra, calc and pid tabs sit at
        // positions 0 to 3.
        adapter.addFragment(QbsBatterySetting1Fragment(bluetoothQueenbee),getString(R.string.info_basic))
        adapter.addFragment(QbsBatterySetting2Fragment(bluetoothQueenbee),getString(R.string.info_extra))
        adapter.addFragment(QbsBatterySetting3Fragment(bluetoothQueenbee),getString(R.string.info_calc))
        adapter.addFragment(QbsBatterySetting4Fragment(bluetoothQueenbee),getString(R.string.pid))

        // With four pages, a limit of 3 keeps every fragment alive whichever tab is shown.
        viewBinding.viewPager.offscreenPageLimit = 3
        viewBinding.viewPager.adapter = adapter
        // Each tab's title is fetched from the adapter by position, so it follows the addFragment
        // order.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()


    }

    companion object {
        private const val TAG = "QbsBatterySettingActivity"
    }
}
