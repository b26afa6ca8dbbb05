/*
 * Lists nearby WiFi networks and returns the name of the one tapped, as a string extra under the
 * key that WifiFormActivity reads as an SSID. A pull-to-refresh calls scanWifiResult, which
 * synchronously rebuilds wifiBeanList from the current scan results. After a 100 ms delay, the
 * list is either pushed to the adapter or the empty state is shown. WifiSwitchPresenter reports
 * WiFi state changes through wifiSwitchState, which calls refreshWifiList. That method either
 * starts a refresh or asks for permission, and stores the time of a refusal in SpUtil to hold back
 * repeated prompts. onRequestPermissionsResult starts the refresh once every permission has been
 * granted.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import android.view.View
import com.selmezo.blue.bean.WifiBean
import com.selmezo.blue.utils.WifiSupport
import com.ralrevo.app.R
import com.ralrevo.app.adapter.WifiListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityWifiListBinding
import com.ralrevo.app.utils.SpUtil
import com.ralrevo.app.utils.WifiSwitchInterface
import com.ralrevo.app.utils.WifiSwitchPresenter
import ble.support.LocationUtils
import com.xuexiang.xui.utils.WidgetUtils

class WifiListActivity : BaseActivity(), WifiSwitchInterface {
    private val viewBinding by lazy { ActivityWifiListBinding.inflate(layoutInflater) }
    /**
     * Created in initData and released in onDestroy. It calls back into this activity through
     * WifiSwitchInterface.
     */
    private var wifiSwitchPresenter: WifiSwitchPresenter? = null

    /**
     * Replaced by a new list on every scan. The adapter sees it only when the delayed refresh
     * callback runs.
     */
    private var wifiBeanList: MutableList<WifiBean> = arrayListOf()
    private val mWifiListAdapter: WifiListAdapter = WifiListAdapter(this, mutableListOf())

    override fun bindView() = setContentView(viewBinding.root)

    override fun initData() {
        super.initData()
        // The location and WiFi checks are independent, so both dialogs can be shown at once.
        if (!LocationUtils.isLocationEnabled(this@WifiListActivity)) {
            MaterialDialog.Builder(this@WifiListActivity)
                .iconRes(R.drawable.ic_xh_warning_dialog)
                .title(R.string.hint)
                .content(R.string.prompt_location_service)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive { _, _ -> LocationUtils.openLocationSettings(this@WifiListActivity) }
                .cancelable(false)
                .show()
        }
        if (!WifiSupport.isWifiEnable(this@WifiListActivity)) {
            MaterialDialog.Builder(this@WifiListActivity)
                .iconRes(R.drawable.ic_xh_warning_dialog)
                .title(R.string.hint)
                .content(R.string.prompt_wifi_service)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive { _, _ -> WifiSupport.openWifi(this@WifiListActivity) }
                .cancelable(false)
                .show()
        }
        // The activity is passed both as the context and as the listener for state changes.
        wifiSwitchPresenter = WifiSwitchPresenter(this@WifiListActivity, this)
        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = mWifiListAdapter
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(getPingfangMedium())
        viewBinding.refreshLayout.setEnableAutoLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            scanWifiResult()
            // The delay runs after scanWifiResult has returned. If the scan stopped early because
            // WiFi or location was off, the list is empty and the empty state is shown.
            refreshLayout.layout.postDelayed({
                if (wifiBeanList.isEmpty()) {
                    viewBinding.statefulLayout.showEmpty()
                } else {
                    viewBinding.statefulLayout.showContent()
                    mWifiListAdapter.refresh(wifiBeanList)
                }
                refreshLayout.finishRefresh()
            }, 100)
        }
        viewBinding.refreshLayout.setEnableRefresh(true)
        viewBinding.refreshLayout.setEnableLoadMore(true)
        mWifiListAdapter.setOnItemClickListener(object : WifiListAdapter.OnItemClickListener {
            // Only the network name is returned; the BSSID, frequency and level stay in this
            // screen.
            override fun onItemClick(view: View, i: Int, bean: Any) {
                val wifiBean = bean as WifiBean
                Log.e(TAG, "onItemClick wifiBean: $wifiBean")
                val mIntent = Intent()
                mIntent.putExtra("lsdyfrbovreogo", wifiBean.wifiName)
                setResult(RESULT_OK, mIntent)
                finish()
            }
        })
    }

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy.
        wifiSwitchPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // The first denial shows a toast, records the current time for refreshWifiList to check,
        // and stops the loop. An empty grantResults array leaves denied false, so a refresh still
        // starts.
        var denied = false
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                xToasts(R.string.prompt_permission, 3)
                SpUtil.getInstance().put(
                    "wifi_permissions_disagree",
                    System.currentTimeMillis()
                )
                denied = true
                break
            }
        }
        // Only refresh when every permission was granted
        if (!denied) {
            viewBinding.refreshLayout.autoRefresh()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun wifiListChange() {}
    /**
     * Both the enabled and the disabled states trigger a refresh; the other states are only
     * logged. When WiFi is disabled, the refresh reaches scanWifiResult, which opens the settings
     * screens and leaves the list empty.
     */
    override fun wifiSwitchState(i: Int) {
        when (i) {
            WifiManager.WIFI_STATE_ENABLED -> {
                Log.e(TAG, "WIFI_STATE_ENABLED: $i")
                refreshWifiList()
            }

            WifiManager.WIFI_STATE_DISABLING -> Log.e(TAG, "WIFI_STATE_DISABLING: $i")
            WifiManager.WIFI_STATE_DISABLED -> {
                Log.e(TAG, "WIFI_STATE_DISABLED: $i")
                refreshWifiList()
            }

            WifiManager.WIFI_STATE_ENABLING -> Log.e(TAG, "WIFI_STATE_ENABLING: $i")
            WifiManager.WIFI_STATE_UNKNOWN -> Log.e(TAG, "WIFI_STATE_UNKNOWN: $i")
        }
    }

    private fun refreshWifiList() {
        if (WifiSupport.checkPermission(this)) {
            //您已经之前已经同意授权
            viewBinding.refreshLayout.autoRefresh()
        } else {
            // This is the time of the last refusal. For example, if permission was refused an hour
            // ago, the difference falls inside the window, so only a toast appears and no dialog.
            val spValue = SpUtil.getInstance().getLong("wifi_permissions_disagree")
            if (spValue >= 0 && (System.currentTimeMillis() - spValue <= 172_800_000L)) { //两天内不在询问
                xToasts(R.string.prompt_permission, 0)
                return
            }
            MaterialDialog.Builder(this@WifiListActivity)
                .iconRes(R.drawable.ic_xh_warning_dialog)
                .title(2131952407)
                .content(R.string.permission_hint)
                .positiveText(2131951970)
                .negativeText(2131951973)
                .onPositive { _, _ ->
                    SpUtil.getInstance().remove("wifi_permissions_disagree")
                    // The stored refusal time is removed before the request, so a new request is
                    // not held back by an earlier refusal.
                    WifiSupport.requestPermission(this@WifiListActivity)
                }
                .onNegative { dialog, _ ->
                    dialog.dismiss()
                    // Refusing here starts the quiet window from now.
                    SpUtil.getInstance().put(
                        "wifi_permissions_disagree",
                        System.currentTimeMillis()
                    )
                }
                .cancelable(false)
                .canceledOnTouchOutside(true)
                .show()
        }
    }

    private fun scanWifiResult() {
        // A new list is assigned first, so entries from an earlier scan never survive a failed or
        // early-stopped scan.
        wifiBeanList = arrayListOf()
        if (!WifiSupport.isWifiEnable(this@WifiListActivity) || !LocationUtils.isLocationEnabled(
                this@WifiListActivity
            )
        ) {
            // If either WiFi or location is off, both settings screens are opened and the method
            // returns with an empty list.
            WifiSupport.openWifi(this@WifiListActivity)
            LocationUtils.openLocationSettings(this@WifiListActivity)
            return
        }
        // The scan results are read right after the scan is requested, not after a completion
        // callback. The startScan result only changes the toast suffix.
        val startWifi: Boolean = WifiSupport.startScan(this@WifiListActivity)
        Log.e(TAG, "scanBeeBox: startScanWifi=$startWifi")
        val loading = if (startWifi) "." else "..."
        toasts("${getString(R.string.scanning_beeBox)}$loading")
        val scanResult: List<ScanResult>? = WifiSupport.getWifiScanResult(this@WifiListActivity)
        if (scanResult.isNullOrEmpty().not()) {
            for (wifi in scanResult!!) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Log.e(TAG, "wifi.SSID: ${wifi.wifiSsid}")
                }
                Log.e(TAG, "wifi.SSID: ${wifi.SSID}")
                Log.e(TAG, "wifi.BSSID: ${wifi.BSSID}")
                Log.e(TAG, "wifi.frequency: ${wifi.frequency}")
                Log.e(TAG, "wifi.capabilities: ${wifi.capabilities}")
                Log.e(TAG, "wifi.level: ${wifi.level}")
                // On API 33 and later the name comes from wifiSsid, passed through
                // WifiSupport.getWifiName. Older versions use the SSID field directly.
                val wifiName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    WifiSupport.getWifiName(wifi.wifiSsid.toString())
                } else {
                    wifi.SSID
                }
                // Results whose name is an empty string are skipped.
                if ("" == wifiName) continue
                // When several results share a name, only the first is kept. For example, two
                // access points named the same on 2.4 GHz and 5 GHz produce one entry, with the
                // first one's BSSID, frequency and level.
                val wifiIndex =
                    wifiBeanList.indexOfFirst { it.wifiName == wifiName }
                //防止作为两个节点
                if (wifiIndex < 0) {
                    val wifiBean = WifiBean(wifi.BSSID)
                    wifiBean.wifiName = wifiName
                    wifiBean.frequency = wifi.frequency
                    wifiBean.capabilities = wifi.capabilities
                    // The raw ScanResult level, in dBm, is converted by WifiSupport.getLevel
                    // before it is stored.
                    wifiBean.level = WifiSupport.getLevel(wifi.level)
                    wifiBeanList.add(wifiBean)
                }
            }
        }
    }

    companion object {
        private const val TAG = "WifiListActivity"
    }
}
