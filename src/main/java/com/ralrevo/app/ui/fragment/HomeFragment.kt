/*
 * Drives the home screen, which shows station counts, energy statistics and an energy bar chart
 * drawn in a web view. Station counts come from a cached JSON string. When that string is missing,
 * a network fetch stores it and sends a broadcast that makes the fragment read the cache again.
 * Statistics are fetched for today and written into text views. The chart path runs from the
 * selected tab and date through chart() to one of four loaders, all ending in drawChart(), which
 * calls JavaScript in the page.
 */
package com.ralrevo.app.ui.fragment

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import dateutil.DateFormatter
import units.UnitFormatter
import com.flyco.tablayout.listener.OnTabSelectListener
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.just.agentweb.core.AgentWeb
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.bean.HomeDataStatisticsVo
import com.ralrevo.app.bean.StationCount
import com.ralrevo.app.databinding.FragmentHomeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.MainActivity
import com.ralrevo.app.utils.ChartInterface
import com.ralrevo.app.utils.ContributionTool
import com.ralrevo.app.utils.SpUtil
import java.util.Date

/**
 * Most asynchronous callbacks check isAdded before touching views or the context, since results
 * may arrive after the fragment has left its activity.
 */
class HomeFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentHomeBinding

    /**
     * Time of the last tap on either double-tap header. The two headers share it, so a tap on one
     * followed within a second by a tap on the other fires the second one's action.
     */
    private var countClickTime: Long = 0L

    /**
     * Index of the segment tab, as mapped in chart(): 0 day, 1 month, 2 year, 3 total.
     */
    private var selectedTab: Int = 0

    /**
     * Starts at the current time. The picker and the arrow buttons change it, and the day, month
     * and year loaders read it.
     */
    private var selectedDate: Date = Date()

    private lateinit var mChartInterface: ChartInterface

    /**
     * Last statistics received by getStatistics. It is set before that method's callback runs,
     * which is where totalChart reads it.
     */
    internal var homeDataStatisticsVo: HomeDataStatisticsVo? = null

    /**
     * Created on first access, which must come after bindView since it reads viewBinding; initView
     * makes that first access.
     */
    private val agentWebChart: AgentWeb by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.energyChartFrameLayout)
    }

    /**
     * The cast runs at first use, inside a request or a click, and throws there if the host
     * activity is not a MainActivity.
     */
    private val mActivity: MainActivity by lazy { activity as MainActivity }

    companion object {
        private const val TAG = "MineFragment"
    }

    /**
     * Keeps the binding for all later view access; every other use of viewBinding depends on this
     * having run.
     */
    override fun bindView(inflater: LayoutInflater, parent: ViewGroup?): View {
        viewBinding = FragmentHomeBinding.inflate(inflater, parent, false)
        return viewBinding.root
    }

    /**
     * Reacts only to the count broadcast sent by count(), re-reading the cache so the fresh values
     * reach the screen.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "action_station_count_received" -> getStationCount()
                }
            }
        }
    }

    /**
     * Adds nothing beyond the base call; the initial requests are made in initData.
     */
    override fun loadData() {
        super.loadData()
    }

    override fun onDestroyView() {
        // Pairs with the registration in initListener. Unregistering a receiver that was never
        // registered throws, so that call must have run first.
        requireContext().unregisterReceiver(dataReceiver)
        super.onDestroyView()
    }

    /**
     * Starts the count and statistics loads, then the first chart. The chart waits on
     * ChartInterface.WEB_MAP, keyed by the chart container's id.
     */
    override fun initData() {
        super.initData()
        getStationCount()
        getStatistics()
        // Wait until the chart web view has finished loading before drawing; a page closed
        // meanwhile stops waiting and fetches nothing.
        doAsync {
            while (isAdded && ChartInterface.WEB_MAP[viewBinding.energyChartFrameLayout.id] == null) {
                Thread.sleep(500)
            }
            Thread.sleep(500)
            if (isAdded) chart()
        }
    }

    /**
     * Fetches station counts and caches them as JSON under the key getStationCount reads, then
     * broadcasts so the receiver calls getStationCount again. Nothing is cached or sent when the
     * result is null or the fragment has left its activity. loading decides whether the scheduler
     * and subscriber show a loader.
     */
    private fun count(loading: Boolean = true) {
        doAsync {
            AppRequest.getInstance().service.countStation()
                .compose(ServiceRxSchedulers.compose(mActivity, loading))
                .subscribe(object : ServiceSubscriber<StationCount>(mActivity, loading) {
                    override fun onHandleSuccess(data: StationCount?) {
                        data?.also {
                            if (isAdded) {
                                SpUtil.getInstance().put("arlruibxiybr", Gson().toJson(data))
                                requireContext().sendBroadcast(Intent("action_station_count_received"))
                            }
                        }
                    }
                })
        }
    }

    /**
     * Requests daily values for the selected date, formatted by formatDate, with no loader, and
     * draws them on the UI thread if still added.
     */
    private fun dayChart() {
        doAsync {
            AppRequest.getInstance().service.getDailyData(DateFormatter.formatDate(selectedDate))
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(object : ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getDayData") {
                    override fun onHandleSuccess(data: ChartBean<Double>?) {
                        if (isAdded) {
                            uiThread {
                                drawChart(data)
                            }
                        }
                    }

                })
        }
    }

    /**
     * Reads cached counts, retrying with shrinking sleeps of 1000, 900, ... 100 ms, which is ten
     * tries and about 5.5 s in all. If nothing usable turns up while the screen is still open, it
     * fetches without a loader, and the broadcast from that fetch brings control back here.
     */
    private fun getStationCount() {
        doAsync {
            var countString = SpUtil.getInstance().getString("arlruibxiybr", null)
            var tryCount = 1000L
            while (countString == null && tryCount > 0) {
                Thread.sleep(tryCount)
                tryCount -= 100L
                countString = SpUtil.getInstance().getString("arlruibxiybr", null)
            }
            // runCatching folds a null or malformed cached string into null, which sends control
            // to a silent fetch.
            val countData: StationCount? = runCatching { Gson().fromJson(countString, StationCount::class.java) }.getOrNull()
            if (countData != null) {
                uiThread {
                    showCount(countData)
                }
            } else if (isAdded) {
                count(false)
            }
        }
    }

    /**
     * Always asks for today's statistics, not selectedDate. A non-null result is stored even when
     * detached, but the views and the callback are touched only while added. On failure or a null
     * result the callback never runs, so totalChart draws nothing new.
     */
    private fun getStatistics(loading: Boolean = true, callback: () -> Unit = {}) {
        doAsync {
            AppRequest.getInstance().service.getDataStatistics(DateFormatter.formatDate(Date()))
                .compose(ServiceRxSchedulers.compose(mActivity, loading))
                .subscribe(object : ServiceSubscriber<HomeDataStatisticsVo>(mActivity, loading) {
                    override fun onHandleSuccess(data: HomeDataStatisticsVo?) {
                        data?.let { vo ->
                            homeDataStatisticsVo = vo
                            if (isAdded) {
                                uiThread {
                                    // formatWithUnit gives the number at index 0 and the unit text
                                    // at index 1, and each figure goes into its own pair of views.
                                    val todayEnergy = UnitFormatter.formatWithUnit(vo.todayEnergy, "kWh")
                                    viewBinding.todayEnergyTextView.text = todayEnergy[0].toString()
                                    viewBinding.todayEnergyUnitTextView.text = todayEnergy[1].toString()

                                    val yesterdayEnergy = UnitFormatter.formatWithUnit(vo.yesterdayEnergy, "kWh")
                                    viewBinding.yesterdayEnergyTextView.text = yesterdayEnergy[0].toString()
                                    viewBinding.yesterdayEnergyUnitTextView.text = yesterdayEnergy[1].toString()

                                    val currentMonthEnergy = UnitFormatter.formatWithUnit(vo.currentMonthEnergy, "kWh")
                                    viewBinding.currentMonthEnergyTextView.text = currentMonthEnergy[0].toString()
                                    viewBinding.currentMonthEnergyUnitTextView.text = currentMonthEnergy[1].toString()

                                    val lastMonthEnergy = UnitFormatter.formatWithUnit(vo.lastMonthEnergy, "kWh")
                                    viewBinding.lastMonthEnergyTextView.text = lastMonthEnergy[0].toString()
                                    viewBinding.lastMonthEnergyUnitTextView.text = lastMonthEnergy[1].toString()

                                    val totalEnergy = UnitFormatter.formatWithUnit(vo.totalEnergy, "kWh")
                                    viewBinding.totalEnergyTextView.text = totalEnergy[0].toString()
                                    viewBinding.totalEnergyUnitTextView.text = totalEnergy[1].toString()

                                    val currentPower = UnitFormatter.formatWithUnit(vo.currentPower, "W")
                                    viewBinding.currentPowerTextView.text = currentPower[0].toString()
                                    viewBinding.currentPowerUnitTextView.text = currentPower[1].toString()

                                    // With zero or negative total energy, the contribution views
                                    // keep whatever they showed before.
                                    if (vo.totalEnergy > 0) {
                                        viewBinding.contributionTreeNumTextView.text = ContributionTool.calTreeCount(vo.totalEnergy).toString()
                                        // Only the WithUnit case updates the coal views; any other
                                        // result leaves them unchanged. Units kg and t become
                                        // localized labels, and any other unit is shown as
                                        // returned.
                                        when (val result = ContributionTool.calSaveCoal(vo.totalEnergy)) {
                                            is ContributionTool.UnitResult.WithUnit -> {
                                                viewBinding.contributionCoalTextView.text = result.value.toString()
                                                viewBinding.contributionCoalUnitTextView.text = when (result.unit) {
                                                    "kg" -> getString(R.string.weight_kg)
                                                    "t" -> getString(R.string.weight_t)
                                                    else -> result.unit
                                                }
                                            }
                                        }
                                        // Same handling as coal, applied to the CO2 views.
                                        when (val result = ContributionTool.calReduceCo2(vo.totalEnergy)) {
                                            is ContributionTool.UnitResult.WithUnit -> {
                                                viewBinding.contributionCo2TextView.text = result.value.toString()
                                                viewBinding.contributionCo2UnitTextView.text = when (result.unit) {
                                                    "kg" -> getString(R.string.weight_kg)
                                                    "t" -> getString(R.string.weight_t)
                                                    else -> result.unit
                                                }
                                            }
                                        }
                                    }
                                    // Runs after all views are filled, inside the same UI block.
                                    callback.invoke()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Touching agentWebChart here creates the web view. The JavaScript bridge is added under the
     * name Android so the page can reach mChartInterface.
     */
    override fun initView() {
        super.initView()
        mChartInterface = ChartInterface()
        agentWebChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)
        viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)
        // Tab titles come from a string array whose order must match the indexes used by chart()
        // and initDateSelector.
        viewBinding.segmentTabLayout.setTabData(resources.getStringArray(R.array.home_tab_titles))
        initDateSelector()
    }

    /**
     * Wires the tab, date and station controls and registers the count receiver. On API 33 and
     * later the exported flag is passed; earlier versions take no flag.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A tab change keeps selectedDate and only reformats it for the new tab before
                // reloading.
                selectedTab = position
                initDateSelector()
                chart()
            }

            override fun onTabReselect(position: Int) {}
        })
        viewBinding.datePickLinearLayout.setOnClickListener {
            // The total tab has no date, so taps there do nothing.
            if (selectedTab < 3) {
                // The day tab passes display types 0, 1 and 2 to the picker; the month and year
                // tabs pass only type 0.
                val type = when (selectedTab) {
                    0 -> listOf(0, 1, 2)
                    1, 2 -> listOf(0)
                    else -> arrayListOf<Int>()
                }
                // Opens with selectedDate preselected and caps choices at the current time.
                // Confirming stores the chosen millis, refreshes the header and redraws.
                CardDatePickerDialog.builder(requireContext())
                    .setTitle(getString(R.string.date_picker_dialog_body_date))
                    .setDisplayType(type).showBackNow(false)
                    .setDefaultTime(selectedDate.time)
                    .setMaxTime(Date().time)
                    .setWrapSelectorWheel(false)
                    .showDateLabel(false)
                    .showFocusDateInfo(false)
                    .setTouchHideable(true)
                    .setOnChoose(getString(R.string.string_confirm)) {
                        selectedDate = Date(it)
                        initDateSelector()
                        chart()
                    }.setOnCancel(getString(R.string.string_dialog_cancel)) {}.build().show()
            }
        }
        viewBinding.prevImageButton.setOnClickListener {
            // The day tab steps with previous's default type, and the month and year tabs pass
            // type = 1. On the total tab the date is unchanged, but the chart still reloads.
            when (selectedTab) {
                0 -> selectedDate = DateFormatter.previous(selectedDate)
                1, 2 -> selectedDate = DateFormatter.previous(selectedDate, type = 1)
            }
            initDateSelector()
            chart()
        }
        viewBinding.nextImageButton.setOnClickListener {
            // Mirror of the previous button, using next.
            when (selectedTab) {
                0 -> selectedDate = DateFormatter.next(selectedDate)
                1, 2 -> selectedDate = DateFormatter.next(selectedDate, type = 1)
            }
            initDateSelector()
            chart()
        }
        viewBinding.operationsMaintenanceTextView.setOnClickListener {
            // Acts as a double tap. A tap more than 1000 ms after the stored time only stamps it,
            // and a tap within that window refetches counts with a loader. A hit does not restamp
            // the time, so further quick taps each fetch again. Example: taps at 0 and 600 ms
            // fetch once, while taps at 0 and 1200 ms do not fetch.
            if (System.currentTimeMillis() - countClickTime > 1000) {
                countClickTime = System.currentTimeMillis()
            } else {
                count()
            }
        }
        viewBinding.dataOverviewTextView.setOnClickListener {
            // Same double-tap rule, here refetching statistics with a loader.
            if (System.currentTimeMillis() - countClickTime > 1000) {
                countClickTime = System.currentTimeMillis()
            } else {
                getStatistics()
            }
        }
        // The count, icon and label views for a status all open the station list with the same
        // argument: 0 online, 1 offline, -1 building.
        viewBinding.onlineCountTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(0)
            }
        }
        viewBinding.offlineCountTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(1)
            }
        }
        viewBinding.buildingCountTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(-1)
            }
        }
        viewBinding.onlineImageView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(0)
            }
        }
        viewBinding.offlineImageView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(1)
            }
        }
        viewBinding.buildingImageView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(-1)
            }
        }
        viewBinding.onlineTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(0)
            }
        }
        viewBinding.offlineTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(1)
            }
        }
        viewBinding.buildingTextView.setOnClickListener {
            if (isAdded) {
                mActivity.openStationListFragment(-1)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, IntentFilter("action_station_count_received"), Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, IntentFilter("action_station_count_received"))
        }
    }

    /**
     * Dispatches on selectedTab; any value outside 0 to 3 loads nothing.
     */
    private fun chart() {
        when (selectedTab) {
            0 -> dayChart()
            1 -> monthChart()
            2 -> yearChart()
            3 -> totalChart()
        }
    }

    /**
     * Sends only the year of selectedDate, matching the year shown in the header on this tab.
     */
    private fun monthChart() {
        doAsync {
            AppRequest.getInstance().service.getMonthlyData(DateFormatter.format(selectedDate, "yyyy"))
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(object : ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getMonthData") {
                    override fun onHandleSuccess(data: ChartBean<Double>?) {
                        if (isAdded) {
                            uiThread {
                                drawChart(data)
                            }
                        }
                    }

                })
        }
    }

    /**
     * Also sends only the year, but here isAdded is checked inside the UI block rather than before
     * it.
     */
    private fun yearChart() {
        doAsync {
            AppRequest.getInstance().service.getYearlyData(DateFormatter.format(selectedDate, "yyyy"))
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(object : ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getDayData") {
                    override fun onHandleSuccess(data: ChartBean<Double>?) {
                        uiThread {
                            if (isAdded) {
                                drawChart(data)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Refreshes statistics without a loader and, once they arrive, builds a one-bar chart from
     * total energy. size is set to 1 so drawChart loads the chart rather than clearing it.
     */
    private fun totalChart() {
        getStatistics(false, {
            homeDataStatisticsVo?.let { vo ->
                val totalEnergy = vo.totalEnergy
                doAsync {
                    val labels = listOf(getString(R.string.date_picker_title_text))
                    val records = listOf(totalEnergy)
                    val data = ChartBean<Double>().apply {
                        this.labels = labels
                        this.records = records
                        this.size = 1
                    }
                    uiThread {
                        drawChart(data)
                    }
                }
            }
        })
    }

    /**
     * Tab 0 shows the full date and tabs 1 and 2 show the year. Tab 3 shows a fixed title and
     * hides the arrows and picker icon. Any other index leaves the header as it was.
     */
    private fun initDateSelector() {
        when (selectedTab) {
            0 -> {
                viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)
                viewBinding.prevImageButton.visibility = View.VISIBLE
                viewBinding.nextImageButton.visibility = View.VISIBLE
                viewBinding.downImageView.visibility = View.VISIBLE
            }

            1, 2 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy")
                viewBinding.prevImageButton.visibility = View.VISIBLE
                viewBinding.nextImageButton.visibility = View.VISIBLE
                viewBinding.downImageView.visibility = View.VISIBLE
            }

            3 -> {
                viewBinding.dateTextView.text = getString(R.string.date_picker_title_text)
                viewBinding.prevImageButton.visibility = View.GONE
                viewBinding.nextImageButton.visibility = View.GONE
                viewBinding.downImageView.visibility = View.GONE
            }
        }
    }

    /**
     * Calls the page's loadChartView with a width, a 260px height and the chart built by
     * mChartInterface. A null result or a size of zero calls clearChartView instead, so stale bars
     * are removed.
     */
    fun drawChart(data: ChartBean<Double>?) {
        if (data != null) {
            if (data.size > 0) {
                agentWebChart.jsAccessEntrace.quickCallJs("loadChartView", "100%", "260px", mChartInterface.drawBarChartEnergy(data, getString(R.string.energy_bar_desc)))
            } else {
                agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "260px")
            }
        } else {
            agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "260px")
        }
    }

    /**
     * Guarded by isAdded because it runs from a background task's UI block that may arrive after
     * detach.
     */
    private fun showCount(countData: StationCount) {
        if (isAdded) {
            viewBinding.stationNumTextView.text = countData.total.toString()
            viewBinding.onlineCountTextView.text = countData.online.toString()
            viewBinding.offlineCountTextView.text = countData.offline.toString()
            viewBinding.buildingCountTextView.text = countData.building.toString()
        }
    }

}
