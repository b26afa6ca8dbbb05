/*
 * Hosts the device-location screen: a title bar whose text action opens DeviveBlueActivity, and a
 * ViewPager2 with a beehive page and a queen bee page. initView builds the page adapter, sets it
 * on the pager and then attaches a TabLayoutMediator, which labels each tab with
 * adapter.getPageTitle(position), so the order of the addFragment calls fixes the order of the
 * tabs.
 */
package com.ralrevo.app.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.databinding.FragmentLocationDeviceBinding
import com.ralrevo.app.ui.activity.DeviveBlueActivity
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.jetbrains.anko.support.v4.startActivity

class LocationDeviceFragment : BaseFragment() {

    companion object {
        private const val TAG = "LocDeviceFragment"
    }

    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private lateinit var adapter: FragmentStateViewPager2Adapter

    private lateinit var viewBinding: FragmentLocationDeviceBinding

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        viewBinding =
            FragmentLocationDeviceBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        // The left view is disabled, so the bar has no back button, only the text action on the
        // right.
        viewBinding.titleBar.disableLeftView()
            .addAction(object : TitleBar.TextAction(getString(R.string.settings_blue_device)) {
                override fun performAction(view: View?) {
                    startActivity<DeviveBlueActivity>()
                }
            })
        viewBinding.titleBar.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()
        adapter = FragmentStateViewPager2Adapter(this)
        // Added first, so it is page and tab 0, and the queen bee page is 1.
        adapter.addFragment(
            LocationBeehiveFragment(),
            getString(R.string.text_beehive)
        )
        adapter.addFragment(
            LocationQueenbeeFragment(),
            getString(R.string.text_queenbee)
        )

        // With the default limit, ViewPager2 keeps no neighbour pages built ahead of time, so the
        // queen bee page may not be created until it is shown.
        viewBinding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        viewBinding.viewPager.adapter = adapter

        // attach() needs the adapter already set on the pager, so this must come after the adapter
        // line above.
        TabLayoutMediator(
            viewBinding.tabLayout, viewBinding.viewPager
        ) { tab, position -> tab.setText(adapter.getPageTitle(position)) }.attach()
    }
}
