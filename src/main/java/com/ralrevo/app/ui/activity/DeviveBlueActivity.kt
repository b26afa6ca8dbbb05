/*
 * Scans for nearby Bluetooth LE devices, lists them with checkboxes, and then sends Wi-Fi
 * credentials from WifiFormActivity to each selected device in turn. Devices whose type
 * DeviceUtil.isQueenbee accepts are set up through BlufiClient with a BlufiConfigureParams object;
 * all others go through BluetoothClient with a plain text payload. On start, initView registers
 * the result launchers and initData checks location services, the Bluetooth switch and
 * permissions; only then does an auto refresh trigger scanBeehiveBluetooth. The device list, the
 * selection map keyed by row position, refreshLayoutStatus and the doChange flag are shared by the
 * scan, the checkbox listeners and the provisioning loop. setWifi and connectionDevice form that
 * loop: each finished device calls setWifi with the next index until a summary dialog ends the
 * run.
 */
package com.ralrevo.app.ui.activity

import ble.support.BluetoothSupport
import ble.support.LocationPermissions
import ble.support.LocationUtils
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import blufi.espressif.BlufiCallback
import blufi.espressif.BlufiClient
import blufi.espressif.params.BlufiConfigureParams
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selmezo.blue.client.BluetoothClient
import com.ralrevo.app.R
import com.ralrevo.app.adapter.BluetoothDeviceItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothBeehive
import com.ralrevo.app.bean.DeviceWifi
import com.ralrevo.app.databinding.ActivityDeviveBlueBinding
import com.ralrevo.app.utils.DeviceUtil
import com.ralrevo.app.utils.SpUtil
import com.ralrevo.app.utils.VibratorUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.utils.WidgetUtils

class DeviveBlueActivity : BaseActivity() {

    companion object {
        /**
         * Log tag used by every Log call in this class.
         */
        private const val TAG = "DeviveBlueActivity"
    }

    /**
     * Inflated on first access, which is setContentView in bindView; every later access returns
     * that same binding.
     */
    private val viewBinding by lazy {
        ActivityDeviveBlueBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    /**
     * 扫描到的蓝牙设备列表
     */
    private val bluetoothBeehiveList = mutableListOf<BluetoothBeehive>()

    /**
     * Selected devices keyed by their list position; it is a var because select-all replaces the
     * whole map, and the select-all path stores the same objects held in bluetoothBeehiveList.
     */
    private var checkedBluetoothBeehiveMap = mutableMapOf<Int, BluetoothBeehive>()

    /**
     * Starts empty; scanBluetoothCallback and onRefresh push the current list into it through
     * refresh().
     */
    private val bluetoothDeviceItemAdapter by lazy { BluetoothDeviceItemAdapter(this, mutableListOf()) }

    /**
     * 主动触发全选按钮的状态改变
     */
    private var doChange = true

    /**
     * Assigned in initData; scanBeehiveBluetooth reads it, so a scan started before that
     * assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * -1 means idle, 0 a pull-to-refresh and 1 a load-more; the scan reads it to pick its stop
     * delay and which finish call to make, then sets it back to -1.
     */
    private var refreshLayoutStatus = -1

    /**
     * Bound to the main looper, so runnables posted from doAsync background threads (scan stop,
     * next connection, BluFi configure) run on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Built on the first setWifi run and reused by later runs; it is dismissed at the end of a run
     * but never set back to null.
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * Built from the form result and passed to BlufiClient.configure in onGattPrepared; while it
     * is null, nothing is sent to BluFi devices.
     */
    private var queenbeeWifiParam: BlufiConfigureParams? = null

    /**
     * Text payload that BluetoothClient sends when its progress callback reports status 1.
     */
    private var beeboxWifiValue: ByteArray? = null

    /**
     * 启用蓝牙的活动启动器
     */
    private lateinit var enableBtLauncher: ActivityResultLauncher<Intent>

    /**
     * 请求蓝牙权限的活动启动器
     */
    private lateinit var requestBluePermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * 请求位置权限的活动启动器
     */
    private lateinit var requestLocPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Created in a property initializer, so it is registered during construction, before the
     * activity starts, as registerForActivityResult requires; it receives the credentials entered
     * in WifiFormActivity.
     */
    private val requestDataLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                // On API 33 and above the typed getParcelableExtra overload is used; older
                // releases only offer the untyped one.
                deviceWifi = if (android.os.Build.VERSION.SDK_INT >= 33) {
                    data.getParcelableExtra("lsdyfrbovreogo", DeviceWifi::class.java)
                } else {
                    data.getParcelableExtra("lsdyfrbovreogo")
                }
                Log.d(TAG, "deviceWifi: ${deviceWifi?.SSID}")
                deviceWifi?.let {
                    // Example: SSID "Home" and password "abc" give the UTF-8 bytes of
                    // "NETNAME=Home\nPASSWORD=abc".
                    beeboxWifiValue = "NETNAME=${it.SSID}\nPASSWORD=${it.password}".toByteArray()

                    queenbeeWifiParam = BlufiConfigureParams().apply {
                        opMode = 1
                        staSSIDBytes = it.SSID.toByteArray()
                        staPassword = it.password
                    }
                }

                // Clears isSuccess on every selected device so the summary reflects only this run;
                // the values are copied into a fixed list in map insertion order and processed
                // from index 0.
                if (checkedBluetoothBeehiveMap.isNotEmpty()) {
                    checkedBluetoothBeehiveMap.values.forEach { it.isSuccess = false }
                    setWifi(checkedBluetoothBeehiveMap.values.toList(), 0)
                }
            }
        }
    }

    /**
     * Last credentials returned by the form; the value stays set between runs.
     */
    private var deviceWifi: DeviceWifi? = null

    /**
     * 扫描Beebox蓝牙
     */
    private fun scanBeehiveBluetooth() = with(viewBinding) {
        // bluetoothLeScanner is null while Bluetooth is off, and in that case this block does
        // nothing.
        mBluetoothAdapter.bluetoothLeScanner?.let {
            BluetoothSupport.startScan(it) { device -> scanBluetoothCallback(device) }

            // doAsync only posts the stop task; the handler runs it on the main thread after the
            // delay, where the scan is stopped and the list state is shown.
            this@DeviveBlueActivity.doAsync {
                handler.postDelayed({
                    BluetoothSupport.stopScan(it)
                    uiThread {
                        when (refreshLayoutStatus) {
                            0 -> refreshLayout.finishRefresh()
                            1 -> refreshLayout.finishLoadMore()
                        }
                        refreshLayoutStatus = -1

                        // An empty result shows the empty state; otherwise the select-all button
                        // is forced to end up checked.
                        if (bluetoothBeehiveList.isEmpty()) {
                            statefulLayout.showEmpty()
                        } else {
                            // If the button was unchecked, one toggle checks it; if it was
                            // checked, the first toggle unchecks it and the second checks it
                            // again. Because doChange is true here, the listener rebuilds the
                            // selection to cover every device found.
                            selectAllButton.toggle()
                            if (!selectAllButton.isChecked) {
                                selectAllButton.toggle()
                            }
                            statefulLayout.showContent()
                        }
                    }
                }, if (refreshLayoutStatus == 1) 2_000 else 5_000)
            }
        }
    }

    /**
     * 扫描蓝牙回调
     */
    private fun scanBluetoothCallback(device: BluetoothDevice) {
        Log.e(TAG, "scanBluetoothCallback: name=${device.name}, address=${device.address}, type=${device.type}")

        // Duplicates are detected by MAC address and rejected before the vibration, so each device
        // vibrates and appears only once per list.
        if (bluetoothBeehiveList.find { it.device.address == device.address } != null) {
            return
        }

        VibratorUtil.doVibrator(this, 100L)

        // The name is split on "-"; part 1 and the last part become the fourth and fifth
        // constructor arguments. Example: "AB-Q1-123" gives "Q1" and "123".
        device.name.split("-").let {
            bluetoothBeehiveList.add(
                BluetoothBeehive(
                    device,
                    false,
                    false,
                    it[1],
                    it[it.size - 1]
                )
            )
        }
        // The whole list is pushed to the adapter after each addition.
        bluetoothDeviceItemAdapter.refresh(bluetoothBeehiveList)

        Log.e(TAG, "bluetoothBeehiveList: $bluetoothBeehiveList")
    }

    /**
     * 依次为选中的设备配置Wifi，全部处理完后提示结果
     */
    @SuppressLint("MissingPermission")
    private fun setWifi(list: List<BluetoothBeehive>, position: Int) {
        // Loop driver: each call handles list[position], and every completion path in
        // connectionDevice calls back with position + 1. With 3 devices, calls 0, 1 and 2 each
        // connect one device and call 3 shows the summary.
        doAsync {
            // On the first run the progress dialog is built on the UI thread; it is shown further
            // down.
            if (progressDialog == null) {
                uiThread {
                    progressDialog = MaterialDialog.Builder(this@DeviveBlueActivity).iconRes(R.drawable.icon_warning_prompt).limitIconToDefaultSize().title(R.string.do_connecting).content(R.string.do_connecting_please_wait_content).progress(true, 0).progressIndeterminateStyle(false).cancelable(false).build()
                }
            }
            // End of the run: devices whose isSuccess is still false are counted as failures.
            if (position >= list.size) {
                uiThread { progressDialog?.dismiss() }
                val failedNames = list.filter { !it.isSuccess }
                if (failedNames.isEmpty()) {
                    Log.d(TAG, "setWifi: success")
                    xToasts(R.string.connected, 1)
                    uiThread {
                        MaterialDialog.Builder(this@DeviveBlueActivity)
                            .iconRes(R.drawable.icon_sure_prompt)
                            .title(R.string.done)
                            .content(R.string.connected)
                            .positiveText(R.string.complete)
                            .negativeText(R.string.next_step)
                            .onPositive { dialog: MaterialDialog, _ ->
                                dialog.dismiss()
                                // "Complete" closes the screen; "next step" only closes the
                                // dialog, so the user can select and configure more devices.
                                finish()
                            }
                            .onNegative { dialog: MaterialDialog, _ ->
                                dialog.dismiss()
                            }
                            .cancelable(true).show()
                    }
                } else {
                    // Failed devices are listed by Bluetooth name, with "unknown" when the name is
                    // null.
                    val failedNamesStr = failedNames.joinToString(",") { it.device.name ?: "unknown" }
                    Log.d(TAG, "setWifi: failedNames= $failedNamesStr")
                    uiThread {
                        MaterialDialog.Builder(this@DeviveBlueActivity)
                            .iconRes(R.drawable.icon_warning_prompt)
                            .title(R.string.configure_failed)
                            .content(failedNamesStr)
                            .positiveText(R.string.cancel)
                            .onPositive { dialog: MaterialDialog, _ ->
                                dialog.dismiss()
                            }
                            .cancelable(true).show()
                    }
                }
                return@doAsync
            }

            // The dialog is shown only if it is not already showing, so one dialog stays up across
            // consecutive devices.
            uiThread {
                progressDialog?.let {
                    if (!it.isShowing) {
                        progressDialog?.show()
                    }
                }
            }
            // Waits 1 s before connecting each device; the handler runs connectionDevice on the
            // main thread.
            handler.postDelayed({
                connectionDevice(list, position)
            }, 1_000)
        }
    }

    /**
     * 连接蓝牙
     */
    @SuppressLint("MissingPermission")
    private fun connectionDevice(checkedList: List<BluetoothBeehive>, currentIndex: Int) {
        // currentIndex is always below checkedList.size here, because setWifi returns before
        // posting once position reaches the size.
        checkedList[currentIndex].let { bluetoothItem ->
            if (DeviceUtil.isQueenbee(bluetoothItem.type)) {
                // BluFi path: connect, then on a successful connection request a 512-byte MTU; the
                // rest of the sequence arrives through the BlufiCallback below and ends in onError
                // or onPostConfigureParams, both of which advance the loop.
                BlufiClient(this@DeviveBlueActivity, bluetoothItem.device).run {
                    // A GATT write that takes longer than 5 s counts as timed out.
                    setGattWriteTimeout(5_000L)
                    setGattCallback(object : BluetoothGattCallback() {

                        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                            super.onConnectionStateChange(gatt, status, newState)
                            Log.e(TAG, "onConnectionStateChange: $newState, $status")
                            // Only a successful connection continues this device; any other status
                            // or state shows a toast and moves on to the next index.
                            if (gatt != null && status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                                Log.d(TAG, "onConnectionStateChange: 连接成功")

                                gatt.requestMtu(512)
                            } else {
                                Log.e(TAG, "onConnectionStateChange: 连接失败")
                                xToasts("${gatt?.device?.name ?: "unknown"} ${getString(R.string.connect_failed)}", 0)
                                setWifi(checkedList, currentIndex + 1)
                            }
                        }

                    })
                    setBlufiCallback(object : BlufiCallback() {
                        override fun onError(client: BlufiClient?, errCode: Int) {
                            super.onError(client, errCode)
                            // Error code -4000 shows the password-mismatch message; every other
                            // code shows the generic Bluetooth failure message with the code
                            // appended.
                            if (errCode == -4000) {
                                xToasts("${bluetoothItem.device.name ?: "unknown"} ${getString(R.string.local_and_remote_router_password_mismatch)}($errCode)", 0)
                            } else {
                                xToasts("${bluetoothItem.device.name ?: "unknown"} ${getString(R.string.bluetooth_connect_failed)}($errCode)", 0)
                            }
                            Log.e(TAG, "onError: 失败($errCode)")
                            // The connection is closed before advancing, so this client is
                            // released before the next device's connection starts.
                            client?.requestCloseConnection()
                            client?.close()
                            setWifi(checkedList, currentIndex + 1)
                        }

                        override fun onPostConfigureParams(client: BlufiClient?, status: Int) {
                            super.onPostConfigureParams(client, status)
                            // Status 0 is the only success and is recorded on the list entry;
                            // either way the client is closed and the loop advances, so a failure
                            // also appears in the final summary.
                            if (status == 0) {
                                checkedList[currentIndex].isSuccess = true
                            } else {
                                xToasts("${bluetoothItem.device.name ?: "unknown"} ${getString(R.string.local_and_remote_router_password_mismatch)}", 0)
                                Log.e(TAG, "onPostConfigureParams: 发送配置信息回调方法 失败")
                            }
                            client?.requestCloseConnection()
                            client?.close()
                            setWifi(checkedList, currentIndex + 1)
                        }

                        override fun onGattPrepared(client: BlufiClient?, status: Int, gatt: BluetoothGatt?) {
                            super.onGattPrepared(client, status, gatt)
                            if (status == 0) {
                                doAsync {
                                    // Waits 1.8 s after GATT preparation before sending the
                                    // configure request.
                                    handler.postDelayed({
                                        queenbeeWifiParam?.let {
                                            client?.configure(it)
                                            Log.d(TAG, "onGattPrepared: 发送Wifi配置信息")
                                        }
                                    }, 1_800)
                                }
                            } else {
                                xToasts("${bluetoothItem.device.name ?: "unknown"} ${getString(R.string.connect_failed)}($status)", 0)
                            }
                        }

                    })
                    connect()
                }
            } else {
                // Non-BluFi path: the first callback reports failures (statuses 0, 1 and 2, each
                // of which shows a toast and advances); the second drives progress from connected
                // (0, discover services) to ready (1, send payload) to done (2). Other status
                // values are ignored.
                BluetoothClient(this@DeviveBlueActivity, bluetoothItem.device, { status, name ->
                    when (status) {
                        0 -> {
                            xToasts("${name ?: "unknown"} ${getString(R.string.connect_failed)}", 0)
                            setWifi(checkedList, currentIndex + 1)
                        }
                        1 -> {
                            xToasts("${name ?: "unknown"} ${getString(R.string.bluetooth_connect_fail)}", 0)
                            setWifi(checkedList, currentIndex + 1)
                        }
                        2 -> {
                            xToasts("${name ?: "unknown"} ${getString(R.string.local_and_remote_router_password_mismatch)}", 0)
                            setWifi(checkedList, currentIndex + 1)
                        }
                    }
                }, { status, client, _ ->
                    when (status) {
                        0 -> {
                            client.discoverServices()
                        }
                        1 -> {
                            beeboxWifiValue?.let {
                                client.send(it)
                            }
                        }
                        2 -> {
                            // The device is marked successful only after status 2, then the client
                            // is closed and the next index starts.
                            checkedList[currentIndex].isSuccess = true
                            client.close()
                            setWifi(checkedList, currentIndex + 1)
                        }
                    }
                }).connect()
            }
        }
    }

    /**
     * 检查并请求权限
     */
    override fun initData(): Unit = with(viewBinding) {
        // Sets up the list, then checks location services, then the Bluetooth switch, then
        // permissions; scanning starts only when both permission checks pass.
        super.initData()
        WidgetUtils.initRecyclerView(recyclerView)
        recyclerView.setAdapter(bluetoothDeviceItemAdapter)

        // 检查是否开启WLAN
        if (!LocationUtils.isLocationEnabled(this@DeviveBlueActivity)) {
            // This prompt checks the system location setting and does not stop the rest of
            // initData; its positive button opens the location settings.
            MaterialDialog.Builder(this@DeviveBlueActivity)
                .iconRes(R.drawable.icon_warning_prompt)
                .title(R.string.temporary_no_permissions)
                .content(R.string.please_open_wlan)
                .positiveText(R.string.go_opening)
                .negativeText(R.string.cancel)
                .onPositive { _: MaterialDialog, _ -> LocationUtils.openLocationSettings(this@DeviveBlueActivity) }
                .cancelable(false).show()
        }

        // 初始化蓝牙适配器
        mBluetoothAdapter = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the adapter comes from BluetoothManager; older releases use the
            // deprecated static getter.
            val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter
        } else {
            @Suppress("DEPRECATION")
            BluetoothAdapter.getDefaultAdapter()
        }

        // 检查蓝牙是否启用
        if (!mBluetoothAdapter.isEnabled) {
            // Asks the user to turn on Bluetooth; if the enable request throws, general Settings
            // is opened, and if that also throws, a toast asks for manual start.
            MaterialDialog.Builder(this@DeviveBlueActivity)
                .iconRes(R.drawable.icon_warning_prompt)
                .title(R.string.temporary_no_permissions)
                .content(R.string.please_open_bluetooth)
                .positiveText(R.string.go_opening)
                .negativeText(R.string.cancel)
                .onPositive { _: MaterialDialog, _ ->
                    try {
                        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        // If no activity handles ACTION_REQUEST_ENABLE, nothing is launched.
                        if (enableBtIntent.resolveActivity(packageManager) != null) {
                            enableBtLauncher.launch(enableBtIntent)
                        }
                    } catch (e: Throwable) {
                        try {
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                        } catch (e2: Throwable) {
                            xToasts(R.string.please_start_bluetooth_manually, 0)
                        }
                    }
                }
                .cancelable(false).show()
        }

        // 检查并请求权限
        if (LocationPermissions.ensurePermissions(this@DeviveBlueActivity, false)) {
            // 检查蓝牙权限是否授权
            if (BluetoothSupport.ensurePermissions(this@DeviveBlueActivity, false)) {
                // With both permission sets granted, autoRefresh fires onRefresh, which starts the
                // scan.
                refreshLayout.autoRefresh()
            } else {
                val lastDisagreeTime = SpUtil.getInstance().getLong("bluetooth_permissions_disagree")
                // 48小时内不申请
                if (lastDisagreeTime >= 0 && System.currentTimeMillis() - lastDisagreeTime <= 48 * 60 * 60 * 1000) {
                    xToasts(R.string.permission_denied, 0)
                    // Returning here skips the permission dialog, so no scan starts on this visit.
                    return
                }

                MaterialDialog.Builder(this@DeviveBlueActivity)
                    .iconRes(R.drawable.icon_warning_prompt)
                    .title(R.string.request_permissions)
                    .content(R.string.request_permissions_content)
                    .positiveText(R.string.authorize)
                    .negativeText(R.string.refuse)
                    .onPositive { _: MaterialDialog, _ ->
                        SpUtil.getInstance().remove("bluetooth_permissions_disagree")
                        // The result is handled by requestBluePermissionLauncher, which starts the
                        // scan or records a new refusal time.
                        requestBluePermissionLauncher.launch(BluetoothSupport.permissions)
                    }
                    .onNegative { dialog: MaterialDialog, _ ->
                        dialog.dismiss()
                        // Refusing records the current time, which starts the 48-hour cooldown.
                        SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
                    }
                    .cancelable(false).canceledOnTouchOutside(true).show()
            }
        } else {
            // Location permission is requested first; on API 31 and above the Bluetooth permission
            // check continues in the location launcher's callback.
            val lastDisagreeTime = SpUtil.getInstance().getLong("location_permissions_disagree")
            // 48小时内不申请
            if (lastDisagreeTime >= 0 && System.currentTimeMillis() - lastDisagreeTime <= 48 * 60 * 60 * 1000) {
                xToasts(R.string.permission_denied, 0)
                return
            }

            MaterialDialog.Builder(this@DeviveBlueActivity)
                .iconRes(R.drawable.icon_warning_prompt)
                .title(R.string.request_permissions)
                .content(R.string.request_location_permissions_content)
                .positiveText(R.string.authorize)
                .negativeText(R.string.refuse)
                .onPositive { _: MaterialDialog, _ ->
                    SpUtil.getInstance().remove("location_permissions_disagree")
                    requestLocPermissionLauncher.launch(LocationPermissions.locationPermissions)
                }
                .onNegative { dialog: MaterialDialog, _ ->
                    dialog.dismiss()
                    SpUtil.getInstance().put("location_permissions_disagree", System.currentTimeMillis())
                }
                .cancelable(false).canceledOnTouchOutside(true).show()
        }
    }

    /**
     * Wires the title bar, refresh gestures, the confirm button, row checkboxes and select-all.
     */
    override fun initListener() = with(viewBinding) {
        super.initListener()

        // setLeftClickListener returns the title bar, which then gets the medium typeface.
        titleBar.setLeftClickListener {
            finish()
        }.typeface = getPingfangMedium()

        // Both gestures set refreshLayoutStatus and start a scan after 100 ms; refresh first
        // clears the list and the selection, while load-more keeps them and adds only new
        // addresses.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@DeviveBlueActivity.refreshLayoutStatus = 1
                refreshLayout.layout.postDelayed({
                    scanBeehiveBluetooth()
                }, 100)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@DeviveBlueActivity.refreshLayoutStatus = 0
                bluetoothBeehiveList.clear()
                checkedBluetoothBeehiveMap.clear()
                bluetoothDeviceItemAdapter.refresh(bluetoothBeehiveList)
                refreshLayout.layout.postDelayed({
                    scanBeehiveBluetooth()
                }, 100)
            }
        })

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)

        rippleView.setOnClickListener {
            // At least one selected device is required before the credentials form opens.
            if (checkedBluetoothBeehiveMap.isEmpty()) {
                xToasts(R.string.please_select_at_least_one_device, 3)
                return@setOnClickListener
            }

            val intent = Intent(this@DeviveBlueActivity, WifiFormActivity::class.java)
            // The result is handled by requestDataLauncher, which starts the provisioning loop.
            requestDataLauncher.launch(intent)
        }

        bluetoothDeviceItemAdapter.setOnItemClickListener(object : BluetoothDeviceItemAdapter.OnItemClickListener {
            override fun onCheckBoxCheckedChangeListener(view: View, position: Int, data: Any?, isChecked: Boolean) {
                if (isChecked) {
                    // The checkbox state is mirrored into the selection map under the row
                    // position.
                    checkedBluetoothBeehiveMap[position] = data as BluetoothBeehive
                } else {
                    checkedBluetoothBeehiveMap.remove(position)
                }
                // Example: with 3 devices and 2 checked, checking the third makes the sizes equal
                // at 3, so select-all is toggled on without rebuilding the map.
                if (checkedBluetoothBeehiveMap.size == bluetoothBeehiveList.size) {
                    if (!selectAllButton.isChecked) {
                        // Marks the next select-all change as programmatic so its listener leaves
                        // the map alone.
                        doChange = false
                        selectAllButton.toggle()
                    }
                } else {
                    if (selectAllButton.isChecked) {
                        doChange = false
                        selectAllButton.toggle()
                    }
                }
            }
        })

        selectAllButton.setOnCheckedChangeListener { _, isChecked ->
            if (doChange) {
                if (isChecked) {
                    // Rebuilds the selection as index-to-device pairs for every listed device,
                    // then pushes the selected indices to the adapter.
                    checkedBluetoothBeehiveMap = bluetoothBeehiveList.mapIndexed { index, bluetoothBeehive ->
                        index to bluetoothBeehive
                    }.toMap().toMutableMap()
                } else {
                    checkedBluetoothBeehiveMap.clear()
                }
                bluetoothDeviceItemAdapter.checkedList(checkedBluetoothBeehiveMap.keys.toList())
            } else {
                // A programmatic toggle uses up the skip flag once and resets it for the next user
                // change.
                doChange = true
            }
        }
    }

    /**
     * Checks for BLE support and registers the result launchers for enabling Bluetooth and
     * requesting permissions.
     */
    override fun initView() {
        super.initView()

        // 检查设备是否支持蓝牙功能
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Missing BLE support only shows a toast; the screen stays open.
            xToasts(R.string.bluetooth_not_supported, 0)
        }

        // 注册启用蓝牙的活动结果处理
        enableBtLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Once the user turns Bluetooth on, autoRefresh starts a scan.
                viewBinding.refreshLayout.autoRefresh()
            } else {
                xToasts(R.string.please_start_bluetooth_manually, 0)
            }
        }

        // 注册请求蓝牙权限的活动结果处理
        requestBluePermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            if (map.containsValue(false)) {
                // Any denied permission shows a toast and records the time, which starts the
                // 48-hour cooldown.
                xToasts(R.string.permission_denied, 0)
                SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
                return@registerForActivityResult
            }

            Log.e(TAG, "onCreate: 已经授权，执行相关操作")
            // With all permissions granted, autoRefresh starts the scan.
            viewBinding.refreshLayout.autoRefresh()
        }

        // 注册请求位置权限的活动结果处理
        requestLocPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { map ->
            if (map.containsValue(false)) {
                xToasts(R.string.permission_denied, 0)
                SpUtil.getInstance().put("location_permissions_disagree", System.currentTimeMillis())
                return@registerForActivityResult
            }

            Log.e(TAG, "onCreate: 已经授权，执行相关操作")
            // On API 31 and above the Bluetooth permissions are checked next, with the same
            // cooldown and dialog as initData; on older releases the location grant alone leads
            // straight to a scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 位置权限已授权，继续检查蓝牙权限
                if (BluetoothSupport.ensurePermissions(this@DeviveBlueActivity, false)) {
                    viewBinding.refreshLayout.autoRefresh()
                    return@registerForActivityResult
                }
                val lastDisagreeTime = SpUtil.getInstance().getLong("bluetooth_permissions_disagree")
                // 48小时内不申请
                if (lastDisagreeTime >= 0 && System.currentTimeMillis() - lastDisagreeTime <= 48 * 60 * 60 * 1000) {
                    xToasts(R.string.permission_denied, 0)
                    return@registerForActivityResult
                }

                MaterialDialog.Builder(this@DeviveBlueActivity)
                    .iconRes(R.drawable.icon_warning_prompt)
                    .title(R.string.request_permissions)
                    .content(R.string.request_permissions_content)
                    .positiveText(R.string.authorize)
                    .negativeText(R.string.refuse)
                    .onPositive { _: MaterialDialog, _ ->
                        SpUtil.getInstance().remove("bluetooth_permissions_disagree")
                        // The result returns to requestBluePermissionLauncher above.
                        requestBluePermissionLauncher.launch(BluetoothSupport.permissions)
                    }
                    .onNegative { dialog: MaterialDialog, _ ->
                        dialog.dismiss()
                        SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
                    }
                    .cancelable(false).canceledOnTouchOutside(true).show()
                return@registerForActivityResult
            }
            viewBinding.refreshLayout.autoRefresh()
        }
    }
}
