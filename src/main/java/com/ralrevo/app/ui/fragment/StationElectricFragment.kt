/*
 * Shows a station's generation figures (earnings, daily and total energy, module count, capacity,
 * environmental contribution) and web-view bar charts for a week, a year or a five-year span.
 * loadData starts background requests through AppRequest. Each result comes back through uiThread
 * and either fills text views or goes to drawInverterChart, drawHornetChart or drawHoneybeeChart,
 * which pass ChartInterface output to the page's loadChartView JavaScript function. selectedTab
 * and selectedDate are shared state: the tab, date picker and arrow listeners change them, then
 * call initDateSelector to refresh the label and chart() to fetch again. The station's device
 * flags pick the endpoints and panels, with Queenbee, Sineng inverter or Hornet taking precedence
 * over Honeybee.
 */
package com.ralrevo.app.ui.fragment

import com.github.mikephil.charting.charts.PieChart
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.Log
import com.flyco.tablayout.listener.OnTabSelectListener
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.bean.StationIncome
import com.ralrevo.app.bean.StatisticsBatteryAh
import com.ralrevo.app.bean.StatisticsInverterEnergy
import com.ralrevo.app.databinding.FragmentStationElectricBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.ChartInterface
import com.ralrevo.app.utils.ContributionTool
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date
import dateutil.DateFormatter
import format.NumberFormatter
import units.UnitFormatter

/**
 * station defaults to a fresh Station(); every request below is skipped while its id is null, and
 * its has* flags choose which endpoints and chart panels are used.
 */
class StationElectricFragment(private val station: Station = Station()) : BaseFragment() {

    companion object {
        private const val TAG = "StationElectricFragment"
    }

    /**
     * Assigned in bindView; anything that touches views, including the lazy web views, must run
     * after that.
     */
    private lateinit var viewBinding: FragmentStationElectricBinding

    /**
     * The cast happens on first use, so the host activity must be a BaseActivity; it is passed to
     * every request's scheduler and subscriber.
     */
    private val mActivity by lazy {
        activity as BaseActivity
    }

    private val items: Array<String> by lazy {
        resources.getStringArray(R.array.bar_type_array)
    }

    /**
     * Index of the segment tab: chart() maps 0 to the week chart, 1 to the year chart and 2 to the
     * five-year total; any other value fetches nothing.
     */
    private var selectedTab = 0

    /**
     * Starts at the current time; the date picker caps choices at the moment the picker opens.
     */
    private var selectedDate = Date()

    /**
     * Stays null until onQueenbeeIdChaneged sets it; it is sent unchanged to the inverter, battery
     * and daily-energy requests, never to the Honeybee ones.
     */
    private var inverterId: String? = null

    /**
     * Created and registered as the "Android" JavaScript object in initView; all three draw
     * methods call it, so they must not run before initView.
     */
    private lateinit var mChartInterface: ChartInterface

    /**
     * Draws the plain energy bars into the upper web view; a null bean or one whose size is 0
     * clears that view instead, so a chart from a previous period does not stay on screen.
     */
    internal fun drawHoneybeeChart(bean: ChartBean<Double>?) {
        if (bean != null) {
            if (bean.size > 0) {
                agentWebChart.jsAccessEntrace.quickCallJs(
                    "loadChartView", "100%", "410px", mChartInterface.drawBarChartEnergy(
                        bean,
                        getString(R.string.chart_bar_plant_data)
                    )
                )
            } else {
                agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }
        } else {
            agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
        }
    }

    /**
     * Draws charge and discharge Ah bars into the same upper web view the Honeybee chart uses.
     * Each empty list is set to null on the received bean and gets no legend label, so the labels
     * stay aligned with the series still present: with only discharge data, chartFlags holds just
     * the out label.
     */
    internal fun drawHornetChart(bean: StatisticsBatteryAh?) {
        if (bean != null) {
            // Legend labels, added in the same order as the series the chart builder will find
            // non-null.
            var chartFlags = ArrayList<String>()

            if (bean.chargeAhList.isNullOrEmpty()) {
                bean.chargeAhList = null
            } else {
                chartFlags.add(getString(R.string.ah_dot_flag))
            }

            if (bean.dischargeAhList.isNullOrEmpty()) {
                bean.dischargeAhList = null
            } else {
                chartFlags.add(getString(R.string.ah_out_flag))
            }

            // When both lists are empty or null there are no labels, and the chart is cleared
            // rather than drawn with empty axes.
            if (chartFlags.isNotEmpty()) {
                agentWebChart.jsAccessEntrace.quickCallJs(
                    "loadChartView",
                    "100%",
                    "410px",
                    mChartInterface.drawBarChartBatteryAh(
                        bean,
                        chartFlags
                    )
                )
            } else {
                agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }
        } else {
            agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
        }
    }

    /**
     * Filters the inverter series before drawing into the lower web view. Each optional series is
     * kept only if it has data and the station has a device that reports it; otherwise it is set
     * to null on the response object. Example: a station with only hasHornet keeps dailyEnergy and
     * loadDailyEnergy, so chartFlags becomes the plant data label, then the load label.
     */
    internal fun drawInverterChart(data: StatisticsInverterEnergy?) {
        if (data != null) {
            val chartFlags = ArrayList<String>()

            // dailyEnergy is never set to null here; an empty list only drops its label.
            if (!data.dailyEnergy.isNullOrEmpty()) {
                chartFlags.add(getString(R.string.chart_bar_plant_data))
            }

            // The grid buy, sell and generator series are shown only for Queenbee stations.
            if (data.buyDailyEnergy.isNullOrEmpty() || !station.hasQueenbee) {
                data.buyDailyEnergy = null
            } else {
                chartFlags.add(getString(R.string.chart_buy_flag))
            }

            if (data.sellDailyEnergy.isNullOrEmpty() || !station.hasQueenbee) {
                data.sellDailyEnergy = null
            } else {
                chartFlags.add(getString(R.string.chart_sell_flag))
            }

            // Load is shown for any of the four listed device kinds, including Hyxi inverters,
            // which play no part in choosing requests elsewhere.
            if (data.loadDailyEnergy.isNullOrEmpty() || !(station.hasQueenbee || station.hasHornet || station.hasSinengInverter || station.hasHyxiInverter))
                data.loadDailyEnergy = null
            else
                chartFlags.add(getString(R.string.chart_load_flag))

            if (data.generatorDailyEnergy.isNullOrEmpty() || !station.hasQueenbee)
                data.generatorDailyEnergy = null
            else
                chartFlags.add(getString(R.string.chart_generator_flag))

            // If every series was dropped, the lower view is cleared.
            if (chartFlags.isNotEmpty()) {
                agentWebInverterChart.jsAccessEntrace.quickCallJs(
                    "loadChartView",
                    "100%",
                    "410px",
                    mChartInterface.drawBarChartInverterEnergy(
                        data,
                        chartFlags
                    )
                )
            } else {
                agentWebInverterChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }

        } else {
            agentWebInverterChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
        }
    }

    /**
     * Refreshes the date label for the current tab: a full date for the week tab and the year only
     * for the year and total tabs. For any other tab it returns before touching the arrow and
     * dropdown views, leaving their visibility as it was.
     */
    private fun initDateSelector() {
        when (selectedTab) {
            0 -> {
                viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)
            }
            1, 2 -> {
                viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate, "yyyy")
            }
            else -> {
                return
            }
        }

        // These three views are only ever made visible here.
        viewBinding.prevImageButton.visibility = View.VISIBLE
        viewBinding.nextImageButton.visibility = View.VISIBLE
        viewBinding.downImageView.visibility = View.VISIBLE
    }

    private fun invalidatePieChart(
        pieChart: PieChart,
        energy: Double,
        buyEnergy: Double,
        sellEnergy: Double,
        inverterColor: Int,
        selfColor: Int
    ) {
        throw NullPointerException()
    }

    /**
     * Both web views are created lazily on first access, which happens in initView; viewBinding
     * must already be set by then.
     */
    private val agentWebChart by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.energyChartFrameLayout)
    }

    private val agentWebInverterChart by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.inverterEnergyChartFrameLayout)
    }

    /**
     * Requests the multi-year totals. The year of selectedDate is the end and four years earlier
     * is the start, so a label year Y asks for Y-4 through Y, five years counting both ends.
     */
    private fun totalChart() {
        // Runs off the main thread; each success callback goes back to it with uiThread because
        // the draw methods touch views.
        doAsync {
            val dateStr = DateFormatter.formatDate(selectedDate, "yyyy")
            // toInt() relies on the "yyyy" pattern producing digits only.
            val startDate = (dateStr.toInt() - 4).toString()
            val endDate = dateStr

            val stationId = station.id

            if (stationId == null)
                return@doAsync

            // Inverter-type stations take this branch even when hasHoneybee is also set, so the
            // Honeybee endpoint is used only when none of these three flags is set.
            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet) {

                // inverterId may be null here, meaning no particular inverter has been chosen.
                AppRequest.getInstance().service.getInverterTotalData(
                    stationId, inverterId, startDate, endDate
                )
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<StatisticsInverterEnergy>(mActivity, false, "getInverterTotalData") {
                        override fun onHandleSuccess(t: StatisticsInverterEnergy?) {
                            uiThread {
                                drawInverterChart(t)
                            }
                        }
                    })

                // Hornet stations also get a battery Ah chart in the upper web view, alongside the
                // inverter chart in the lower one.
                if (station.hasHornet) {
                    AppRequest.getInstance().service.getBatteryTotalData(
                        stationId, inverterId, startDate, endDate
                    ).compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                        .subscribe(object :
                            ServiceSubscriber<StatisticsBatteryAh>(mActivity, false, "getBatteryTotalData") {
                            override fun onHandleSuccess(t: StatisticsBatteryAh?) {
                                uiThread {
                                    drawHornetChart(t)
                                }
                            }
                        })
                }
            } else if (station.hasHoneybee) {
                // Honeybee totals take no inverterId and feed the upper web view.
                AppRequest.getInstance().service.getTotalData(stationId, startDate, endDate)
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getTotalData") {
                        override fun onHandleSuccess(t: ChartBean<Double>?) {
                            uiThread {
                                drawHoneybeeChart(t)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Uses the same device branching as totalChart, but for the week around selectedDate, which is
     * sent as a full formatted date rather than a year range.
     */
    private fun weekChart() {
        doAsync {
            val stationId = station.id

            if (stationId == null)
                return@doAsync

            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet) {


                AppRequest.getInstance().service.getInverterWeekData(
                    stationId, inverterId, DateFormatter.formatDate(selectedDate)
                )
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<StatisticsInverterEnergy>(mActivity, false, "getInverterWeekData") {
                        override fun onHandleSuccess(t: StatisticsInverterEnergy?) {
                            uiThread {
                                drawInverterChart(t)
                            }
                        }
                    })

                if (station.hasHornet) {
                    AppRequest.getInstance().service.getBatteryWeekData(
                        stationId, inverterId, DateFormatter.formatDate(selectedDate)
                    ).compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                        .subscribe(object :
                            ServiceSubscriber<StatisticsBatteryAh>(mActivity, false, "getBatteryWeekData") {
                            override fun onHandleSuccess(t: StatisticsBatteryAh?) {
                                uiThread {
                                    drawHornetChart(t)
                                }
                            }
                        })
                }
            } else if (station.hasHoneybee) {
                AppRequest.getInstance().service.getWeekData(stationId, DateFormatter.formatDate(selectedDate))
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getWeekData") {
                        override fun onHandleSuccess(t: ChartBean<Double>?) {
                            uiThread {
                                drawHoneybeeChart(t)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Uses the same device branching again, for the year of selectedDate sent as a four-digit year
     * string.
     */
    private fun yearChart() {
        doAsync {
            val stationId = station.id

            if (stationId == null)
                return@doAsync

            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet) {


                AppRequest.getInstance().service.getInverterYearData(
                    stationId,
                    inverterId,
                    DateFormatter.formatDate(selectedDate, "yyyy")
                )
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<StatisticsInverterEnergy>(mActivity, false, "getInverterYearData") {
                        override fun onHandleSuccess(t: StatisticsInverterEnergy?) {
                            uiThread {
                                drawInverterChart(t)
                            }
                        }
                    })

                if (station.hasHornet) {
                    AppRequest.getInstance().service.getBatteryYearData(
                        stationId, inverterId, DateFormatter.formatDate(selectedDate, "yyyy")
                    ).compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                        .subscribe(object :
                            ServiceSubscriber<StatisticsBatteryAh>(mActivity, false, "getBatteryYearData") {
                            override fun onHandleSuccess(t: StatisticsBatteryAh?) {
                                uiThread {
                                    drawHornetChart(t)
                                }
                            }
                        })
                }
            } else if (station.hasHoneybee) {
                AppRequest.getInstance().service.getYearData(
                    stationId,
                    DateFormatter.formatDate(selectedDate, "yyyy")
                )
                    .compose(
                        ServiceRxSchedulers.compose(
                            mActivity,
                            false
                        )
                    )
                    .subscribe(object :
                        ServiceSubscriber<ChartBean<Double>>(mActivity, false, "getYearData") {
                        override fun onHandleSuccess(t: ChartBean<Double>?) {
                            uiThread {
                                drawHoneybeeChart(t)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Picks the fetch for the current tab. Callers update selectedTab or selectedDate first and
     * call initDateSelector before this, so the label matches the data requested.
     */
    private fun chart() {
        when (selectedTab) {
            0 -> weekChart()
            1 -> yearChart()
            2 -> totalChart()
        }
    }

    /**
     * Keeps the inflated binding for all later view access; inflating with attachToRoot false
     * leaves the attaching to the fragment framework.
     */
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationElectricBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initListener() {
        super.initListener()

        // Switching tabs keeps selectedDate, so the new period comes from the same day: moving
        // from week to year shows the year of the week that was on screen.
        viewBinding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedTab = position
                initDateSelector()
                chart()
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {
            }

        })


        // 日期选择器
        viewBinding.datePickLinearLayout.setOnClickListener {
            // Matches initDateSelector: tabs beyond the three known ones get no picker.
            if (selectedTab >= 3)
                return@setOnClickListener

            // 0 = year, 1 = month, 2 = day columns of the picker
            val types = when (selectedTab) {
                0 -> mutableListOf(0, 1, 2)
                1, 2 -> mutableListOf(0)
                else -> ArrayList<Int>()
            }

            // The picker opens on the current selection and caps choices at the present time.
            CardDatePickerDialog.builder(requireContext())
                .setTitle(getString(R.string.chose_date))
                .setDisplayType(types)
                .showBackNow(false)
                .setDefaultTime(selectedDate.time)
                .setMaxTime(Date().time)
                .setWrapSelectorWheel(false)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setTouchHideable(true)
                .setOnChoose(getString(R.string.sdk_choose)) {
                    // The callback gives epoch milliseconds; the date is replaced before the label
                    // and chart are refreshed.
                    selectedDate = Date(it)
                    initDateSelector()
                    chart()
                }
                .setOnCancel(getString(R.string.sdk_cancel)) {

                }.build()
                .show()

        }

        // Steps selectedDate back; tab 0 uses DateFormatter's default step and tabs 1 and 2 use
        // type = 1. For other tabs the date is unchanged, but the label refresh and fetch are
        // still called, and both do nothing in that case.
        viewBinding.prevImageButton.setOnClickListener {
            when (selectedTab) {
                0 -> {
                    selectedDate = DateFormatter.previous(selectedDate)
                }
                1, 2 -> {
                    selectedDate = DateFormatter.previous(selectedDate, type = 1)
                }
            }

            // The label is refreshed before the fetch, so it already shows the period being
            // loaded.
            initDateSelector()
            chart()
        }

        // Forward counterpart of the previous button, with the same per-tab step types.
        viewBinding.nextImageButton.setOnClickListener {
            when (selectedTab) {
                0 -> {
                    selectedDate = DateFormatter.next(selectedDate)
                }
                1, 2 -> {
                    selectedDate = DateFormatter.next(selectedDate, type = 1)
                }
            }

            initDateSelector()
            chart()
        }
    }

    override fun initView() {
        super.initView()

        // This must come before the draw methods and the first chart(); the same ChartInterface
        // instance backs both web views under the name "Android".
        mChartInterface = ChartInterface()
        agentWebInverterChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)
        agentWebChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)

        // initDateSelector below writes this label again in the format for the current tab.
        viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)


        // Tab titles come from energy_type_array; their positions must match the 0, 1, 2 mapping
        // used by chart() and initDateSelector.
        viewBinding.segmentTabLayout.setTabData(resources.getStringArray(R.array.energy_type_array))

        initDateSelector()
    }

    /**
     * Fills the summary panel, sets which chart panels show, then fetches the chart for the
     * current tab. The summary requests are skipped when station.id is null; chart() still runs,
     * but its fetchers also return early in that case.
     */
    override fun loadData() {
        super.loadData()

        val stationId = station.id

        if (stationId != null) {
            // The station income request fills the general summary. For inverter-type stations the
            // daily-energy request below writes several of the same views, so whichever response
            // is handled last decides them.
            doAsync {
                AppRequest.getInstance().service.getStationIncome(stationId)
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .subscribe(object :
                        ServiceSubscriber<StationIncome>(mActivity, false, "getStationIncome") {
                        override fun onHandleSuccess(t: StationIncome?) {
                            Log.e("ServiceSubscriber", "getStationIncome: $t")
                            if (t == null)
                                return

                            uiThread {
                                // Station Status View
                                if (t.income?.toDoubleOrNull() != null) {
                                    viewBinding.todayEarningsTextView.text = t.income.toString()
                                    viewBinding.todayEarningsUnitTextView.text = station.monetaryunit
                                        ?: ""
                                } else {
                                    viewBinding.todayEarningsTextView.text = "--"
                                }

                                val energyValue = t.energy?.toDoubleOrNull()
                                if (energyValue != null) {
                                    // formatWithUnit returns a pair read as [0] value and [1]
                                    // unit, so a kWh base value can be shown in a larger unit.
                                    val values = UnitFormatter.formatWithUnit(energyValue, "kWh")

                                    viewBinding.dailyEnergyTextView.text = values[0].toString()
                                    viewBinding.dailyEnergyUnitTextView.text = values[1].toString()

                                } else {
                                    viewBinding.dailyEnergyTextView.text = "--"
                                }

                                // The module count arrives as text; anything that is not an
                                // integer shows "--".
                                val modules = t.modules?.toIntOrNull()
                                if (modules != null) {
                                    viewBinding.moduleNumTextView.text = modules.toString()
                                } else {
                                    viewBinding.moduleNumTextView.text = "--"
                                }


                                val totalEnergyValue = t.totalenergy?.toDoubleOrNull()
                                if (totalEnergyValue != null) {
                                    val values = UnitFormatter.formatWithUnit(totalEnergyValue, "kWh")

                                    viewBinding.totalEnergyTextView.text = values[0].toString()
                                    viewBinding.totalEnergyUnitTextView.text = values[1].toString()

                                    // Contribution figures are computed only for positive totals;
                                    // a total of zero or less leaves those views as they were.
                                    if (totalEnergyValue > 0) {
                                        viewBinding.contributionTreeNumTextView.text =
                                            ContributionTool.calTreeCount(totalEnergyValue).toString()

                                        val coalResult =
                                            ContributionTool.calSaveCoal(totalEnergyValue)
                                        // Only a WithUnit result is shown; "kg" and "t" become
                                        // localized unit strings and any other unit text is used
                                        // as is.
                                        if (coalResult is ContributionTool.UnitResult.WithUnit) {
                                            viewBinding.contributionCoalTextView.text =
                                                coalResult.value.toString()
                                            viewBinding.contributionCoalUnitTextView.text =
                                                when (coalResult.unit) {
                                                    "kg" -> getString(R.string.unit_kg)
                                                    "t" -> getString(R.string.unit_t)
                                                    else -> coalResult.unit
                                                }
                                        }

                                        val co2Result =
                                            ContributionTool.calReduceCo2(totalEnergyValue)
                                        if (co2Result is ContributionTool.UnitResult.WithUnit) {
                                            viewBinding.contributionCo2TextView.text =
                                                co2Result.value.toString()
                                            viewBinding.contributionCo2UnitTextView.text =
                                                when (co2Result.unit) {
                                                    "kg" -> getString(R.string.unit_kg)
                                                    "t" -> getString(R.string.unit_t)
                                                    else -> co2Result.unit
                                                }
                                        }
                                    }
                                } else {
                                    viewBinding.totalEnergyTextView.text = "--"
                                }

                                // Peak power is formatted from watts; a missing or non-numeric
                                // value leaves the capacity views unchanged, with no "--".
                                if (t.peakpower != null) {
                                    val peakPowerValue = t.peakpower?.toDoubleOrNull()
                                    if (peakPowerValue != null) {
                                        val values = UnitFormatter.formatWithUnit(peakPowerValue, "W")
                                        viewBinding.capacityTextView.text = values[0].toString()
                                        viewBinding.capacityUnitTextView.text = values[1].toString()
                                    }
                                }
                            }
                        }
                    })
            }

            // The lower inverter chart panel and the inverter daily request depend on the same
            // three flags that choose the inverter endpoints in the chart fetchers.
            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet) {
                viewBinding.inverterEnergyChartFrameLayout.visibility = View.VISIBLE

                // load inverter daily status
                doAsync {
                    // inverterId narrows the daily figures to the chosen inverter when one is set.
                    AppRequest.getInstance().service.getStationDailyEnergy(
                        stationId, inverterId
                    )
                        .compose(ServiceRxSchedulers.compose(mActivity, false))
                        .subscribe(object :
                            ServiceSubscriber<StationDailyEnergy>(mActivity, false, "getStationDailyEnergy") {
                            override fun onHandleSuccess(t: StationDailyEnergy?) {
                                if (t == null)
                                    return

                                uiThread {
                                    if (t.invDailyEnergy != null) {
                                        val energyValue = t.invDailyEnergy.toDouble()
                                        val values = UnitFormatter.formatWithUnit(energyValue, "kWh")
                                        viewBinding.dailyEnergyTextView.text = values[0].toString()
                                        viewBinding.dailyEnergyUnitTextView.text = values[1].toString()

                                        // Earnings here are today's inverter energy times the
                                        // station's electrovalence, rounded to 3 places: 12.5 kWh
                                        // at 0.8 gives 10.0. If electrovalence is null the
                                        // earnings text is left as it was, though the unit is
                                        // still set.
                                        station.electrovalence?.let {
                                            viewBinding.todayEarningsTextView.text =
                                                NumberFormatter.round(energyValue * it.toDouble(), 3).toString()
                                        }
                                        viewBinding.todayEarningsUnitTextView.text =
                                            station.monetaryunit ?: ""
                                    } else {
                                        viewBinding.dailyEnergyTextView.text = "--"
                                    }

                                    // The buy, sell and load daily views are filled only by this
                                    // request; the income request never touches them.
                                    if (t.invBuyDailyEnergy != null) {
                                        val invBuyDailyEnergy = t.invBuyDailyEnergy.toDouble()
                                        val values = UnitFormatter.formatWithUnit(invBuyDailyEnergy, "kWh")
                                        viewBinding.dailyBuyEnergyTextView.text = values[0].toString()
                                        viewBinding.dailyBuyEnergyUnitTextView.text = values[1].toString()
                                    } else {
                                        viewBinding.dailyBuyEnergyTextView.text = "--"
                                    }

                                    if (t.invSellDailyEnergy != null) {
                                        val invSellDailyEnergy = t.invSellDailyEnergy.toDouble()
                                        val values = UnitFormatter.formatWithUnit(invSellDailyEnergy, "kWh")
                                        viewBinding.dailySellEnergyTextView.text = values[0].toString()
                                        viewBinding.dailySellEnergyUnitTextView.text = values[1].toString()
                                    } else {
                                        viewBinding.dailySellEnergyTextView.text = "--"
                                    }

                                    if (t.invLoadDailyEnergy != null) {
                                        val invLoadDailyEnergy = t.invLoadDailyEnergy.toDouble()
                                        val values = UnitFormatter.formatWithUnit(invLoadDailyEnergy, "kWh")
                                        viewBinding.dailyLoadEnergyTextView.text = values[0].toString()
                                        viewBinding.dailyLoadEnergyUnitTextView.text = values[1].toString()
                                    } else {
                                        viewBinding.dailyLoadEnergyTextView.text = "--"
                                    }

                                    // Overwrites the total energy from the income request; the
                                    // contribution figures computed from that earlier total are
                                    // not recomputed.
                                    if (t.invTotalEnergy != null) {
                                        val invTotalEnergy = t.invTotalEnergy.toDouble()
                                        val values = UnitFormatter.formatWithUnit(invTotalEnergy, "kWh")
                                        viewBinding.totalEnergyTextView.text = values[0].toString()
                                        viewBinding.totalEnergyUnitTextView.text = values[1].toString()
                                    } else {
                                        viewBinding.totalEnergyTextView.text = "--"
                                    }

                                }
                            }
                        })
                }
            } else
                viewBinding.inverterEnergyChartFrameLayout.visibility = View.GONE

            // The upper panel shows only for Honeybee or Hornet stations without Queenbee or
            // Sineng. Example: Hornet alone shows both panels; Hornet with Queenbee hides the
            // upper one even though the battery Ah chart is still drawn into it.
            if (station.hasHoneybee || station.hasHornet) {
                if (station.hasQueenbee || station.hasSinengInverter)
                    viewBinding.energyChartFrameLayout.visibility = View.GONE
                else
                    viewBinding.energyChartFrameLayout.visibility = View.VISIBLE
            } else {
                viewBinding.energyChartFrameLayout.visibility = View.GONE
            }
        }

        // Called even without a station id, in which case each fetcher returns early.
        chart()
    }

    /**
     * Called with the newly chosen inverter id. It reloads the summary, panel visibility and
     * current chart so that every inverter-scoped request uses the new id; passing null goes back
     * to requests without an inverter.
     */
    fun onQueenbeeIdChaneged(id: String?) {
        inverterId = id
        loadData()
    }
}
