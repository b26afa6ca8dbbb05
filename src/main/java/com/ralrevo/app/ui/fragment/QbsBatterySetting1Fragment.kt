/*
 * Shows and edits the battery settings of one Bluetooth device, identified by the macId of the
 * BluetoothQueenbee passed in. initData fills the form from two cached database rows: the
 * device-info row sets the input limits, and the battery-set row fills the values. loadData asks
 * BluetoothService to send a header-only query frame. The broadcast receiver reloads the form from
 * the database when a "qb_data_0002" broadcast carries this device's id, and queries again after a
 * confirmed save. The receiver is registered in initListener and unregistered in onDestroy, so the
 * two calls must stay paired.
 */
package com.ralrevo.app.ui.fragment

import alarm.BatteryConstants
import alarm.BatteryConstants.BatteryType
import alarm.BatteryConstants.Level
import alarm.DeviceInfoTransData
import app.frames.BatterySet1Frame
import protocol.ProtocolCode
import protocol.QueenbeeDataType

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

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsBatterySetting1Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When bluetoothQueenbee, its macId or its device address is null, loading, querying and saving
 * all do nothing.
 */
class QbsBatterySetting1Fragment(
    val bluetoothQueenbee: BluetoothQueenbee? = null
) : BaseFragment() {

    companion object {
        private const val TAG = "QbsBatterySetting1Fragment"
    }

    private lateinit var viewBinding: FragmentQbsBatterySetting1Binding
    /**
     * The lazy init calls requireActivity on first use, so the first access must happen while the
     * fragment is attached.
     */
    private val database by lazy { DatabaseProvider.getDatabase(requireActivity().applicationContext) }
    private val gson by lazy { Gson() }
    /**
     * Set once a cached battery record has been shown; sendQuery shows its toast and loading
     * indicator only while this is still null.
     */
    private var batterySet1: BatteryConstants? = null

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsBatterySetting1Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()

        // Fills the form from whatever is already cached, before any reply from the device
        // arrives.
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        // The dialog cannot be dismissed by tapping outside it; saveData runs only on the positive
        // button.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.mipmap.logo)
                    .title(R.string.ui_title_hint)
                    .content(R.string.ui_dialog_save_message)
                    .positiveText(R.string.ui_hint_ok)
                    .negativeText(R.string.ui_hint_cancel)
                    .onPositive { materialDialog, _ ->
                        saveData(macId)
                        materialDialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }

        /**
         *动态注册广播
         */
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_0002")
        intentFilter.addAction("qb_data_save")
        // From API 33 the flag overload is used, and RECEIVER_EXPORTED lets broadcasts sent from
        // outside the app reach this receiver; older versions use the plain overload, which the
        // SuppressLint covers.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(
                dataReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(dataReceiver, intentFilter)
        }
    }

    private val dataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "qb_data_0002" -> {
                        // The id arrives as a Long and is compared as a decimal string, so a macId
                        // with leading zeros, such as "0123", never matches, because
                        // 123L.toString() is "123"; a missing extra gives 0.
                        val data = it.getLongExtra("data", 0L)

                        if (data.toString() == bluetoothQueenbee?.macId) {
                            (requireActivity() as BaseActivity).hideLoading()
                            updateDataUI(data.toString())
                        }
                    }

                    "qb_data_save" -> {
                        val code = it.getIntExtra("code", 0)
                        // Only a successful save of the CODE_8002 type triggers a refresh; a false
                        // or missing result leaves the form as it is.
                        if (code == ProtocolCode.CODE_8002.code) {
                            val b = it.getBooleanExtra("data", false)
                            if (b) {
                                scope.launch {
                                    // Waits 1000 ms before re-querying, so the refreshed values
                                    // reach the form through the next matching qb_data_0002
                                    // broadcast.
                                    delay(1000)
                                    sendQuery()
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        // These defaults equal the high-voltage limits in updateDataUI; the cached device info may
        // later narrow them.
        viewBinding.battCapacityEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(5000.0))
        viewBinding.maxAChargeEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(190.0))
        viewBinding.maxADischargeEditText.filters = arrayOf<InputFilter>(InputFilterMinMax(190.0))
    }

    override fun loadData() {

        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in initListener; without it the receiver would outlive the
        // fragment.
        requireContext().unregisterReceiver(dataReceiver)
    }

    private fun sendQuery() {
        // Guarded because it is also called from the delayed coroutine in the receiver, when the
        // fragment may already be detached.
        if (isAdded && activity != null) {
            val address = bluetoothQueenbee?.device?.address
            if (address != null) {
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", address)
                // The query is the frame header alone, with no settings payload.
                intent.putExtra("data", BatterySet1Frame.getHeader())
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)

                if (batterySet1 == null) {
                    xToasts(R.string.ui_tips_sent_successfully, 1)
                    (requireActivity() as BaseActivity).showLoading(5555L)
                }
            }
        }
    }

    private fun saveData(macId: String) {
        // The first checked radio button in this order wins; if none is checked, the type is
        // BatteryType.NULL.
        val batteryType = when {
            viewBinding.lithiumRadioButton.isChecked -> BatteryType.LITHIUM
            viewBinding.useBattVRadioButton.isChecked -> BatteryType.USE_BATT_V
            viewBinding.useBattPRadioButton.isChecked -> BatteryType.USE_BATT_PER
            viewBinding.noBattRadioButton.isChecked -> BatteryType.NO_BATT
            else -> BatteryType.NULL
        }

        val level = if (viewBinding.activeBattSwitchButton.isChecked)
            Level.ACTIVE else Level.NEGATIVE

        // toIntOrNull returns null for empty text, non-digits or values beyond Int range, so ""
        // shows a toast naming the capacity field and stops; upper limits rely only on the input
        // filters.
        var capacity = viewBinding.battCapacityEditText.text.toString().toIntOrNull()
        if (capacity == null || capacity < 0) {
            xToasts(getString(R.string.ui_settings_category_battery) + " " + getString(R.string.ui_settings_bt_capacity), 0)
            return
        }

        // Same check for max charge: the first invalid field shows its toast and nothing is sent.
        var maxCharge = viewBinding.maxAChargeEditText.text.toString().toIntOrNull()
        if (maxCharge == null || maxCharge < 0) {
            xToasts(getString(R.string.ui_settings_category_battery) + " " + getString(R.string.ui_settings_bt_max_acharge), 0)
            return
        }

        var maxDischarge = viewBinding.maxADischargeEditText.text.toString().toIntOrNull()
        if (maxDischarge == null || maxDischarge < 0) {
            xToasts(getString(R.string.ui_settings_category_battery) + " " + getString(R.string.ui_settings_bt_max_adischarge), 0)
            return
        }

        // macId goes through toLong(), so it must be a decimal number string.
        val batterySet1 = BatterySet1Frame(
            BatteryConstants(
                macId.toLong(),
                batteryType,
                capacity,
                maxCharge,
                maxDischarge,
                level
            )
        )
        // The encoded bytes are handed to BluetoothService with the same action that sendQuery
        // uses.
        val data = batterySet1.frame

        val address = bluetoothQueenbee?.device?.address
        if (address != null) {
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", address)
            intent.putExtra("data", data)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)

            // This toast means the frame was handed to the service; the device's confirmation
            // arrives later as a qb_data_save broadcast.
            xToasts(R.string.ui_tips_sent_successfully, 1)
        }
    }

    /**
     * Both cached rows use keys built as macId + ":" + the QueenbeeDataType code, and each is read
     * on the IO dispatcher before the UI is touched.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {

            val deviceInfoTransData = withContext(Dispatchers.IO) {
                val localQueenbeeData = database.localQueenbeeDataDao().getById(
                    macId + ":" + QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code
                )
                // A missing row, or JSON that Gson cannot parse, gives null through runCatching,
                // and the limit update below is skipped.
                localQueenbeeData?.data?.let { data ->
                    runCatching {
                        gson.fromJson(data, DeviceInfoTransData::class.java)
                    }.getOrNull()
                }
            }
            // A voltage above 6 allows up to 5000 capacity and 190 charge and discharge; 6 or less
            // caps them at 2000 and 135. For example, 12 takes the first branch and 5 the second;
            // a null voltage keeps the current filters.
            if (deviceInfoTransData?.voltage != null) {
                if (deviceInfoTransData.voltage!! > 6) {
                    viewBinding.battCapacityEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(5000.0))
                    viewBinding.maxAChargeEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(190.0))
                    viewBinding.maxADischargeEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(190.0))
                } else {
                    viewBinding.battCapacityEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(2000.0))
                    viewBinding.maxAChargeEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(135.0))
                    viewBinding.maxADischargeEditText.filters =
                        arrayOf<InputFilter>(InputFilterMinMax(135.0))
                }
            }

            val batteryConstants = withContext(Dispatchers.IO) {
                val localQueenbeeData =
                    database.localQueenbeeDataDao().getById(macId + ":" + QueenbeeDataType.BATTERY_SET1.code)
                localQueenbeeData?.data?.let { data ->
                    runCatching {
                        gson.fromJson(data, BatteryConstants::class.java)
                    }.getOrNull()
                }
            }
            if (batteryConstants != null) {
                // Recording the record stops later sendQuery calls from showing the loading
                // indicator.
                batterySet1 = batteryConstants
                // Each branch sets all four radio buttons explicitly, and NULL clears them all.
                when (batteryConstants.batteryType) {
                    BatteryType.LITHIUM -> {
                        viewBinding.lithiumRadioButton.isChecked = true
                        viewBinding.useBattVRadioButton.isChecked = false
                        viewBinding.useBattPRadioButton.isChecked = false
                        viewBinding.noBattRadioButton.isChecked = false
                    }

                    BatteryType.USE_BATT_V -> {
                        viewBinding.lithiumRadioButton.isChecked = false
                        viewBinding.useBattVRadioButton.isChecked = true
                        viewBinding.useBattPRadioButton.isChecked = false
                        viewBinding.noBattRadioButton.isChecked = false
                    }

                    BatteryType.USE_BATT_PER -> {
                        viewBinding.lithiumRadioButton.isChecked = false
                        viewBinding.useBattVRadioButton.isChecked = false
                        viewBinding.useBattPRadioButton.isChecked = true
                        viewBinding.noBattRadioButton.isChecked = false
                    }

                    BatteryType.NO_BATT-> {
                        viewBinding.lithiumRadioButton.isChecked = false
                        viewBinding.useBattVRadioButton.isChecked = false
                        viewBinding.useBattPRadioButton.isChecked = false
                        viewBinding.noBattRadioButton.isChecked = true
                    }

                    BatteryType.NULL -> {
                        viewBinding.lithiumRadioButton.isChecked = false
                        viewBinding.useBattVRadioButton.isChecked = false
                        viewBinding.useBattPRadioButton.isChecked = false
                        viewBinding.noBattRadioButton.isChecked = false
                    }
                }

                // The number fields show the record's values as plain integers, in the same form
                // that saveData parses back.
                viewBinding.battCapacityEditText.setText(batteryConstants.capacity.toString())
                viewBinding.maxAChargeEditText.setText(batteryConstants.maxCharge.toString())
                viewBinding.maxADischargeEditText.setText(batteryConstants.maxDischarge.toString())
                // The switch is on only for Level.ACTIVE; every other level leaves it off, which
                // saveData maps to NEGATIVE.
                viewBinding.activeBattSwitchButton.isChecked =
                    batteryConstants.level == Level.ACTIVE
            }
        }
    }
}
