/*
 * Finds nearby Bluetooth LE devices and shows them in a pull-to-refresh list; tapping an entry
 * opens QueenbeeMainActivity with that device. initView registers the enable-Bluetooth launcher
 * and attaches the adapter, and initData checks location services, the Bluetooth adapter and
 * runtime permissions, calling autoRefresh once everything is granted. A refresh or load-more sets
 * refreshLayoutStatus and schedules scanQueenbeeBluetooth, which stops the scan after a fixed
 * delay and closes whichever gesture is pending. Scan results go through scanBluetoothCallback
 * into bluetoothQueenbeeList, which is de-duplicated by address and pushed to the adapter. A
 * permission refusal is stored with its time in SpUtil, and for two days afterwards only a toast
 * is shown instead of the explanation dialog.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ble.support.BluetoothSupport
import ble.support.LocationPermissions
import ble.support.LocationUtils
import com.xuexiang.xui.utils.WidgetUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralrevo.app.R
import com.ralrevo.app.adapter.LocationQueenbeeItemAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentLocationQueenbeeBinding
import com.ralrevo.app.ui.activity.QueenbeeMainActivity
import com.ralrevo.app.utils.SpUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.uiThread

class LocationQueenbeeFragment : BaseFragment() {

    companion object {
        private const val TAG = "LocQueenbeeFragment"

        /**
         * Passed to BluetoothSupport.startScan with each scan. Its two characters match the two
         * characters scanBluetoothCallback strips from each device name.
         */
        private const val BL_NAME = "Q-"
    }

    private lateinit var viewBinding: FragmentLocationQueenbeeBinding

    /**
     * Lazy, so the host is cast on first use, and the fragment must then be attached to a
     * BaseActivity.
     */
    private val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    /**
     * Holds every device found since the last pull-to-refresh. onRefresh clears it, but load-more
     * keeps it, so repeated scans only append new addresses.
     */
    private val bluetoothQueenbeeList: MutableList<BluetoothQueenbee> by lazy {
        mutableListOf()
    }

    private lateinit var enableBtLauncher: ActivityResultLauncher<Intent>

    private lateinit var requestLocPermissionLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var requestBluePermissionLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * -1 means no gesture pending, 0 a pull-to-refresh and 1 a load-more. The scan-stop callback
     * reads it to pick finishRefresh or finishLoadMore, and scanQueenbeeBluetooth reads it to pick
     * the stop delay.
     */
    private var refreshLayoutStatus: Int = -1

    /**
     * requireContext makes first access fail before the fragment is attached, so it is first
     * touched in initView.
     */
    private val locationQueenbeeItemAdapter: LocationQueenbeeItemAdapter by lazy {
        LocationQueenbeeItemAdapter(requireContext(), arrayListOf())
    }

    /**
     * Called once for each scan result. A device whose address is already listed is ignored, so a
     * device reported repeatedly appears once.
     */
    private fun scanBluetoothCallback(result: BluetoothDevice) {
        var bluetoothDevice = result
        Log.e(TAG, "scanBluetoothCallback: " +
            "name=${bluetoothDevice.name}, address=${bluetoothDevice.address}, type=${bluetoothDevice.type}")

        // forEach is inline, so this return leaves scanBluetoothCallback itself, not just the
        // lambda, and skips the add and refresh below.
        bluetoothQueenbeeList.forEach { dev ->
            if (dev.device.address == bluetoothDevice.address) {
                return
            }
        }

        // substring(2) drops the first two characters of the advertised name, e.g. "Q-07" is
        // stored as "07".
        bluetoothQueenbeeList.add(BluetoothQueenbee(bluetoothDevice, name = bluetoothDevice.name.substring(2)))
        locationQueenbeeItemAdapter.refresh(bluetoothQueenbeeList)
        Log.e(TAG, "bluetoothBeehiveList: $bluetoothQueenbeeList")
    }

    /**
     * No-op when bluetoothLeScanner is null (Bluetooth off), so the gesture is then closed only by
     * the 15-second fallback posted in onRefresh or onLoadMore.
     */
    @SuppressLint("MissingPermission")
    private fun scanQueenbeeBluetooth() {
        val bluetoothScanner = mBluetoothAdapter.bluetoothLeScanner
        bluetoothScanner?.let { scanner ->
            BluetoothSupport.startScan(scanner, BL_NAME, this::scanBluetoothCallback)
            // 主线程延时后停止扫描
            doAsync {
                // The delay argument is evaluated now, while refreshLayoutStatus still holds the
                // gesture: 2000 ms for load-more, 5000 ms for refresh.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        BluetoothSupport.stopScan(scanner)
                        //回到主线程后结束refreshLayout
                        uiThread {
                            // Only statuses 0 and 1 finish a gesture. If the status is already -1,
                            // e.g. a later scan's stop callback reset it first, nothing is
                            // finished here.
                            when (refreshLayoutStatus) {
                                0 -> viewBinding.refreshLayout.finishRefresh()
                                1 -> viewBinding.refreshLayout.finishLoadMore()
                            }
                            // Reset so a later stop callback from an overlapping scan does not
                            // finish a gesture a second time.
                            refreshLayoutStatus = -1
                            // Chooses the empty view or the list from the accumulated list, not
                            // only from this scan's results.
                            if (bluetoothQueenbeeList.size == 0)
                                viewBinding.statefulLayout.showEmpty()
                            else
                                viewBinding.statefulLayout.showContent()
                        }
                    },
                    if(refreshLayoutStatus == 1) 2000 else 5000
                )
            }
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Stored before anything else uses viewBinding, because every other method reaches views
        // through this lateinit field.
        viewBinding = FragmentLocationQueenbeeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Only warns: the dialog offers the location settings, and the rest of initData continues
        // whichever way the user answers.
        if (!LocationUtils.isLocationEnabled(mActivity)) {
            MaterialDialog.Builder(mActivity)
                .iconRes(R.drawable.material_dialog_title_image)
                .title(R.string.tips)
                .content(R.string.location_service_disable)
                .positiveText(R.string.setting)
                .negativeText(R.string.cancel)
                .onPositive {_, _ ->
                    LocationUtils.openLocationSettings(mActivity)
                }
                .cancelable(false)
                .show()
        }

        // From API 31 (S) the adapter comes from BluetoothManager, below that from
        // getDefaultAdapter. The !! throws NullPointerException when the device has no Bluetooth
        // adapter.
        mBluetoothAdapter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (mActivity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        } else {
            BluetoothAdapter.getDefaultAdapter()
        })!!

        // Bluetooth present but turned off. Agreeing asks the system to enable it, and the result
        // reaches enableBtLauncher, which autoRefreshes on RESULT_OK.
        if (!mBluetoothAdapter.isEnabled) {
            MaterialDialog.Builder(mActivity)
                .iconRes(R.drawable.material_dialog_title_image)
                .title(R.string.tips)
                .content(R.string.bluetooth_devices_unsupported)
                .positiveText(R.string.setting)
                .negativeText(R.string.cancel)
                .onPositive {_, _ ->
                    if (runCatching {
                            // When no activity resolves the intent, nothing is launched and
                            // nothing is thrown, so the settings fallback below is not tried.
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).apply {
                                if (this.resolveActivity(mActivity.packageManager) != null) {
                                    enableBtLauncher.launch(this)
                                }
                            }
                        }.isFailure) {
                        // Runs only if launching the enable request threw. The general settings
                        // screen is tried next, and a toast is shown if that throws too.
                        runCatching { startActivity(Intent(android.provider.Settings.ACTION_SETTINGS)) }
                            .onFailure { xToasts(R.string.open_failed, 0) }
                    }
                }
                .cancelable(false)
                .show()
        }

        // The Activity Result API needs this registration before the fragment reaches STARTED,
        // which is why it is set up here and not inside the dialog handlers that launch it.
        requestBluePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // A single denied permission counts as refusal. Its time is stored so the two-day
            // quiet period below applies on the next check.
            if (it.containsValue(false)) {
                xToasts(R.string.permission_not_open, 0)
                SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
            } else {
                Log.e(TAG, "onCreate: 已经授权，执行相关操作")
                // autoRefresh triggers onRefresh, which clears the list and starts a scan.
                viewBinding.refreshLayout.autoRefresh()
            }
        }

        // Granted location permissions are not enough on API 31 and later, so this branch goes on
        // to the Bluetooth permissions before scanning.
        requestLocPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            when {
                it.containsValue(false) -> {
                    xToasts(R.string.permission_not_open, 0)
                    SpUtil.getInstance().put("location_permissions_disagree", System.currentTimeMillis())
                }
                else -> {
                    Log.e(TAG, "onCreate: 已经授权，执行相关操作")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (BluetoothSupport.ensurePermissions(mActivity, false)) {
                            viewBinding.refreshLayout.autoRefresh()
                        } else {
                            val disagree = SpUtil.getInstance().getLong("bluetooth_permissions_disagree")
                            // 2 * 24 * 60 * 60 * 1000L is 172,800,000 ms, two days. A refusal at
                            // time T means a check at T plus one day only toasts, while a check at
                            // T plus three days shows the dialog again.
                            if (disagree >= 0 && System.currentTimeMillis() - disagree <= 2 * 24 * 60 * 60 * 1000L) {
                                xToasts(R.string.permission_not_open, 0)
                            } else {
                                MaterialDialog.Builder(mActivity)
                                    .iconRes(R.drawable.material_dialog_title_image)
                                    .title(R.string.permission_request)
                                    .content(R.string.bluetooth_permissions_explain)
                                    .positiveText(R.string.agree)
                                    .negativeText(R.string.disagree)
                                    .onPositive {_, _ ->
                                        SpUtil.getInstance().remove("bluetooth_permissions_disagree")
                                        // The stored refusal is removed first, so a new denial
                                        // from this request records a fresh time.
                                        requestBluePermissionLauncher.launch(BluetoothSupport.permissions)
                                    }
                                    .onNegative { dialog, _ ->
                                        dialog.dismiss()
                                        // Declining the explanation dialog counts as a refusal and
                                        // starts the same two-day window as a denied system
                                        // prompt.
                                        SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
                                    }
                                    .cancelable(false)
                                    .autoDismiss(true)
                                    .show()
                            }
                        }
                    } else {
                        viewBinding.refreshLayout.autoRefresh()
                    }
                }
            }
        }

        // Entry point of the permission flow. Location is checked first, then Bluetooth, and a
        // scan starts only when both checks pass.
        if (LocationPermissions.ensurePermissions(mActivity, false)) {
            if (BluetoothSupport.ensurePermissions(mActivity, false)) {
                viewBinding.refreshLayout.autoRefresh()
            } else {
                val disagree = SpUtil.getInstance().getLong("bluetooth_permissions_disagree")
                if (disagree >= 0 && System.currentTimeMillis() - disagree <= 2 * 24 * 60 * 60 * 1000L) {
                    xToasts(R.string.permission_not_open, 0)
                } else {
                    MaterialDialog.Builder(mActivity)
                        .iconRes(R.drawable.material_dialog_title_image)
                        .title(R.string.permission_request)
                        .content(R.string.bluetooth_permissions_explain)
                        .positiveText(R.string.agree)
                        .negativeText(R.string.disagree)
                        .onPositive {_, _ ->
                            SpUtil.getInstance().remove("bluetooth_permissions_disagree")
                            requestBluePermissionLauncher.launch(BluetoothSupport.permissions)
                        }
                        .onNegative { dialog, _ ->
                            dialog.dismiss()
                            SpUtil.getInstance().put("bluetooth_permissions_disagree", System.currentTimeMillis())
                        }
                        .cancelable(false)
                        .autoDismiss(true)
                        .show()
                }
            }
        } else {
            // Location permissions are missing. Its own refusal key gets the same two-day rule,
            // and when the user agrees the result reaches requestLocPermissionLauncher above.
            val disagree = SpUtil.getInstance().getLong("location_permissions_disagree")
            if (disagree >= 0 && System.currentTimeMillis() - disagree <= 2 * 24 * 60 * 60 * 1000L) {
                xToasts(R.string.permission_not_open, 0)
            } else {
                MaterialDialog.Builder(mActivity)
                    .iconRes(R.drawable.material_dialog_title_image)
                    .title(R.string.permission_request)
                    .content(R.string.location_permissions_explain)
                    .positiveText(R.string.agree)
                    .negativeText(R.string.disagree)
                    .onPositive {_, _ ->
                        SpUtil.getInstance().remove("location_permissions_disagree")
                        requestLocPermissionLauncher.launch(LocationPermissions.locationPermissions)
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                        SpUtil.getInstance().put("location_permissions_disagree", System.currentTimeMillis())
                    }
                    .cancelable(false)
                    .autoDismiss(true)
                    .show()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Opens QueenbeeMainActivity with no device extra, unlike the item click below.
        viewBinding.testButton.setOnClickListener {
            startActivity<QueenbeeMainActivity>()
        }

        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Set before the scan is scheduled, so scanQueenbeeBluetooth picks the 5000 ms
                    // stop delay.
                    refreshLayoutStatus = 0
                    // 清空列表
                    bluetoothQueenbeeList.clear()
                    // The adapter is refreshed with the empty list right away, so old entries
                    // disappear before new results arrive.
                    locationQueenbeeItemAdapter.refresh(bluetoothQueenbeeList)
                    // 延时100ms后执行搜索蜂王蓝牙
                    refreshLayout.layout.postDelayed(::scanQueenbeeBluetooth, 100)
                    // 延时15秒后停止
                    refreshLayout.layout.postDelayed({ refreshLayout.finishRefresh() }, 15000)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The list is not cleared here, so a load-more scan adds only devices whose
                    // addresses are not yet listed, with a 2000 ms stop delay.
                    refreshLayoutStatus = 1
                    // 延时100ms后执行搜索蜂王蓝牙
                    refreshLayout.layout.postDelayed(::scanQueenbeeBluetooth, 100)
                    // 延时15秒后停止
                    refreshLayout.layout.postDelayed( { refreshLayout.finishLoadMore() }, 15000)
                }
            }
        )
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)

        locationQueenbeeItemAdapter.setOnItemClickListener(object : LocationQueenbeeItemAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, data: Any) {
                // The clicked item is cast to BluetoothQueenbee and passed as the extra
                // "bluetoothQueenbee".
                startActivity<QueenbeeMainActivity>(Pair("bluetoothQueenbee", data as BluetoothQueenbee))
            }
        })
    }

    /**
     * Missing BLE support only shows a toast. Setup still continues, so the later Bluetooth checks
     * still run.
     */
    override fun initView() {
        super.initView()

        // check if the bluetooth is supported
        if (!mActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            xToasts(R.string.ble_unsupported_devices, 0)
        }

        // Receives the result of the enable-Bluetooth request launched from initData's dialog.
        // RESULT_OK starts a refresh, and any other result shows a toast.
        enableBtLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewBinding.refreshLayout.autoRefresh()
            } else {
                xToasts(R.string.open_failed, 0)
            }
        }

        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        // The adapter starts with an empty list and is filled through refresh calls from
        // scanBluetoothCallback and onRefresh.
        viewBinding.recyclerView.adapter = locationQueenbeeItemAdapter
    }

    /**
     * Adds nothing beyond the superclass call, because all loading here is driven by refresh
     * gestures.
     */
    override fun loadData() {
        super.loadData()
    }
}
