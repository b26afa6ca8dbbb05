package com.ralrevo.app.ui.activity

import com.jpeng.jptabbar.OnTabSelectListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityMainBinding
import com.ralrevo.app.ui.fragment.HomeFragment
import com.ralrevo.app.ui.fragment.LocationDeviceFragment
import com.ralrevo.app.ui.fragment.MessageFragment
import com.ralrevo.app.ui.fragment.MineFragment
import com.ralrevo.app.ui.fragment.StationListFragment

/**
 * The screen after login: home, station list, local devices, messages and mine, one page per tab
 * of the bottom bar. Pages change only through the tab bar, not by swiping.
 */
class MainActivity : BaseActivity() {
    private val viewBinding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private lateinit var adapter: FragmentStateViewPager2Adapter

    private val stationListFragment = StationListFragment()

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        super.initView()
        adapter = FragmentStateViewPager2Adapter(this)
        // The order of addFragment calls sets the tab positions; the station list is at 1.
        adapter.addFragment(HomeFragment(), getString(R.string.home))
        adapter.addFragment(stationListFragment, getString(R.string.station_list_title))
        adapter.addFragment(LocationDeviceFragment(), getString(R.string.location_device_title))
        adapter.addFragment(MessageFragment(), getString(R.string.message_center))
        adapter.addFragment(MineFragment(), getString(R.string.mine_title))
        viewBinding.contentViewPager.isUserInputEnabled = false
        // Every page stays created, so openStationListFragment finds the station list added.
        viewBinding.contentViewPager.offscreenPageLimit = adapter.itemCount
        viewBinding.contentViewPager.adapter = adapter

        viewBinding.jpTabBar
            .setTitles(
                R.string.home,
                R.string.station_list_title,
                R.string.location_device_title,
                R.string.message_center,
                R.string.mine_title
            )
            .setNormalIcons(
                R.drawable.index,
                R.drawable.station_list,
                R.drawable.location,
                R.drawable.message,
                R.drawable.mine
            )
            .setSelectedIcons(
                R.drawable.index_active,
                R.drawable.station_list_active,
                R.drawable.location_active,
                R.drawable.message_active,
                R.drawable.mine_active
            )
            .generate()
    }

    override fun initListener() {
        super.initListener()
        setDoubleBackExit(true)
        viewBinding.jpTabBar.setTabListener(object : OnTabSelectListener {
            override fun onTabSelect(index: Int) {
                viewBinding.contentViewPager.setCurrentItem(index, false)
            }

            override fun onInterruptSelect(index: Int): Boolean = false
        })
    }

    /**
     * Shows the station list filtered by the stationStatus code: 0 online, 1 offline, -1 installing,
     * anything else all.
     */
    fun openStationListFragment(type: Int) {
        viewBinding.jpTabBar.setSelectTab(STATION_LIST_TAB)
        viewBinding.contentViewPager.setCurrentItem(STATION_LIST_TAB, false)
        stationListFragment.changeFragment(type)
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val STATION_LIST_TAB = 1
    }
}
