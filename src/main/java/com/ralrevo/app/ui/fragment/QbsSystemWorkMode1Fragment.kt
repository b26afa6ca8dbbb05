/*
 * Shows and edits one device's system work mode, moving it between a local database cache and the
 * device through BluetoothService. On start the form is filled from the cache, then loadData sends
 * a query frame. A "qb_data_0009" broadcast carrying this device's id reloads the form from the
 * cache. Saving validates the form, encodes a SystemWorkMode with SystemWorkModeFrame and sends
 * it; a successful CODE_8009 "qb_data_save" broadcast triggers a re-query one second later. The
 * receiver is registered in initListener and unregistered in onDestroy, and systemWorkMode1 holds
 * the last mode read from the cache.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import alarm.DeviceInfoTransData
import alarm.SystemWorkMode
import app.frames.SystemWorkModeFrame
import protocol.QueenbeeDataType
import protocol.ProtocolCode
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsSystemWorkMode1Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bluetoothQueenbee may be null; then the form is never filled, save does nothing and no query is
 * sent.
 */
class QbsSystemWorkMode1Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment() {

    companion object {
        private const val TAG = "QbsSystemWorkMode1Fragment"
    }

    private lateinit var viewBinding: FragmentQbsSystemWorkMode1Binding
    /**
     * Null until updateDataUI first parses a cached mode. While it is null, sendQuery shows the
     * loading indicator. saveData takes its peak shaving power when the peak shaving box is
     * unchecked.
     */
    private var systemWorkMode1: SystemWorkMode? = null
    /**
     * Lazy and built from requireActivity(), so first use must happen while the fragment is
     * attached.
     */
    private val database by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }
    private val gson by lazy { Gson() }

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        viewBinding = FragmentQbsSystemWorkMode1Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Fills the form from whatever is already cached, before the device answers the query sent
        // from loadData.
        bluetoothQueenbee?.macId?.let { updateDataUI(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        viewBinding.workMode1RadioGroup.setOnCheckedChangeListener { group, checkedId -> }

        // Without a macId the button does nothing. The dialog cannot be cancelled, so the user
        // must pick yes or no.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.drawable.ic_dialog_info)
                    .title(R.string.confirm)
                    .content(R.string.confirm_to_save_data)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive { dialog, which ->
                        saveData(macId)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        // 啟用削峰
        viewBinding.gridPeakShavingCheckBox.setOnCheckedChangeListener({ buttonView, isChecked ->
            if (isChecked) {
                // This listener also runs when updateDataUI sets the box from code and the state
                // changes, so the field's enabled look follows the loaded value.
                viewBinding.gridPeakShavingPowerEditText.isEnabled = true
                viewBinding.gridPeakShavingPowerEditText.setBackgroundResource(R.drawable.edit_text_background_enable)
            } else {
                viewBinding.gridPeakShavingPowerEditText.isEnabled = false
                viewBinding.gridPeakShavingPowerEditText.setBackgroundResource(R.drawable.edit_text_background_disable)
            }
        })
        // register Broadcast
        val filter = IntentFilter()
        // "qb_data_0009" carries the device id as a long extra "data"; "qb_data_save" carries an
        // int "code" and a boolean result "data".
        filter.addAction("qb_data_0009")
        filter.addAction("qb_data_save")
        // The registerReceiver overload that takes export flags exists only from API 33, so older
        // versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()

        // These defaults are the caps used for a rating of 10.0 in updateDataUI, which replaces
        // them once a rating is cached. The zero export cap of 200 is never changed later.
        viewBinding.maxSolarPowerEditText.filters =
            arrayOf<InputFilter>(InputFilterMinMax(13000.0))
        viewBinding.maxSellPowerEditText.filters =
            arrayOf<InputFilter>(InputFilterMinMax(11000.0))
        viewBinding.gridPeakShavingPowerEditText.filters =
            arrayOf<InputFilter>(InputFilterMinMax(11000.0))
        viewBinding.zeroExportPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(200.0))
    }

    /**
     * The device's reply comes back as the "qb_data_0009" broadcast handled in dataReceiver.
     */
    override fun loadData() {
        // 發送詢問 -- 系統工作模式
        sendQuery()
    }

    private fun saveData(macId: String) {
        // If no radio button is checked, SellingMode.NULL is sent.
        val sellingMode = if (viewBinding.sellingFirstRadioButton.isChecked) {
            SystemWorkMode.SellingMode.SELLING_FIRST
        } else if(viewBinding.zeroExportToCTRadioButton.isChecked) {
            SystemWorkMode.SellingMode.ZERO_EXPORT_TO_CT
        } else if(viewBinding.zeroExportToLoadRadioButton.isChecked) {
            SystemWorkMode.SellingMode.ZERO_EXPORT_TO_LOAD
        } else {
            SystemWorkMode.SellingMode.NULL
        }

        // toIntOrNull gives null for empty or non-numeric text, and takeIf turns values under 100
        // into null. For example, "50" shows a toast and returns before anything is built or sent.
        // The checks run in order, and the first failure stops the save.
        val maxSolarPower = viewBinding.maxSolarPowerEditText.text.toString().toIntOrNull()?.takeIf { it >= 100 }
        if (maxSolarPower == null) {
            xToasts(getString(R.string.illegal)+ " " + getString(R.string.max_solar_power_hint), Toast.LENGTH_SHORT)
            return
        }
        val solarSell1Shadow = if (viewBinding.solarSell1CheckBox.isChecked) SystemWorkMode.SolarSell.ACTIVE else SystemWorkMode.SolarSell.NEGATIVE
        val solarSell2Shadow = if (viewBinding.solarSell2CheckBox.isChecked) SystemWorkMode.SolarSell.ACTIVE else SystemWorkMode.SolarSell.NEGATIVE
        val maxSellPower = viewBinding.maxSellPowerEditText.text.toString().toIntOrNull()?.takeIf { it >= 100 }
        if (maxSellPower == null) {
            xToasts(getString(R.string.illegal)+ " " + getString(R.string.max_sell_power_hint), Toast.LENGTH_SHORT)
            return
        }
        // Zero export power must be at least 20. The other lower bounds are 100 for solar and sell
        // power and 20 for peak shaving.
        val zeroExportPower = viewBinding.zeroExportPowerEditText.text.toString().toIntOrNull()?.takeIf { it >= 20 }
        if (zeroExportPower == null) {
            xToasts(getString(R.string.illegal)+ " " + getString(R.string.zero_export_power_hint), Toast.LENGTH_SHORT)
            return
        }
        val batteryPriority = if (viewBinding.battFirstRadioButton.isChecked) {
            SystemWorkMode.BatteryPriority.BATT_FIRST
        } else if(viewBinding.loadFirstRadioButton.isChecked) {
            SystemWorkMode.BatteryPriority.LOAD_FIRST
        } else {
            SystemWorkMode.BatteryPriority.NULL
        }
        // The peak shaving flag reuses the SolarSell enum for its active and negative values.
        val isPeakShaving = if (viewBinding.gridPeakShavingCheckBox.isChecked) SystemWorkMode.SolarSell.ACTIVE else SystemWorkMode.SolarSell.NEGATIVE
        var peakShavingPower = viewBinding.gridPeakShavingPowerEditText.text.toString().toIntOrNull()
        if (viewBinding.gridPeakShavingCheckBox.isChecked) {
            if (peakShavingPower == null || peakShavingPower < 20) {
                xToasts(getString(R.string.illegal)+ " " + getString(R.string.grid_peak_shaving_power_hint), Toast.LENGTH_SHORT)
                return
            }
        } else {
            // When peak shaving is off, the field's text is ignored. The last cached value is
            // sent, or 20 if nothing has been loaded yet.
            peakShavingPower = systemWorkMode1?.gridPeakShavingPower ?: 20
        }

        // macId must be a decimal string, because toLong() throws on anything else. It matches the
        // receiver, which compares against the long id turned into a string.
        val systemWorkMode = SystemWorkMode(macId.toLong(), sellingMode, maxSolarPower, solarSell1Shadow, solarSell2Shadow, maxSellPower, zeroExportPower, batteryPriority, isPeakShaving, peakShavingPower)
        val data = SystemWorkModeFrame(systemWorkMode).frame

        // If the device or its address is missing, the frame is built but not sent and no toast
        // appears.
        bluetoothQueenbee?.device?.address?.let { deviceAddress ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", deviceAddress)
            intent.putExtra("data", data)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            xToasts(R.string.tv_writing_data, Toast.LENGTH_LONG)
        }
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                if (action == "qb_data_0009") {
                    // A missing extra reads as 0. Ids that differ from this fragment's macId are
                    // ignored, so replies for other devices do not touch this form.
                    val data = intent.getLongExtra("data", 0)
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        (requireActivity() as BaseActivity).hideLoading()
                        updateDataUI(data.toString())
                    }
                } else if (action == "qb_data_save") {
                    // Only a true result for CODE_8009 leads to a re-query. Other codes and a
                    // false result are ignored.
                    intent.getIntExtra("code", 0)?.takeIf { it == ProtocolCode.CODE_8009.code }?.let {
                        val code8009Result = intent.getBooleanExtra("data", false)
                        if (code8009Result) {
                            // Waits 1000 ms, then queries again, so the form is refilled from the
                            // mode the device reports after the save.
                            scope.launch {
                                delay(1000)
                                sendQuery()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun sendQuery() {
        // The delayed re-query can run after the fragment has been detached. requireActivity()
        // would throw then, so the send is skipped.
        if (isAdded && activity != null) {
            bluetoothQueenbee?.device?.address?.let { deviceAddress ->
                // 向藍芽發送詢問
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", deviceAddress)
                // A query carries only the frame header, with no SystemWorkMode payload.
                intent.putExtra("data", SystemWorkModeFrame.header)
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)
                // The toast and loading are shown only before the first successful load, so
                // re-queries after a save run without the indicator. 5555L is passed through to
                // showLoading.
                if (systemWorkMode1 == null) {
                    xToasts(R.string.tv_writing_data, Toast.LENGTH_LONG)
                    (requireActivity() as BaseActivity).showLoading(5555L)
                }
            }
        }
    }

    // 從資料庫撈 DATA 更新資料
    private fun updateDataUI(macId: String) {
        // Both database reads run on Dispatchers.IO, and the widgets are updated back in scope's
        // context.
        scope.launch {
            val capacity465 = withContext(Dispatchers.IO) {
                // Cache keys have the form "<macId>:<type code>", so macId "123" with the device
                // info type reads "123:" followed by that type's code.
                val data = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")
                data?.data?.let {
                    // Bad JSON or a missing ratePower gives null, and the caps from initView stay
                    // in place.
                    runCatching { gson.fromJson(it, DeviceInfoTransData::class.java)?.ratePower }.getOrNull()
                }
            }

            // Known ratings set the caps to 1300 × rating for solar power and 1100 × rating for
            // sell and peak shaving power. For example, 5.0 gives 6500 and 5500. The match is
            // exact Double equality, so a rating such as 5.5 or 7.0 changes nothing.
            capacity465?.let {
                when (it) {
                    3.0 -> {
                        viewBinding.maxSolarPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(3900.0))
                        viewBinding.maxSellPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(3300.0))
                        viewBinding.gridPeakShavingPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(3300.0))
                    }
                    5.0 -> {
                        viewBinding.maxSolarPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(6500.0))
                        viewBinding.maxSellPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(5500.0))
                        viewBinding.gridPeakShavingPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(5500.0))
                    }
                    6.0 -> {
                        viewBinding.maxSolarPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(7800.0))
                        viewBinding.maxSellPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(6600.0))
                        viewBinding.gridPeakShavingPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(6600.0))
                    }
                    8.0 -> {
                        viewBinding.maxSolarPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(10400.0))
                        viewBinding.maxSellPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(8800.0))
                        viewBinding.gridPeakShavingPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(8800.0))
                    }
                    10.0 -> {
                        viewBinding.maxSolarPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(13000.0))
                        viewBinding.maxSellPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(11000.0))
                        viewBinding.gridPeakShavingPowerEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(11000.0))
                    }
                }
            }

            val mode = withContext(Dispatchers.IO) {
                // If this read or the parse fails, the form and systemWorkMode1 keep their
                // previous values.
                val data = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.SYSTEM_WORK_MODE1.code}")
                data?.data?.let {
                    runCatching { gson.fromJson(it, SystemWorkMode::class.java) }.getOrNull()
                }
            }
            if (mode != null) {
                systemWorkMode1 = mode
                // Every branch sets all three buttons explicitly, so NULL clears any previous
                // selection.
                when (mode.sellingMode) {
                    SystemWorkMode.SellingMode.SELLING_FIRST -> {
                        viewBinding.sellingFirstRadioButton.isChecked = true
                        viewBinding.zeroExportToCTRadioButton.isChecked = false
                        viewBinding.zeroExportToLoadRadioButton.isChecked = false
                    }
                    SystemWorkMode.SellingMode.ZERO_EXPORT_TO_CT -> {
                        viewBinding.sellingFirstRadioButton.isChecked = false
                        viewBinding.zeroExportToCTRadioButton.isChecked = true
                        viewBinding.zeroExportToLoadRadioButton.isChecked = false
                    }
                    SystemWorkMode.SellingMode.ZERO_EXPORT_TO_LOAD -> {
                        viewBinding.sellingFirstRadioButton.isChecked = false
                        viewBinding.zeroExportToCTRadioButton.isChecked = false
                        viewBinding.zeroExportToLoadRadioButton.isChecked = true
                    }
                    SystemWorkMode.SellingMode.NULL -> {
                        viewBinding.sellingFirstRadioButton.isChecked = false
                        viewBinding.zeroExportToCTRadioButton.isChecked = false
                        viewBinding.zeroExportToLoadRadioButton.isChecked = false
                    }
                }
                // Only the ACTIVE value ticks a box; any other value leaves it unchecked.
                viewBinding.solarSell1CheckBox.isChecked = mode.solarSell1 == SystemWorkMode.SolarSell.ACTIVE
                viewBinding.solarSell2CheckBox.isChecked = mode.solarSell2 == SystemWorkMode.SolarSell.ACTIVE
                viewBinding.maxSolarPowerEditText.setText(mode.maxSolarPower.toString())
                viewBinding.maxSellPowerEditText.setText(mode.maxSellPower.toString())
                viewBinding.zeroExportPowerEditText.setText(mode.zeroExportPower.toString())
                when (mode.batteryPriority) {
                    SystemWorkMode.BatteryPriority.BATT_FIRST -> {
                        viewBinding.battFirstRadioButton.isChecked = true
                        viewBinding.loadFirstRadioButton.isChecked = false
                    }
                    SystemWorkMode.BatteryPriority.LOAD_FIRST -> {
                        viewBinding.battFirstRadioButton.isChecked = false
                        viewBinding.loadFirstRadioButton.isChecked = true
                    }
                    SystemWorkMode.BatteryPriority.NULL -> {
                        viewBinding.battFirstRadioButton.isChecked = false
                        viewBinding.loadFirstRadioButton.isChecked = false
                    }
                }
                // Setting this box fires the listener from initListener, which enables or disables
                // the peak shaving power field to match.
                viewBinding.gridPeakShavingCheckBox.isChecked = if (mode.gridPeakShaving == SystemWorkMode.SolarSell.ACTIVE) true else false
                viewBinding.gridPeakShavingPowerEditText.setText(mode.gridPeakShavingPower.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener. The receiver stays active for the
        // fragment's whole life, not just while its view exists.
        requireContext().unregisterReceiver(dataReceiver)
    }
}
