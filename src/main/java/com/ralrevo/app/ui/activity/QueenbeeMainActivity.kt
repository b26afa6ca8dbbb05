/*
 * Runs the main status screen for one Bluetooth inverter device. It asks BluetoothService to
 * connect to the device passed in the intent and listens for that service's broadcasts. It redraws
 * the power-flow tiles from readings cached in the local database. Data flows from a broadcast to
 * dataReceiver to getQbData, which reads one JSON row per data kind, parses it with Gson and sets
 * text and arrow views. Connection state lives on the shared bluetoothQueenbee object, which every
 * sub-screen receives as an extra. The receiver registered in initListener is unregistered in
 * onDestroy, which also asks the service to disconnect.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.ralrevo.app.R
import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.internals.AnkoInternals
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.bean.QbsAlarmData
import com.ralrevo.app.databinding.ActivityQueenbeeMainBinding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.LanguageUtil
import alarm.BatteryConstants.BatteryType
import alarm.DeviceInfoTransData
import alarm.GenTransData
import alarm.GridTransData
import alarm.LeadBatTransData
import alarm.LiBatTransData
import alarm.LoadTransData
import alarm.SolarTransData
import util.formatHex
import dateutil.DateFormatter
import protocol.QueenbeeDataType
import app.frames.Packet16
import app.frames.Packet17
import format.NumberFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.Charset
import kotlin.math.abs

class QueenbeeMainActivity : BaseActivity() {
    /**
     * Device passed in from the intent. Its macId may start empty and is filled from the first
     * live reading. The broadcast handlers set isConnected to true or false.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    /**
     * Latest parsed lithium and lead-acid readings, kept so the battery tile's click handler can
     * check the battery type. Both stay null until getQbData finds a matching row.
     */
    private var qbLiBatTransData: LiBatTransData? = null
    private var qbLeadBatTransData: LeadBatTransData? = null
    /**
     * Automatic reconnect attempts since the last manual retry. The dialog shown after the retries
     * run out resets it to zero.
     */
    private var connectCount: Int = 0
    private val viewBinding by lazy {
        ActivityQueenbeeMainBinding.inflate(layoutInflater)
    }

    private val database by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson by lazy { Gson() }
    /**
     * Evaluated once, on first use, so alarm texts keep the language that was active at that
     * moment.
     */
    private val isChinese by lazy { LanguageUtil.isChinese(this) }


    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // The typed getParcelableExtra exists only from API 33. Older versions use the untyped
        // form with a reified type argument.
        val bluetoothQueenbee = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
        } else {
            intent.getParcelableExtra<BluetoothQueenbee>("bluetoothQueenbee")
        }
        // The connect request takes the device directly, so it does not depend on the field
        // assigned on the next line.
        bluetoothQueenbee?.let {
            connectQueenbeeBluetooth(it.device)
        }
        this.bluetoothQueenbee = bluetoothQueenbee
        // Draws cached data at once when the id is already known. Otherwise the screen waits for
        // the first qb_data_0001 broadcast to supply it.
        bluetoothQueenbee?.macId?.let { getQbData(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        viewBinding.solarLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QueenbeeSolarActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.gridLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QueenbeeGridActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.loadLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QueenbeeLoadActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        // Does nothing until a device and its id are known. Without an id there is no key to look
        // up battery data under.
        viewBinding.batteryLinearLayout.setOnClickListener {
            if (bluetoothQueenbee == null || bluetoothQueenbee?.macId == null)
                return@setOnClickListener
            scope.launch {
                // Opening the battery screen is blocked when the cached lead-acid reading reports
                // NO_BATT or the cached lithium reading reports NULL. If both caches are still
                // null, neither check matches and the screen opens.
                if (BatteryType.NO_BATT == qbLeadBatTransData?.batType)
                    return@launch
                if (BatteryType.NULL == qbLiBatTransData?.batType)
                    return@launch
                AnkoInternals.internalStartActivity(
                    this@QueenbeeMainActivity,
                    QueenbeeBatteryActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee,
                        "workMode" to qbLiBatTransData?.batType
                    )
                )
            }
        }
        viewBinding.inverterLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QueenbeeInverterActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmSysWorkModeLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsSystemWorkModeActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmGridSettingLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsGridSettingActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmGnePortUseLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsGenPortUseActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmBatterySettingLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsBatterySettingActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmAdvancedFunctionLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsAdvancedFunctionActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        findViewById<View>(R.id.qmBasicSettingLinearLayout)?.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsBasicSettingActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.qmDeviceInfoLinearLayout.setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@QueenbeeMainActivity,
                QbsDeviceInfoActivity::class.java,
                arrayOf<Pair<String, Any?>>("bluetoothQueenbee" to this@QueenbeeMainActivity.bluetoothQueenbee)
            )
        }
        viewBinding.restartLinearLayout.setOnClickListener {
            // Asks for confirmation before sending the restart frame. The dialog cannot be
            // dismissed by tapping outside, so only the two buttons close it.
            MaterialDialog.Builder(this@QueenbeeMainActivity)
                .iconRes(R.drawable.ic_dialog_info)
                .title(R.string.tips)
                .content(R.string.tip_restart)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    restart()
                    dialog.dismiss()
                }
                .cancelable(false)
                .show()
        }
        viewBinding.restoreFactorySettingsLinearLayout.setOnClickListener {
            MaterialDialog.Builder(this@QueenbeeMainActivity)
                .iconRes(R.drawable.ic_dialog_info)
                .title(R.string.tips)
                .content(R.string.tip_reset)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    reset()
                    dialog.dismiss()
                }
                .cancelable(false)
                .show()
        }
        // These action strings must match the ones BluetoothService broadcasts. Broadcasts sent
        // before this registration are not seen.
        val filter = IntentFilter()
        filter.addAction("ACTION_BLUETOOTH_DEVICE_FAILED_GNE_M")
        filter.addAction("ACTION_BLUETOOTH_DEVICE_SUCCESS_GNE_M")
        filter.addAction("ACTION_BLUETOOTH_DEVICE_DISCONNECTED_GNE_M")
        filter.addAction("qb_data_0001")
        filter.addAction("ACTION_DATA_RECEIVED_TEST_GNE_M")
        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.blue)
    }

    override fun onDestroy() {
        // Asks the service to drop the link only while the device is marked connected, and
        // identifies the link by the device's address.
        if (bluetoothQueenbee?.isConnected == true) {
            val intent = Intent(this, BluetoothService::class.java)
            val device: BluetoothDevice? = bluetoothQueenbee?.device
            intent.putExtra("mac", device?.address)
            intent.action = "ACTION_DISCONNECT_GNE_M"
            startService(intent)
        }
        // Pairs with the registration in initListener. Skipping it would leave the receiver bound
        // to a destroyed activity.
        unregisterReceiver(dataReceiver)
        super.onDestroy()
    }

    private fun reset() {
        // Does nothing when the device or its address is missing, so no frame is sent without a
        // target.
        val device = bluetoothQueenbee?.device ?: return
        val mac: String = device.address ?: return
        val intent = Intent(this, BluetoothService::class.java)
        intent.putExtra("mac", mac)
        // The header of a Packet16 is the whole payload handed to the service for the
        // factory-reset command.
        intent.putExtra("data", Packet16().header)
        intent.action = "ACTION_SEND_DATA_GNE_M"
        startService(intent)
        // The success toast follows the hand-off to the service. No reply from the device is
        // awaited here.
        xToasts(R.string.success_operation, 1)
    }

    private fun restart() {
        val device = bluetoothQueenbee?.device ?: return
        val mac: String = device.address ?: return
        val intent = Intent(this, BluetoothService::class.java)
        intent.putExtra("mac", mac)
        // Same path as reset, but the payload is the header of a Packet17.
        intent.putExtra("data", Packet17().header)
        intent.action = "ACTION_SEND_DATA_GNE_M"
        startService(intent)
        xToasts(R.string.success_operation, 1)
    }

    private fun connectQueenbeeBluetooth(device: BluetoothDevice?) {
        // The loading dialog stays up until a failure broadcast or the descriptor-write success
        // broadcast hides it.
        showLoading(title = getString(R.string.ui_connecting))
        val intent = Intent(this, BluetoothService::class.java)
        intent.putExtra("bluetoothDevice", device)
        intent.action = "ACTION_CONNECT_GNE_M"
        startService(intent)
    }

    /**
     * Handles every action in the filter. Connection results arrive as a "type" code, and the
     * device name comes in the "name" extra.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "ACTION_DATA_RECEIVED_TEST_GNE_M" -> {
                    // Diagnostic action: logs the raw bytes both as UTF-8 text and as hex.
                    val receive = intent.getByteArrayExtra("data")
                    if (receive != null) {
                        Log.e(TAG, "receive: ${String(receive, Charset.forName("UTF-8"))}")
                        Log.e(TAG, "receive HEX: ${receive.formatHex(false)}")
                    }
                }

                "ACTION_BLUETOOTH_DEVICE_FAILED_GNE_M" -> {
                    // A missing "type" extra gives -1, which matches no branch, so the broadcast
                    // is ignored.
                    when (intent.getIntExtra("type", -1)) {
                        //连接失败
                        0 -> {
                            hideLoading()
                            bluetoothQueenbee?.isConnected = false
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            // The comparison uses the value before the increment. Starting from 0,
                            // failures seen with counts 0 through 4 each trigger a reconnect,
                            // which is five automatic retries. The sixth failure sees 5, fails the
                            // test, and falls through to the toast and dialog.
                            if (connectCount++ < 5) {
                                val device = bluetoothQueenbee?.device ?: return
                                connectQueenbeeBluetooth(device)
                            } else {
                                xToasts(name + " " + getString(R.string.ui_connect_fail), 0)
                                //连接五次都失败 弹框
                                val device = bluetoothQueenbee?.device ?: return
                                // Launched on scope so the dialog is built from a coroutine rather
                                // than inside onReceive.
                                scope.launch {
                                    MaterialDialog.Builder(this@QueenbeeMainActivity)
                                        .iconRes(R.drawable.ic_dialog_warning)
                                        .title(R.string.warning_tips)
                                        .content(R.string.ui_connect_failure_and_restart_by_hand)
                                        .positiveText(R.string.sure)
                                        .negativeText(R.string.cancel)
                                        .onPositive { _, _ ->
                                            connectCount = 0
                                            // Resetting the counter first gives the manual retry a
                                            // fresh budget of five automatic reconnects.
                                            connectQueenbeeBluetooth(device)
                                        }
                                        .cancelable(false)
                                        .show()
                                }
                            }
                        }
                        //注册失败
                        1 -> {
                            hideLoading()
                            bluetoothQueenbee?.isConnected = false
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            xToasts(name + " " + getString(R.string.ui_register_fail), 0)
                        }
                        //写失败
                        2 -> {
                            // A write failure only shows a toast. The loading dialog and the
                            // connection flag are left as they are.
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            xToasts(name + " " + getString(R.string.ui_write_fail), 0)
                        }
                        //写描述符失败
                        3 -> {
                            hideLoading()
                            bluetoothQueenbee?.isConnected = false
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            xToasts(name + " " + getString(R.string.ui_enable_notify_fail), 0)
                        }
                        //设置mtu失败
                        4 -> {
                            // An MTU failure clears the connection flag but leaves the loading
                            // dialog up.
                            bluetoothQueenbee?.isConnected = false
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            xToasts(name + " " + getString(R.string.ui_set_mtu_fail), 0)
                        }
                    }
                }

                "ACTION_BLUETOOTH_DEVICE_SUCCESS_GNE_M" -> {
                    when (intent.getIntExtra("type", -1)) {
                        //连接成功
                        0 -> {
                            Log.e(TAG, "onReceive: 连接成功")
                        }
                        //注册服务成功
                        1 -> {
                            Log.e(TAG, "onReceive: 注册服务成功")
                        }
                        //写描述符成功
                        3 -> {
                            // Of the success codes, only descriptor write hides the loading dialog
                            // and marks the device connected. Codes 0, 1, 2 and 4 only log, so the
                            // screen counts as connected only once notifications are enabled.
                            Log.e(TAG, "onReceive: 写描述符成功")
                            hideLoading()
                            bluetoothQueenbee?.isConnected = true
                            val name: String = intent.getStringExtra("name") ?: "unknown"
                            xToasts(name + " " + getString(R.string.ui_enable_notify_success), 1)
                        }
                        //写成功
                        2 -> {
                            Log.e(TAG, "onReceive: 写成功")
                        }
                        //设置mtu成功
                        4 -> {
                            Log.e(TAG, "onReceive: 设置mtu成功")
                            bluetoothQueenbee?.isConnected = false
                        }
                    }
                }

                "ACTION_BLUETOOTH_DEVICE_DISCONNECTED_GNE_M" -> {
                    // The "mac" extra is used as the name in the toast. Any disconnect broadcast
                    // that carries it clears this device's flag, without comparing addresses.
                    val name: String? = intent.getStringExtra("mac")
                    if (name != null) {
                        bluetoothQueenbee?.isConnected = false
                        xToasts(name + " " + getString(R.string.ui_connect_disconnected), 0)
                    }
                }

                "qb_data_0001" -> {
                    // The id arrives as a long. A missing extra gives 0, which becomes the string
                    // "0".
                    val data = intent.getLongExtra("data", 0).toString()
                    // The scan gives only the device's name: its id comes with the first live
                    // data, and the screens opened from here match their replies against it.
                    if (bluetoothQueenbee?.macId.isNullOrEmpty()) {
                        bluetoothQueenbee?.macId = data
                    }
                    // Readings from any other device id are ignored, so the screen shows only the
                    // device it adopted.
                    if (data != bluetoothQueenbee?.macId) {
                        return
                    }
                    getQbData(data)
                }
            }
        }
    }

    private fun getQbData(macId: String) {
        val currentTime = System.currentTimeMillis()
        // The cutoff is 10 × 60 × 1000 = 600000 ms before now and is passed to every lookup below
        // with the key.
        val tenMinutesAgo = currentTime - (10 * 60 * 1000)
        scope.launch {
            // Each lookup runs on the IO dispatcher. Views are set after withContext returns, on
            // scope's own context. Rows are keyed as "macId:code" for each data type. A parse
            // failure or a missing row yields null and leaves that tile as it was.
            val solarData = withContext(Dispatchers.IO) {
                val solarKey = "${macId}:${QueenbeeDataType.QB_SOLAR_TRANS_DATA.code}"
                val solarDataEntity =
                    database.localQueenbeeDataDao().getById(solarKey, tenMinutesAgo)
                solarDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, SolarTransData::class.java) }.getOrNull()
                }
            }
            solarData?.let {
                viewBinding.timeTextView.text = DateFormatter.format(it.transTime)
                // PV power is drawn only when either PV voltage is above 80.0. Example: solarPower
                // 2500 or -2500 gives 2.5, formatted to 3 digits with "kW" appended.
                if (it.pvVolatile1.value > 80.0 || it.pvVolatile2.value > 80.0) {
                    val pvPowerAbs = abs(it.solarPower)
                    viewBinding.pvPowerTextView.text =
                        NumberFormatter.format(pvPowerAbs / 1000.0, 3) + "kW"
                    viewBinding.pvPowerLineArrowView.setMoveDirection(pvPowerAbs)
                }
            }

            val gridData = withContext(Dispatchers.IO) {
                val gridKey = "${macId}:${QueenbeeDataType.QB_GRID_TRANS_DATA.code}"
                val gridDataEntity =
                    database.localQueenbeeDataDao().getById(gridKey, tenMinutesAgo)
                gridDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, GridTransData::class.java) }.getOrNull()
                }
            }
            gridData?.let {
                // Grid power is drawn only above 100.0 grid volts. The text shows the magnitude,
                // but the arrow gets the signed gridPower.
                if (it.gridVoltage.value > 100.0) {
                    val gridPower: Int = it.gridPower
                    val power = abs(gridPower)
                    viewBinding.gridPowerTextView.text =
                        NumberFormatter.format(power / 1000.0, 3) + "kW"

                    viewBinding.gridPowerLineArrowView.setMoveDirection(gridPower)
                }
            }

            // QB电池 平铝酸
            val leadBatData = withContext(Dispatchers.IO) {
                val leadBatKey = "${macId}:${QueenbeeDataType.QB_LEAD_BAT_TRANS_DATA.code}"
                val leadBatDataEntity =
                    database.localQueenbeeDataDao().getById(leadBatKey, tenMinutesAgo)
                leadBatDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, LeadBatTransData::class.java) }.getOrNull()
                }
            }
            // Cached even when nothing is drawn, so the battery click handler sees the latest
            // type.
            leadBatData?.let { leadBatTransData ->
                qbLeadBatTransData = leadBatTransData
                val batteryType: BatteryType = leadBatTransData.batType
                // Only the two USE_BATT types draw anything here. USE_BATT_V labels the tile with
                // voltage, and USE_BATT_PER labels it with state of charge.
                if (batteryType == BatteryType.USE_BATT_V || batteryType == BatteryType.USE_BATT_PER) {
                    val leadBatPower: Int = leadBatTransData.leadBatPower
                    // Power is shown only above 40.0 volts. The label below is set whenever the
                    // type matches, whatever the voltage.
                    if (leadBatTransData.leadBatVoltageU.value > 40.0) {
                        viewBinding.batteryPowerTextView.text = NumberFormatter.format(
                            abs(leadBatPower) / 1000.0, 3
                        ) + "kW"
                        viewBinding.batteryPowerLineArrowView.setMoveDirection(leadBatPower)
                    }
                    if (BatteryType.USE_BATT_V == batteryType) {
                        viewBinding.batterySocTextView.text = leadBatTransData.leadBatVoltageU
                            .toString() + "V"
                    } else if (BatteryType.USE_BATT_PER == batteryType) {
                        viewBinding.batterySocTextView.text = leadBatTransData.leadBatSoc
                            .toString() + "%"
                    }
                }
            }
            // QB电池 磷酸铁锂
            val liBatData = withContext(Dispatchers.IO) {
                val liBatKey = "${macId}:${QueenbeeDataType.QB_LI_BAT_TRANS_DATA.code}"
                val liBatDataEntity =
                    database.localQueenbeeDataDao().getById(liBatKey, tenMinutesAgo)
                liBatDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, LiBatTransData::class.java) }.getOrNull()
                }
            }
            // Runs after the lead-acid block. When both readings qualify, the lithium values
            // replace the power and SOC texts.
            liBatData?.let { liBatTransData ->
                qbLiBatTransData = liBatTransData
                if (liBatTransData.batType == BatteryType.LITHIUM && liBatTransData.liBatMeanVoltage.value > 40.0) {
                    // Power is the mean voltage times the total current. Example: 51.2 × -20 =
                    // -1024, shown as 1.024 kW, and the arrow gets -1024.
                    val batPower =
                        liBatTransData.liBatMeanVoltage.value * liBatTransData.liBatTotalCurrent.value
                    viewBinding.batteryPowerTextView.text = NumberFormatter.format(
                        abs(batPower) / 1000.0, 3
                    ) + "kW"

                    viewBinding.batteryPowerLineArrowView.setMoveDirection(batPower)
                    val soc = liBatTransData.liBatTotalSoc
                    viewBinding.batterySocTextView.text = "${soc}%"
                }
            }

            // 负载
            val loadData = withContext(Dispatchers.IO) {
                val loadKey = "${macId}:${QueenbeeDataType.QB_LOAD_TRANS_DATA.code}"
                val loadDataEntity =
                    database.localQueenbeeDataDao().getById(loadKey, tenMinutesAgo)
                loadDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, LoadTransData::class.java)?.loadPower }
                        .getOrNull()
                }
            }
            // Loads of 50 or less leave the tile unchanged.
            loadData?.let { loadPower ->
                if (loadPower > 50) {
                    val loadPowerAbs = abs(loadPower)
                    viewBinding.loadPowerTextView.text =
                        NumberFormatter.format(loadPowerAbs / 1000.0, 3) + "kW"
                    // The load arrow always gets the negated magnitude. Example: a load of 1200
                    // sends -1200, whatever the sign of the reading.
                    viewBinding.loadPowerLineArrowView.setMoveDirection(-loadPowerAbs)
                }
            }

            // 油机
            val genData = withContext(Dispatchers.IO) {
                val genKey = "${macId}:${QueenbeeDataType.QB_GEN_TRANS_DATA.code}"
                val genDataEntity =
                    database.localQueenbeeDataDao().getById(genKey, tenMinutesAgo)
                genDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, GenTransData::class.java)?.genPower }
                        .getOrNull()
                }
            }
            // The generator arrow and the orange layout are shown only above 100. At 100 or below
            // they are hidden. With no cached row, their visibility is not touched.
            genData?.let { genPower ->
                if (genPower > 100) {
                    val genPowerAbs = abs(genPower)
                    viewBinding.generatorPowerTextView.text =
                        NumberFormatter.format(genPowerAbs / 1000.0, 3) + "kW"

                    viewBinding.generatorPowerLineArrowView.setMoveDirection(genPowerAbs)

                    viewBinding.generatorPowerLineArrowView.visibility = View.VISIBLE
                    viewBinding.orangeLinearLayout.visibility = View.VISIBLE
                } else {
                    viewBinding.generatorPowerLineArrowView.visibility = View.GONE
                    viewBinding.orangeLinearLayout.visibility = View.GONE
                }
            }

            // 机器信息
            val deviceInfoData = withContext(Dispatchers.IO) {
                val deviceKey = "${macId}:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}"
                val deviceDataEntity =
                    database.localQueenbeeDataDao().getById(deviceKey, tenMinutesAgo)
                deviceDataEntity?.data?.let { dataJson ->
                    runCatching { gson.fromJson(dataJson, DeviceInfoTransData::class.java) }
                        .getOrNull()
                }
            }
            deviceInfoData?.let { deviceInfoTransData ->
                viewBinding.ratePowerTextView.text = (deviceInfoTransData.ratePower ?: "--").toString() + "kW"
                val alarmDataList: MutableList<QbsAlarmData> = ArrayList()
                // For each of the four alarm words that is non-zero, the warn-code rows for that
                // word index are loaded. All four loops share one rule, and their matches collect
                // in one list in word order.
                withContext(Dispatchers.IO) {
                    if (deviceInfoTransData.alarmWord0 != 0) {
                        val warnCodeList = database.queenbeeWarnCodeDao().getByMsgWord(0)
                        if (warnCodeList != null) {
                            for (bms in warnCodeList) {
                                val codeValue = bms.codeValue ?: continue
                                if (codeValue == 0) {
                                    continue
                                }
                                // A row counts only when every bit of its codeValue is set in the
                                // word. Example: word 6 (binary 110) keeps codeValue 4 and 6 but
                                // skips 1, because 6 and 1 is 0. Rows with codeValue 0 were
                                // already skipped above, since they would match any word.
                                if (deviceInfoTransData.alarmWord0 and codeValue != codeValue) {
                                    continue
                                }
                                // Every alarm carries the reading's transTime. The text comes from
                                // the Chinese or English explanation, depending on isChinese.
                                val bean = QbsAlarmData(bms.code.toString(), alarmTime = deviceInfoTransData.transTime)
                                bean.alarmInfo = if (isChinese) bms.explain.toString() else bms.explainEn.toString()
                                alarmDataList.add(bean)
                            }
                        }
                    }
                    if (deviceInfoTransData.alarmWord1 != 0) {
                        val warnCodeList = database.queenbeeWarnCodeDao().getByMsgWord(1)
                        if (warnCodeList != null) {
                            for (bms in warnCodeList) {
                                val codeValue = bms.codeValue ?: continue
                                if (codeValue == 0) {
                                    continue
                                }
                                if (deviceInfoTransData.alarmWord1 and codeValue != codeValue) {
                                    continue
                                }
                                val bean = QbsAlarmData(bms.code.toString(), alarmTime = deviceInfoTransData.transTime)
                                bean.alarmInfo = if (isChinese) bms.explain.toString() else bms.explainEn.toString()
                                alarmDataList.add(bean)
                            }
                        }
                    }
                    if (deviceInfoTransData.alarmWord2 != 0) {
                        val warnCodeList = database.queenbeeWarnCodeDao().getByMsgWord(2)
                        if (warnCodeList != null) {
                            for (bms in warnCodeList) {
                                val codeValue = bms.codeValue ?: continue
                                if (codeValue == 0) {
                                    continue
                                }
                                if (deviceInfoTransData.alarmWord2 and codeValue != codeValue) {
                                    continue
                                }
                                val bean = QbsAlarmData(bms.code.toString(), alarmTime = deviceInfoTransData.transTime)
                                bean.alarmInfo = if (isChinese) bms.explain.toString() else bms.explainEn.toString()
                                alarmDataList.add(bean)
                            }
                        }
                    }
                    if (deviceInfoTransData.alarmWord3 != 0) {
                        val warnCodeList = database.queenbeeWarnCodeDao().getByMsgWord(3)
                        if (warnCodeList != null) {
                            for (bms in warnCodeList) {
                                val codeValue = bms.codeValue ?: continue
                                if (codeValue == 0) {
                                    continue
                                }
                                if (deviceInfoTransData.alarmWord3 and codeValue != codeValue) {
                                    continue
                                }
                                val bean = QbsAlarmData(bms.code.toString(), alarmTime = deviceInfoTransData.transTime)
                                bean.alarmInfo = if (isChinese) bms.explain.toString() else bms.explainEn.toString()
                                alarmDataList.add(bean)
                            }
                        }
                    }
                }
                // When no alarm matches, faultTextView keeps whatever it showed before.
                if (alarmDataList.isNotEmpty()) {
                    var alarmInfo = ""
                    for (qbsAlarmData in alarmDataList) {
                        // Each alarm becomes one line, "code explanation", ending in a newline.
                        alarmInfo += qbsAlarmData.alarmCode + " " + qbsAlarmData.alarmInfo + "\n"
                    }
                    viewBinding.faultTextView.text = alarmInfo
                }
            }
        }
    }

    companion object {
        private const val TAG = "QueenbeeMainActivity"
    }
}
