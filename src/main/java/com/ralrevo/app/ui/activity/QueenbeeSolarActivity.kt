/*
 * Shows solar data for one device passed in by intent: live readings in text views and a day,
 * month, year or total chart in a web view. Each load reads two cached JSON records from the local
 * database, keyed by the device's macId plus a data-type code, and decodes them with Gson. Loads
 * happen on start, on each tab change and whenever a matching broadcast arrives. selectedTab is
 * shared by the date label, the chart branch and the chart type, so it must be set before a load
 * starts. Charts are drawn through a JavaScript bridge only once the chart page has registered
 * itself.
 */
package com.ralrevo.app.ui.activity

import protocol.QueenbeeDataType
import dateutil.DateFormatter
import alarm.SolarChartData
import alarm.SolarTransData

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.just.agentweb.core.AgentWeb
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.databinding.ActivityQueenbeeSolarBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.utils.ChartInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Date

/**
 * 光伏图表/实时数据 Activity
 */
class QueenbeeSolarActivity : BaseActivity() {
    companion object {
        private const val TAG = "QueenbeeSolarActivity"
    }

    /**
     * Created lazily, but bindView must run first so setContentView attaches this root before any
     * view is touched.
     */
    private val viewBinding: ActivityQueenbeeSolarBinding by lazy { ActivityQueenbeeSolarBinding.inflate(layoutInflater) }
    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson: com.google.gson.Gson by lazy { com.google.gson.Gson() }

    /**
     * Assigned in bindView; drawChart uses it to build chart payloads, so no chart may be drawn
     * before bindView.
     */
    private lateinit var mChartInterface: ChartInterface
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    /**
     * Read inside the coroutine after the database reads, so a load uses the tab selected at that
     * moment, not the one when it was launched.
     */
    private var selectedTab = 0 // 0:日, 1:月, 2:年, 3:总数据
    /**
     * Only read in this class, so the date label always reflects the day the screen was opened.
     */
    private var selectedDate: Date = Date() // 当前选中的日期

    /**
     * First touched in bindView, which creates the web view inside chartFrameLayout at that point.
     */
    private val agentWebChart: AgentWeb by lazy {
        ChartInterface.createAgentWeb(this@QueenbeeSolarActivity, viewBinding.chartFrameLayout)
    }

    /**
     * 绑定视图并注册图表的 JS 接口
     */
    override fun bindView() {
        setContentView(viewBinding.root)
        mChartInterface = ChartInterface()
        // The page reaches mChartInterface under the name "Android".
        agentWebChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // API 33 and later use the typed overload; older versions use the untyped call with a
        // cast.
        bluetoothQueenbee = if (Build.VERSION.SDK_INT>=33) intent.getParcelableExtra(
            "bluetoothQueenbee", BluetoothQueenbee::class.java
        ) else intent.getParcelableExtra<BluetoothQueenbee>("bluetoothQueenbee")
        // Without a macId nothing is loaded and the screen keeps its layout defaults.
        bluetoothQueenbee?.macId?.let{getQbData(it)}
    }

    /**
     * 初始化监听器与广播接收
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)

        // 设置Tab选择监听
        viewBinding.segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Updated before the reload so getQbData picks the chart branch for the new tab.
                selectedTab = position
                initDateSelector()
                bluetoothQueenbee?.macId?.let{getQbData(it)}
            }
            override fun onTabReselect(position: Int) {}
        })

        // 注册广播接收器
        if (Build.VERSION.SDK_INT>=33) registerReceiver(dataReceiver, IntentFilter("qb_data_0001"), Context.RECEIVER_EXPORTED) else registerReceiver(dataReceiver, IntentFilter("qb_data_0001"))
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.color_313133)

        val tabTitles = resources.getStringArray(R.array.loadRunData)
        viewBinding.segmentTabLayout.setTabData(tabTitles)
        initDateSelector()
    }

    /**
     * 广播接收器，收到当前设备的数据更新后重新加载数据
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "qb_data_0001" -> {
                    // The device id arrives as a long and is compared by its decimal text; a
                    // missing extra defaults to 0, so it is compared as "0".
                    intent.getLongExtra("data", 0).let {
                        if (it.toString() == bluetoothQueenbee?.macId) {
                            getQbData(it.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取蜂王数据（实时数据和图表数据）
     */
    private fun getQbData(macId: String) {
        // Ten minutes before now (600,000 ms), computed once so both lookups pass the same cutoff
        // to getById.
        val expDate = System.currentTimeMillis() - 60L * 10L * 1000L
        scope.launch {
            // 获取实时数据
            val realTimeData = withContext(Dispatchers.IO) {
                // Key format is "<macId>:<type code>", one record per device and data type.
                val localData = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_SOLAR_TRANS_DATA.code}", expDate)
                // Bad JSON becomes null through runCatching, so a corrupt record skips the update
                // instead of crashing.
                localData?.data?.let { dataStr -> runCatching { gson.fromJson(dataStr, SolarTransData::class.java) }.getOrNull() }
            }

            // When no record is found, the text views keep whatever they showed before.
            realTimeData?.let {
                // 更新实时数据UI
                viewBinding.voltage1TextView.setText("%.1f".format(it.pvVolatile1.value))
                viewBinding.current1TextView.setText("%.2f".format(it.pvCurrent1.value))
                viewBinding.power1TextView.setText("%.1f".format(it.pvPower1.toDouble()))
                viewBinding.voltage2TextView.setText("%.1f".format(it.pvVolatile2.value))
                viewBinding.current2TextView.setText("%.2f".format(it.pvCurrent2.value))
                viewBinding.power2TextView.setText("%.1f".format(it.pvPower2.toDouble()))
                viewBinding.todayEnergyTextView.setText("%.2f".format(it.solarTodayEnergy.value))
                viewBinding.totalEnergyTextView.setText("%.1f".format(it.solarTotalEnergy.value))
                viewBinding.solarPowerTextView.setText("%.1f".format(it.solarPower.toDouble()))
                viewBinding.gridTiePowerTextView.setText("%.1f".format(it.gridTiePower.toDouble()))
            }

            // 获取图表数据
            val dataBean = withContext(Dispatchers.IO) {
                val localData = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_SOLAR_CHART_DATA.code}", expDate)
                localData?.data?.let { dataStr -> runCatching { gson.fromJson(dataStr, SolarChartData::class.java) }.getOrNull() }
            }

            dataBean?.let {
                // 根据选中的Tab加载对应的图表数据
                when (selectedTab) {
                    // Tab 0 draws a line chart in W; the other tabs draw bar charts.
                    0 -> {
                        // 日视图 - 功率曲线
                        val xLabels = mutableListOf<String>()
                        val yValues = mutableListOf<Double>()
                        var year = 0
                        for (value in it.solarDay) {
                            year++
                            xLabels.add(year.toString())
                            yValues.add(value.toDouble())
                        }
                        drawChart(ChartBean(xLabels, yValues, yValues.size), 0, "W")
                    }
                    1 -> {
                        // 月视图 - 按天显示当月数据
                        val xLabels = mutableListOf<String>()
                        val yValues = mutableListOf<Double>()
                        var year = 0
                        for (value in it.solarMonth) {
                            year++
                            xLabels.add(year.toString())
                            yValues.add(value.toDouble())
                        }
                        drawChart(ChartBean(xLabels, yValues, yValues.size), 1, "Wh")
                    }
                    2 -> {
                        // 年视图 - 按月显示当年数据
                        val xLabels = mutableListOf<String>()
                        val yValues = mutableListOf<Double>()
                        var year = 0
                        for (value in it.solarYear) {
                            year++
                            xLabels.add(year.toString())
                            yValues.add(value)
                        }
                        drawChart(ChartBean(xLabels, yValues, yValues.size), 1, "kWh")
                    }
                    3 -> {
                        // 总数据视图 - 按年显示总数据（从2025年开始）
                        val xLabels = mutableListOf<String>()
                        val yValues = mutableListOf<Double>()
                        var index = 0
                        for (value in it.solarTotal) {
                            // The label is 2025 plus the position: the first value is "2025", the
                            // third "2027".
                            xLabels.add((2025 + index).toString())
                            yValues.add(value)
                            index++
                        }
                        drawChart(ChartBean(xLabels, yValues, yValues.size), 1, "kWh")
                    }
                }
            }
        }
    }

    /**
     * 根据选中的Tab初始化日期选择器
     */
    private fun initDateSelector() {
        // Only the label changes; the chosen tab does not filter which stored series is read.
        when (selectedTab) {
            0 -> { // 日
                // Day shows the full date, month "yyyy-MM", year "yyyy"; the total tab shows a
                // fixed string.
                viewBinding.dateTextView.text = DateFormatter.formatDate(selectedDate)
            }
            1 -> { // 月
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy-MM")
            }
            2 -> { // 年
                viewBinding.dateTextView.text = DateFormatter.format(selectedDate, "yyyy")
            }
            3 -> { // 总数据
                viewBinding.dateTextView.text = getString(R.string.history_data)
            }
        }
    }


    /**
     * 绘制图表
     *
     * @param chartBean 图表数据
     * @param chartType 图表类型（1：柱状图，其他：折线图）
     * @param yName Y轴名称
     */
    private fun drawChart(chartBean: ChartBean<Double>, chartType:Int,yName: String) {
        // Logs at error level on every draw, including the full chart data.
        Log.e("QueenbeeSolarActivity", "drawChart 光伏: $chartBean")
        scope.launch {
            // 等待图表页面加载完成
            withContext(Dispatchers.IO) {
                // Polls every 500 ms until the chart page has put an entry for this frame's id in
                // WEB_MAP. Without that entry the loop keeps waiting as long as scope is active.
                while (ChartInterface.WEB_MAP[viewBinding.chartFrameLayout.id] == null) {
                    delay(500)
                }
                // An extra 500 ms wait after registration before calling into the page.
                delay(500)
            }
            // An empty series clears the chart instead of drawing axes with no points.
            if(chartBean.size > 0){
                // chartType 1 builds a bar chart payload and any other value a line chart, each
                // titled from string resources.
                val chartData = when (chartType) {
                    1 -> {
                        mChartInterface.drawBarChartEnergy(chartBean, getString(R.string.energy), yName)
                    }
                    else -> {
                        mChartInterface.drawLineChartPower(chartBean, getString(R.string.power), yName)
                    }
                }
                // The page function gets width "100%", height "410px" and the payload built above.
                agentWebChart.jsAccessEntrace.quickCallJs("loadChartView", "100%", "${410}px", chartData)
            }else {
                agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "${410}px")
            }
        }
    }

    /**
     * 销毁时取消注册广播接收器
     */
    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initListener.
        unregisterReceiver(dataReceiver)
    }
}
