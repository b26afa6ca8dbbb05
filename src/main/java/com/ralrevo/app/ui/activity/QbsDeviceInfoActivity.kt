/*
 * Shows one device's serial number and firmware versions plus a paged alarm log, all read from the
 * local database, and asks the device for fresh data. initData reads the BluetoothQueenbee from
 * the intent and starts an automatic refresh. onRefresh reloads page 1 and calls sendQuery, which
 * sends a Packet15 header through BluetoothService. Replies arrive as "qb_data_0001" (device info)
 * or "qb_data_000F" (alarm list) broadcasts for the matching mac id, and each one reloads its part
 * of the screen. The refresh listener, the receiver and updateDataUI share the paging state in
 * current, pages and total.
 */
package com.ralrevo.app.ui.activity

import alarm.DeviceInfoTransData
import alarm.QbTransData
import app.frames.Packet15
import protocol.QueenbeeDataType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xuexiang.xui.utils.WidgetUtils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.adapter.QbsAlarmItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.bean.QbsAlarmData
import com.ralrevo.app.databinding.ActivityQbsDeviceInfoBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.LanguageUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QbsDeviceInfoActivity : BaseActivity() {
    private val viewBinding: ActivityQbsDeviceInfoBinding by lazy { ActivityQbsDeviceInfoBinding.inflate(layoutInflater) }
    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson: Gson by lazy { Gson() }
    private val isChinese by lazy { LanguageUtil.isChinese(this) }
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    /**
     * One-based page index into the alarm log, reset to 1 on refresh and on each alarm-list
     * broadcast.
     */
    internal var current = 1
    internal var size = 20
    internal var pages = 0
    internal var total = 0
    /**
     * Upper bound on stored alarm rows per device, enforced once in initView.
     */
    internal val maxLogCount = 1000

    internal val qbsAlarmDataList = mutableListOf<QbsAlarmData>()
    /**
     * Starts empty; refresh replaces its items and loadMore appends only a new page.
     */
    internal val qbsAlarmItemAdapter = QbsAlarmItemAdapter(this, ArrayList())

    /**
     * Holds the last device info parsed in updateDataUI; while it is null, sendQuery shows a toast
     * and a loading indicator.
     */
    internal var qbDeviceInfoTransData: DeviceInfoTransData? = null

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "qb_data_0001" -> {
                    val data = intent.getLongExtra("data", 0)
                    // The mac id arrives as a Long extra, defaulting to 0, and is compared as a
                    // decimal string with the stored macId.
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        updateDataUI(data.toString(), 1)
                    }
                }

                "qb_data_000F" -> {
                    val data = intent.getLongExtra("data", 0)
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        hideLoading()
                        // Going back to page 1 makes updateDataUI replace the list and finish a
                        // refresh rather than a load-more.
                        current = 1
                        updateDataUI(data.toString(), 0)
                    }
                }
            }
        }
    }

    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.bg_444444)
    }

    override fun initData() {
        super.initData()
        // On API 33 and later the typed getParcelableExtra overload is used; older versions use
        // the untyped one.
        bluetoothQueenbee =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "bluetoothQueenbee",
                BluetoothQueenbee::class.java
            ) else intent.getParcelableExtra("bluetoothQueenbee")
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = qbsAlarmItemAdapter

        // The refresh this starts is handled by the onRefresh callback set in initListener.
        viewBinding.refreshLayout.autoRefresh()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    // With total 45 and size 20, pages is 3: load-more on pages 1 and 2 advances
                    // and loads, and on page 3 it only ends the spinner.
                    if (current < pages) {
                        current++
                        bluetoothQueenbee?.macId?.let { updateDataUI(it, 0) }
                    } else {
                        viewBinding.refreshLayout.finishLoadMore()
                    }
                }, 500)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed({
                    current = 1
                    bluetoothQueenbee?.macId?.let {
                        // The default type 2 loads both device info and alarms from the database.
                        // sendQuery then asks the device for newer data, whose arrival is
                        // signalled by the broadcasts above.
                        updateDataUI(it)
                        sendQuery()
                    }
                }, 500)
            }
        })

        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
        val intentFilter = IntentFilter().apply {
            addAction("qb_data_0001")
            addAction("qb_data_000F")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later require an explicit export flag when registering a receiver at
            // runtime.
            registerReceiver(dataReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(dataReceiver, intentFilter)
        }
    }


    override fun initView() {
        super.initView()
        // Trimming needs a numeric mac id; a missing device or a non-numeric id skips it.
        val macId = bluetoothQueenbee?.macId?.toLongOrNull() ?: return

        // Trim stored alarm logs beyond maxLogCount
        scope.launch {
            withContext(Dispatchers.IO) {
                total = database.queenbeeAlarmLogDao().count(macId)
                if (total > maxLogCount) {
                    // getPage takes size and then offset, so this fetches the single row at offset
                    // maxLogCount. Its alarmTime becomes the cutoff passed to deleteExpiredData.
                    database.queenbeeAlarmLogDao().getPage(macId, 1, maxLogCount)
                        ?.takeIf { it.isNotEmpty() }?.let {
                            it[0].alarmTime?.time?.let { time ->
                                database.queenbeeAlarmLogDao()
                                    .deleteExpiredData(macId, time)
                            }
                        }
                }
            }
        }
    }

    private fun sendQuery() {
        // Without a Bluetooth address no query is sent and no loading is shown.
        val mac = bluetoothQueenbee?.device?.address ?: return
        val intent = Intent(this, BluetoothService::class.java).apply {
            putExtra("mac", mac)
            putExtra("data", Packet15().header)
            action = "ACTION_SEND_DATA_GNE_M"
        }
        startService(intent)
        // The loading shown here is hidden when the alarm-list broadcast for this device arrives.
        if (qbDeviceInfoTransData == null) {
            xToasts(R.string.qb_tips_alarm_data, 1)
            showLoading(5555)
        }
    }

    // type 1: device info only, 0: alarm list only, 2: both
    private fun updateDataUI(macId: String, type: Int = 2) {
        // Runs on the activity scope; database reads switch to Dispatchers.IO and view updates
        // happen back on the main thread.
        scope.launch {
            if (type == 1 || type == 2) {
                val deviceInfoTransData = withContext(Dispatchers.IO) {
                    database.localQueenbeeDataDao()
                        .getById("$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")
                        ?.data
                        ?.let { data ->
                            kotlin.runCatching {
                                // A malformed stored JSON becomes null through runCatching, so the
                                // device info views keep their previous text.
                                gson.fromJson(
                                    data,
                                    DeviceInfoTransData::class.java
                                )
                            }
                                .getOrNull()
                        }
                }
                if (deviceInfoTransData != null) {
                    qbDeviceInfoTransData = deviceInfoTransData
                    viewBinding.snTextView.text = deviceInfoTransData.sn.toString()
                    viewBinding.dspmTextView.text =
                        QbTransData.DspMasterVersion.of(deviceInfoTransData.dspmVersion).formatUuid()
                            .toString()
                    viewBinding.dspsTextView.text =
                        QbTransData.DspSlaveVersion.of(deviceInfoTransData.dspsVersion).formatUuid()
                            .toString()
                    viewBinding.armTextView.text =
                        deviceInfoTransData.armVersion.toString()
                }
            }
            // Type 1 stops here, so the device-info broadcast never touches the alarm list.
            if (type != 0 && type != 2) return@launch
            macId.toLongOrNull()?.let { macId ->
                withContext(Dispatchers.IO) {
                    total = database.queenbeeAlarmLogDao().count(macId)
                    // With no stored alarms, the list is cleared and the empty state is shown.
                    // Whichever of refresh or load-more matches current is finished.
                    if (total <= 0) {
                        withContext(Dispatchers.Main) {
                            qbsAlarmDataList.clear()
                            qbsAlarmItemAdapter.refresh(qbsAlarmDataList)
                            if (current == 1) {
                                viewBinding.refreshLayout.finishRefresh()
                            } else {
                                viewBinding.refreshLayout.finishLoadMore()
                            }
                            viewBinding.statefulLayout.showEmpty()
                        }
                        // This leaves only the IO block, so the paging code below is skipped for
                        // an empty log.
                        return@withContext
                    } else {
                        withContext(Dispatchers.Main) {
                            viewBinding.statefulLayout.showContent()
                        }
                    }
                    // Ceiling division: a total of 41 with size 20 gives 2, and the remainder 1
                    // raises it to 3.
                    pages = total / size
                    if (total % size > 0) {
                        pages++
                    }
                    if (current <= pages) {
                        // The offset is (current - 1) * size, so page 3 starts at row 40.
                        database.queenbeeAlarmLogDao().getPage(macId, size, (current - 1) * size)
                            ?.map {
                                // A null code or null text becomes an empty string; the Chinese or
                                // English text is chosen by the device language.
                                QbsAlarmData(
                                    alarmCode = it.alarmCode ?: "",
                                    alarmInfo = (if (isChinese) it.alarmInfoZh else it.alarmInfoEn)
                                        ?: "",
                                    alarmTime = it.alarmTime
                                )
                            }
                            ?.let {
                                // Page 1 replaces the whole list, while later pages are appended
                                // and only the new rows go to the adapter.
                                if (current == 1) {
                                    qbsAlarmDataList.clear()
                                    qbsAlarmDataList.addAll(it)
                                    withContext(Dispatchers.Main) {
                                        qbsAlarmItemAdapter.refresh(qbsAlarmDataList)
                                        viewBinding.refreshLayout.finishRefresh()
                                    }
                                } else {
                                    qbsAlarmDataList.addAll(it)
                                    withContext(Dispatchers.Main) {
                                        qbsAlarmItemAdapter.loadMore(it)
                                        viewBinding.refreshLayout.finishLoadMore()
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener; the receiver is registered there for the
        // activity's lifetime.
        unregisterReceiver(dataReceiver)
    }

    companion object {
        private const val TAG = "QbsDeviceInfoActivity"
    }
}
