/*
 * Shows load readings for one Queenbee device taken from the launching intent: power, voltage and
 * energy totals as text, plus a chart for the tab picked in the segment bar. getQbData reads two
 * cached JSON records for the device from the local database, parses them with Gson, fills the
 * text views and builds a ChartBean for the selected tab. It runs once the device is read, on each
 * tab change, and whenever a matching broadcast arrives. drawChart passes the series to a web page
 * in an AgentWeb view. The receiver is registered in initListener and removed in onDestroy.
 */
package com.ralrevo.app.ui.activity

import dateutil.DateFormatter
import protocol.QueenbeeDataType
import alarm.LoadChartData
import alarm.LoadTransData
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.just.agentweb.core.AgentWeb
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.databinding.ActivityQueenbeeLoadBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.utils.ChartInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import com.flyco.tablayout.listener.OnTabSelectListener

class QueenbeeLoadActivity : BaseActivity() {
    companion object {
        private const val TAG = "QueenbeeLoadActivity"
    }

    private val viewBinding by lazy { ActivityQueenbeeLoadBinding.inflate(layoutInflater) }

    /**
     * Null when the intent carries no device; every load path then does nothing, because each call
     * goes through a null-safe macId.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    private var selectedDate: Date = Date()
    /**
     * Index into the segment tabs. getQbData and initDateSelector read it to choose the chart
     * series and the date label.
     */
    private var selectedTab = 0

    /**
     * Created on first access, in bindView, after setContentView has attached chartFrameLayout to
     * the window.
     */
    private val agentWebChart: AgentWeb by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.chartFrameLayout)
    }

    private lateinit var mChartInterface: ChartInterface

    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson by lazy { Gson() }

    /**
     * Reloads only when the broadcast names the device on screen. The extra is read as a Long and
     * compared as a String with the stored macId. A missing extra defaults to 0L, which becomes
     * "0". With no device the comparison is against null and fails.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "qb_data_0001" -> {
                    val macId = intent.getLongExtra("data", 0L)
                    if (macId.toString() == bluetoothQueenbee?.macId) {
                        getQbData(macId.toString())
                    }
                }
            }
        }
    }

    override fun bindView() {
        setContentView(viewBinding.root)
        mChartInterface = ChartInterface()
        // Exposes mChartInterface to the page's JavaScript under the name "Android".
        agentWebChart.getJsInterfaceHolder().addJavaObject("Android", mChartInterface)
    }

    override fun initData() {
        super.initData()

        // The typed getParcelableExtra overload exists from API 33 (TIRAMISU). Older releases fall
        // back to the untyped, deprecated form.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("bluetoothQueenbee")
        }

        bluetoothQueenbee?.macId?.let { getQbData(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        viewBinding.titleBar
            .setLeftClickListener { finish() }
            .typeface = getPingfangMedium()

        // On each tab change the date label is reformatted and the data is reloaded, so the chart
        // shows the series that matches the new selectedTab.
        viewBinding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedTab = position
                initDateSelector()
                bluetoothQueenbee?.macId?.let { getQbData(it) }
            }

            override fun onTabReselect(position: Int) {}
        })

        // From API 33 the receiver must declare an export flag. Here it is exported; older
        // releases take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"), RECEIVER_EXPORTED)
        } else {
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"))
        }
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.color_DEDEDE)

        viewBinding.segmentTabLayout.setTabData(resources.getStringArray(R.array.queenbee_load_menu))
        initDateSelector()
    }

    /**
     * Pairs with the registration in initListener. Unregistering a receiver that was never
     * registered throws, so that registration must stay on the normal setup path.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(dataReceiver)
    }

    private fun getQbData(macId: String) {
        // Cutoff is 10 × 60 × 1000 = 600,000 ms before now. It is passed with each key to the DAO
        // lookup.
        val minTime = System.currentTimeMillis() - 10 * 60 * 1000
        // The two lookups run one after the other on IO, and the UI is updated on the launching
        // context. If a record is missing or its JSON fails to parse, runCatching yields null and
        // that block of updates is skipped.
        scope.launch {
            withContext(Dispatchers.IO) {
                // Key is the macId and the type code joined by a colon, e.g. "123:" followed by
                // the QB_LOAD_TRANS_DATA code.
                database.localQueenbeeDataDao()
                    .getById(
                        "$macId:${QueenbeeDataType.QB_LOAD_TRANS_DATA.code}",
                        minTime
                    )?.data?.let { data ->
                        runCatching {
                            gson.fromJson(data, LoadTransData::class.java)
                        }.getOrNull()
                    }
            }?.let {
                // One decimal place, e.g. 230.46 becomes "230.5". Total energy below uses two.
                viewBinding.powerTextView.text = String.format("%.1f", it.loadPower.toDouble())
                viewBinding.lVoltageTextView.text = String.format("%.1f", it.loadVoltageL.value)
                viewBinding.todayEnergyTextView.text =
                    String.format("%.1f", it.loadTodayEnergy.value)
                viewBinding.totalEnergyTextView.text =
                    String.format("%.2f", it.loadTotalEnergy.value)
            }

            withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao()
                    .getById(
                        "$macId:${QueenbeeDataType.QB_LOAD_CHART_DATA.code}",
                        minTime
                    )?.data?.let { data ->
                        runCatching {
                            gson.fromJson(data, LoadChartData::class.java)
                        }.getOrNull()
                    }
            }?.let {
                // selectedTab is read when the chart record arrives, not when the load started. A
                // tab switch in between charts the newer tab.
                when (selectedTab) {
                    0 -> {
                        // Labels run 1, 2, 3… by position, so a 24-entry series gets labels "1" to
                        // "24".
                        val xData: ArrayList<String> = arrayListOf()
                        val yData: ArrayList<Double> = arrayListOf()
                        it.loadDay
                            .map { v -> v.toInt() }
                            .forEachIndexed { index, value ->
                                xData.add("${index + 1}")
                                yData.add(value.toDouble())
                            }
                        // Type 0 selects the power line chart in drawChart, with "W" as the axis
                        // unit.
                        drawChart(
                            ChartBean(
                                labels = xData,
                                records = yData,
                                size = yData.size
                            ),
                            0,
                            "W"
                        )
                    }

                    1 -> {
                        val xData: ArrayList<String> = arrayListOf()
                        val yData: ArrayList<Double> = arrayListOf()
                        it.loadMonth
                            .map { v -> v.toInt() }
                            .forEachIndexed { index, value ->
                                xData.add("${index + 1}")
                                yData.add(value.toDouble())
                            }
                        // Type 1 selects the energy bar chart. Month, year and total all use it,
                        // differing only in unit and labels.
                        drawChart(
                            ChartBean(
                                labels = xData,
                                records = yData,
                                size = yData.size
                            ),
                            1,
                            "Wh"
                        )
                    }

                    2 -> {
                        val xData: ArrayList<String> = arrayListOf()
                        val yData: ArrayList<Double> = arrayListOf()
                        // Unlike the day and month series, values go straight to Double without
                        // passing through toInt first.
                        it.loadYear
                            .map { v -> v.toDouble() }
                            .forEachIndexed { index, value ->
                                xData.add("${index + 1}")
                                yData.add(value)
                            }
                        drawChart(
                            ChartBean(
                                labels = xData,
                                records = yData,
                                size = yData.size
                            ),
                            1,
                            "kWh"
                        )
                    }

                    3 -> {
                        val xData: ArrayList<String> = arrayListOf()
                        val yData: ArrayList<Double> = arrayListOf()
                        // one bar per year, labelled from 2025 on
                        it.loadTotal
                            .map { v -> v.toDouble() }
                            .forEachIndexed { index, value ->
                                xData.add("${index + 2025}")
                                yData.add(value)
                            }
                        drawChart(
                            ChartBean(
                                labels = xData,
                                records = yData,
                                size = yData.size
                            ),
                            1,
                            "kWh"
                        )
                    }
                }
            }
        }
    }

    /**
     * Label format follows the tab: full default date for day, year-month for month, year only for
     * year, and a fixed string for the all-time tab.
     */
    private fun initDateSelector() {
        when (selectedTab) {
            0 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate)
            }

            1 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy-MM")
            }

            2 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy")
            }

            3 -> {
                viewBinding.dateTextView.text = getString(R.string.all)
            }
        }
    }

    /**
     * chartType 1 gives an energy bar chart; any other value gives a power line chart. yName is
     * passed through as the axis unit.
     */
    private fun drawChart(chartBean: ChartBean<Double>, chartType: Int, yName: String) {
        Log.e(TAG, "drawChart \u8d1f\u8f7d: $chartBean")
        val scope = getScope()
        scope.launch {
            withContext(Dispatchers.IO) {
                // wait until the chart page has registered itself for this container
                while (ChartInterface.WEB_MAP[viewBinding.chartFrameLayout.id] == null) {
                    delay(500)
                }
                delay(500)
            }
            // An empty series clears the chart instead of drawing it, so a tab with no data does
            // not keep the previous tab's chart.
            if (chartBean.size > 0) {
                val option = when (chartType) {
                    1 -> {
                        mChartInterface.drawBarChartEnergy(
                            data = chartBean,
                            name = getString(R.string.queenbee_panel_load_energy_use),
                            yName = yName
                        )
                    }

                    else -> {
                        mChartInterface.drawLineChartPower(
                            data = chartBean,
                            name = getString(R.string.setting_ev_load_power1),
                            yName = yName
                        )
                    }
                }
                // Calls the page's loadChartView with width, height and the option returned by
                // ChartInterface.
                agentWebChart.getJsAccessEntrace().quickCallJs(
                    "loadChartView",
                    "100%",
                    "410px",
                    option
                )
            } else {
                agentWebChart.getJsAccessEntrace().quickCallJs(
                    "clearChartView",
                    "100%",
                    "410px"
                )
            }
        }
    }
}
