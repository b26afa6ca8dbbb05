/*
 * Builds the tabs of a station's status screen from the flags and device counts on a Station.
 * initView picks which child status fragments go into a FragmentStateViewPager2Adapter, each with
 * a tab title. initData then attaches that adapter to the ViewPager2 and links it to the
 * TabLayout, so initView must run before initData. The stationControl flag is passed to the
 * children that take it and decides which fragment fills the honeybee tab.
 */
package com.ralrevo.app.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Station
import com.ralrevo.app.databinding.FragmentStationStatusBinding
import format.NumberFormatter

class StationStatusFragment(private val station: Station = Station(), private val stationControl: Boolean = false) :
    BaseFragment() {
    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    private lateinit var viewBinding: FragmentStationStatusBinding
    /**
     * Created and filled in initView and then read in initData, which needs it to be initialized
     * already.
     */
    private lateinit var adapter: FragmentStateViewPager2Adapter

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationStatusBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        super.initView()

        adapter = FragmentStateViewPager2Adapter(this)
        // With no id, no tab is added and the offscreen limit below is never set, but initData
        // still attaches the empty adapter.
        val stationId = station.id ?: return

        // A Queenbee inverter takes precedence over a Sineng inverter, so at most one inverter tab
        // appears; the Hornet and plain beehive tabs below both use StatusBeehiveFragment and
        // differ only in title.
        if (station.hasQueenbee) {
            adapter.addFragment(
                StatusQueenbeeFragment(stationId, stationControl),
                getString(R.string.queenbee_inverter)
            )
        } else if (station.hasSinengInverter) {
            adapter.addFragment(
                StatusSinengInverterFragment(stationId),
                getString(R.string.sineng_inverter)
            )
        }
        if (station.hasHornet) {
            adapter.addFragment(
                StatusBeehiveFragment(stationId),
                getString(R.string.hornet_beehive)
            )
        } else if (station.hasBeehive) {
            adapter.addFragment(StatusBeehiveFragment(stationId), getString(R.string.beehive))
        }
        if (station.hasHoneybee) {
            adapter.addFragment(
                StatusSwarmFragment(stationId, stationControl),
                getString(R.string.swarm)
            )
            // The title joins each kind whose count is above zero with a slash and a line break,
            // e.g. honeybee 3, scoutbee 0, smartbee 2 gives the honeybee string, then "/\n", then
            // the smartbee string.
            var honeybeeStr = ""
            if (NumberFormatter.toInt(station.honeybeeCount) > 0) {
                honeybeeStr += getString(R.string.honeybee)
            }
            if (NumberFormatter.toInt(station.scoutbeeCount) > 0) {
                honeybeeStr += if (honeybeeStr.isEmpty()) getString(R.string.scoutbee) else "/\n${
                    getString(R.string.scoutbee)
                }"
            }
            if (NumberFormatter.toInt(station.smartbeeCount) > 0) {
                honeybeeStr += if (honeybeeStr.isEmpty()) getString(R.string.smartbee) else "/\n${
                    getString(R.string.smartbee)
                }"
            }
            // With control rights this tab hosts the switch fragment instead of the plain honeybee
            // status view.
            if (stationControl) {
                adapter.addFragment(
                    StationSwitchHoneybeeFragment(stationId, stationControl),
                    honeybeeStr
                )
            } else {
                adapter.addFragment(StatusHoneybeeFragment(stationId), honeybeeStr)
            }
        }
        // -1 is the value of ViewPager2's default offscreen page limit.
        viewBinding.viewPager.offscreenPageLimit = -1
    }

    override fun initData() {
        super.initData()

        viewBinding.viewPager.adapter = adapter

        // Each tab's text is the title given to addFragment for the page at the same position.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
                tab.text = adapter.getPageTitle(pos)
            }).attach()
    }

    override fun initListener() {
        super.initListener()


    }

    override fun loadData() {
        super.loadData()

    }

    companion object {
        private const val TAG = "StationStatusFragment"
    }
}
