package com.ralrevo.app.ui.activity

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.jpeng.jptabbar.OnTabSelectListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityMainBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.MqttClientService
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.fragment.HomeFragment
import com.ralrevo.app.ui.fragment.LocationDeviceFragment
import com.ralrevo.app.ui.fragment.MessageFragment
import com.ralrevo.app.ui.fragment.MineFragment
import com.ralrevo.app.ui.fragment.StationListFragment
import com.ralrevo.app.utils.AppUpdater
import com.ralrevo.app.utils.SpUtil
import app.util.StringUtils

/**
 * The main screen: five tabs (home, stations, local devices, messages, me) over a pager that only
 * the tab bar turns. On start it caches the count of invites waiting for this user, which the me
 * tab shows as a badge, and connects to the message broker on the user's topic.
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
        // The page order is the tab order below; MineFragment restores tab 4 after a language change.
        adapter.addFragment(HomeFragment(), getString(R.string.home))
        adapter.addFragment(stationListFragment, getString(R.string.station_list_title))
        adapter.addFragment(LocationDeviceFragment(), getString(R.string.location_device_title))
        adapter.addFragment(MessageFragment(), getString(R.string.message_center))
        adapter.addFragment(MineFragment(), getString(R.string.mine_title))
        viewBinding.contentViewPager.isUserInputEnabled = false
        // Every page stays created, so openStationListFragment finds the station list ready.
        viewBinding.contentViewPager.offscreenPageLimit = adapter.itemCount - 1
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
                showPage(index)
            }

            override fun onInterruptSelect(index: Int): Boolean = false
        })
    }

    override fun initData() {
        super.initData()
        // Set by MineFragment before a language change recreates the screens.
        val restoreTab = SpUtil.getInstance().getInt("restore_tab_after_language_change", -1)
        if (restoreTab >= 0) {
            SpUtil.getInstance().remove("restore_tab_after_language_change")
            selectTab(restoreTab)
        }
        countInvitee()
        connectMessages()
        // A newer release than the manifest's versionCode brings the update dialog.
        AppUpdater.checkUpdate(packageName, this)
    }

    /**
     * Opens the station list filtered by the station status code StationListFragment.changeFragment
     * takes: 0 online, 1 offline, -1 installing, anything else all.
     */
    fun openStationListFragment(type: Int) {
        selectTab(STATION_LIST_TAB)
        stationListFragment.changeFragment(type)
    }

    private fun selectTab(index: Int) {
        viewBinding.jpTabBar.setSelectTab(index)
        showPage(index)
    }

    private fun showPage(index: Int) {
        if (viewBinding.contentViewPager.currentItem == STATION_LIST_TAB) {
            stationListFragment.closeSwipeLayout()
        }
        viewBinding.contentViewPager.setCurrentItem(index, false)
    }

    /** Cached under "inviteecount" and broadcast, as MineFragment reads it. */
    private fun countInvitee() {
        AppRequest.getInstance().service.countInvitee()
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<Int>(this@MainActivity, false, "countInvitee") {
                override fun onHandleSuccess(data: Int?) {
                    SpUtil.getInstance().put("inviteecount", data ?: 0)
                    sendBroadcast(Intent("action_invitee_count_received"))
                }
            })
    }

    /** MqttClientService subscribes to the topic and stores it on the login bean. */
    private fun connectMessages() {
        AppRequest.getInstance().service.getUserTopic()
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<String>(this@MainActivity, false, "getUserTopic") {
                override fun onHandleSuccess(data: String?) {
                    if (StringUtils.isNotBlank(data)) {
                        startService(Intent(this@MainActivity, MqttClientService::class.java).putExtra("topic", data))
                    }
                }
            })
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val STATION_LIST_TAB = 1
    }
}
