/*
 * Shows live grid figures and history charts for one Bluetooth device passed in the launching
 * intent. Each load reads the newest stored grid-transfer record and grid-chart record for the
 * device, looked up by "macId:typeCode", no older than ten minutes. The transfer record fills the
 * text views. The chart record is drawn in a WebView chart whose shape depends on the selected
 * tab. A load runs when data is first set up, when a tab is selected, and when a "qb_data_0001"
 * broadcast names the same device. The receiver is registered in initListener and unregistered in
 * onDestroy.
 */
package com.ralrevo.app.ui.activity

import format.NumberFormatter
import dateutil.DateFormatter
import protocol.QueenbeeDataType
import alarm.GridChartData
import alarm.GridTransData
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.bean.InverterPowerChartData
import com.ralrevo.app.bean.StatisticsInverterEnergy
import com.ralrevo.app.databinding.ActivityQueenbeeGridBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.utils.ChartInterface
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QueenbeeGridActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityQueenbeeGridBinding.inflate(layoutInflater) }

    private val database by lazy { DatabaseProvider.getDatabase(applicationContext) }

    private val gson by lazy { Gson() }

    /**
     * Built lazily inside chartFrameLayout; bindView touches it first, after setContentView, so
     * the frame already belongs to the shown layout.
     */
    private val agentWebChart by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.chartFrameLayout)
    }

    /**
     * Assigned in bindView, exposed to page scripts as the "Android" object, and reused to build
     * the chart option strings; reading it before bindView throws.
     */
    private lateinit var mChartInterface: ChartInterface

    /**
     * Stays null when the intent has no "bluetoothQueenbee" extra, in which case no data is ever
     * loaded.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    /**
     * Read only by initDateSelector to format the date label.
     */
    private var selectedDate: Date = Date()//当前选择的日期

    /**
     * Tab index 0 to 3, matching the tabs set in initView: day, month, year, lifetime.
     */
    private var selectedTab = 0 //当前选择的tab

    /**
     * The layout must be set before the lazy WebView is created, because the WebView is placed
     * into chartFrameLayout from that layout.
     */
    override fun bindView() {
        setContentView(viewBinding.root)

        mChartInterface = ChartInterface()
        agentWebChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)
    }

    override fun initData() {
        super.initData()

        // API 33 added a typed getParcelableExtra; older releases only have the untyped, now
        // deprecated form.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
        } else {
            intent.getParcelableExtra("bluetoothQueenbee")
        }

        bluetoothQueenbee?.macId?.let {
            getQbData(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(getPingfangMedium())

        // A new tab changes both the date label and which chart branch getQbData draws, so both
        // are refreshed here.
        viewBinding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedTab = position
                initDateSelector()

                bluetoothQueenbee?.macId?.let {
                    getQbData(it)
                }
            }

            override fun onTabReselect(position: Int) = Unit
        })

        // From API 33 a receiver registered at runtime must declare whether it is exported, so the
        // flag-taking overload is used there.
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"), Context.RECEIVER_EXPORTED)
        else
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"))
    }

    override fun initView() {
        super.initView()

        changeStatusBarBackground(R.color.colorPrimaryLight)

        viewBinding.segmentTabLayout.setTabData(resources.getStringArray(R.array.inverter_chart_tabs))
        initDateSelector()
    }

    /**
     * Formats the date label for the current tab, for example "yyyy-MM" on tab 1 or "yyyy" on tab
     * 2. Any index outside 0 to 3 leaves the text unchanged.
     */
    private fun initDateSelector() {
        when (selectedTab) {
            0 -> {
                viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)
            }

            1 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy-MM")
            }

            2 -> {
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy")
            }

            3 -> {
                viewBinding.dateTextView.text = getString(R.string.inverter_chart_lifetime)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener; without it the receiver would outlive the
        // activity.
        unregisterReceiver(dataReceiver)
    }

    /**
     * Runs two database reads in order, each on the IO dispatcher, and applies each result after
     * it returns. If a record is missing, has null data, or its JSON does not parse, that step is
     * skipped and its views or chart keep what they showed before.
     */
    private fun getQbData(macId: String) {
        // 只取最近10分钟内的数据
        val before = System.currentTimeMillis() - 600_000

        scope.launch {
            withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao()
                    .getById("$macId:${QueenbeeDataType.QB_GRID_TRANS_DATA.code}", before)?.let {
                        it.data?.let { value ->
                            runCatching {
                                gson.fromJson(value, GridTransData::class.java)
                            }.getOrNull()
                        }
                    }
            }?.let { data ->
                viewBinding.powerTextView.text = String.format("%.1f", data.gridPower.toDouble())
                viewBinding.voltageTextView.text = String.format("%.1f", data.gridVoltage.value)
                viewBinding.currentTextView.text = String.format("%.2f", data.gridCurrent.value)
                viewBinding.frequencyTextView.text = String.format("%.2f", data.gridFrequency.value)
                viewBinding.todayBuyEnergyTextView.text = NumberFormatter.round(data.buyToday.value, 3).toString()
                viewBinding.totalBuyEnergyTextView.text = String.format("%.1f", data.buyTotal.value)
                viewBinding.todaySellEnergyTextView.text = NumberFormatter.round(data.sellToday.value, 3).toString()
                viewBinding.totalSellEnergyTextView.text = String.format("%.1f", data.sellTotal.value)
                viewBinding.ctPowerTextView.text = String.format("%.1f", data.ctPower.toDouble())
                viewBinding.ldPowerTextView.text = String.format("%.1f", data.ldPower.toDouble())
            }

            withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_GRID_CHART_DATA.code}", before)?.let {
                    it.data?.let { value ->
                        runCatching {
                            gson.fromJson(value, GridChartData::class.java)
                        }.getOrNull()
                    }
                }
            }?.let { data ->
                when (selectedTab) {
                    0 -> {
                        val label = mutableListOf<String>()
                        val power = mutableListOf<Float>()
                        val solarPower = mutableListOf<Float>()
                        // Labels are 1-based: index 0 gives "1". gridDaySell is read at the same
                        // index and must have at least as many entries as gridDayBuy, or this
                        // throws.
                        data.gridDayBuy.forEachIndexed { index, it ->
                            label.add("${index + 1}")
                            // toInt drops any fractional part before conversion, so 12.7 becomes
                            // 12.0.
                            power.add(it.toInt().toFloat())

                            solarPower.add(data.gridDaySell[index].toInt().toFloat())
                        }

                        // The buy series goes into pvPowers and the sell series into sgccPowers;
                        // drawChartLine gives the legend as buy, then sell.
                        drawChartLine(
                            InverterPowerChartData(
                                label,
                                pvPowers = power,
                                sgccPowers = solarPower
                            )
                        )
                    }

                    1 -> {
                        val label = mutableListOf<String>()
                        val energy = mutableListOf<Double>()
                        val solar = mutableListOf<Double>()
                        // Same index pairing as the day chart: gridMonthSell must be at least as
                        // long as gridMonthBuy.
                        data.gridMonthBuy.forEachIndexed { index, it ->
                            label.add("${index + 1}")
                            energy.add(it.toInt().toDouble())
                            solar.add(data.gridMonthSell[index].toInt().toDouble())
                        }

                        // The month chart is labelled in "Wh"; the year and lifetime charts use
                        // the default "kWh".
                        drawChartBar(
                            StatisticsInverterEnergy(
                                label,
                                buyDailyEnergy = energy,
                                sellDailyEnergy = solar
                            ),
                            "Wh"
                        )
                    }

                    2 -> {
                        val label = mutableListOf<String>()
                        val energy = mutableListOf<Double>()
                        val solar = mutableListOf<Double>()
                        data.gridYearBuy.forEachIndexed { index, it ->
                            label.add("${index + 1}")
                            // Year values are used as they are, with no truncation, unlike the day
                            // and month branches.
                            energy.add(it)
                            solar.add(data.gridYearSell[index])
                        }

                        drawChartBar(
                            StatisticsInverterEnergy(label, buyDailyEnergy = energy, sellDailyEnergy = solar)
                        )
                    }

                    3 -> {
                        val label = mutableListOf<String>()
                        val energy = mutableListOf<Double>()
                        val solar = mutableListOf<Double>()
                        // Each lifetime entry is one year. Labels count up from 2025, so index 0
                        // gives "2025" and index 2 gives "2027".
                        data.gridTotalBuy.forEachIndexed { index, it ->
                            val buy = it.toDouble()
                            label.add("${index + 2025}")
                            energy.add(buy)
                            solar.add(data.gridTotalSell[index])
                        }

                        drawChartBar(
                            StatisticsInverterEnergy(label, buyDailyEnergy = energy, sellDailyEnergy = solar)
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks every 500 ms until ChartInterface.WEB_MAP has an entry for this frame's id, then
     * waits another 500 ms before calling the page's loadChartView with width, height and the
     * built option string. If no entry ever appears, the loop runs until the scope is cancelled.
     */
    private fun drawChartBar(data: StatisticsInverterEnergy, yName: String = "kWh") {
        Log.e(TAG, "drawChart 电网电量: $data")

        scope.launch {
            // 等待图表WebView就绪
            withContext(Dispatchers.IO) {
                while (ChartInterface.WEB_MAP[viewBinding.chartFrameLayout.id] == null) {
                    delay(500)
                }
                delay(500)
            }
            agentWebChart.jsAccessEntrace.quickCallJs(
                "loadChartView",
                "100%",
                "400px",
                mChartInterface.drawBarChartInverterEnergy(
                    data,
                    listOf(getString(R.string.inverter_chart_energy_buy), getString(R.string.inverter_chart_energy_sell)),
                    yName
                ),
            )
        }
    }

    /**
     * Uses the same wait-then-call steps as drawChartBar, with a 410px height and the buy/sell
     * power legend.
     */
    private fun drawChartLine(data: InverterPowerChartData) {
        Log.e(TAG, "drawChart 电网功率: $data")

        scope.launch {
            // 等待图表WebView就绪
            withContext(Dispatchers.IO) {
                while (ChartInterface.WEB_MAP[viewBinding.chartFrameLayout.id] == null) {
                    delay(500)
                }
                delay(500)
            }
            agentWebChart.jsAccessEntrace.quickCallJs(
                "loadChartView",
                "100%",
                "410px",
                mChartInterface.drawLineChartInverterPower(
                    data,
                    listOf(
                        getString(R.string.inverter_chart_power_buy),
                        getString(R.string.inverter_chart_power_sell),
                    )
                ),
            )
        }
    }

    /**
     * The "data" extra is read as a long and compared with macId as a decimal string. A missing
     * extra reads as 0, which matches only a macId of "0".
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return

            when (intent.action) {
                "qb_data_0001" -> {//数据更新
                    // Reloads only for the device this screen shows; broadcasts for other devices
                    // are ignored.
                    val macAddress = intent.getLongExtra("data", 0L)

                    if (macAddress.toString() == bluetoothQueenbee?.macId) {
                        getQbData(macAddress.toString())
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "QueenbeeGridActivity"
    }
}
