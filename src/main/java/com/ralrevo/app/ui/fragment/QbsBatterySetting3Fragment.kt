/*
 * Reads and writes a device's battery settings (a mode number plus shutdown, low-battery and
 * restart thresholds, each as a percent and a voltage) over Bluetooth. loadData sends a
 * header-only query through BluetoothService. When a "qb_data_0004" broadcast names this device,
 * updateDataUI reads the cached row from the local database, decodes it with Gson and fills the
 * edit fields. Saving goes from the button to a confirmation dialog, then to saveData, which
 * validates every field and sends a BatterySet3Frame. A successful "qb_data_save" reply for
 * CODE_8004 triggers a fresh query one second later. The receiver is registered in initListener
 * and unregistered in onDestroy.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import alarm.BatterySet3
import app.frames.BatterySet3Frame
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

import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsBatterySetting3Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bluetoothQueenbee may be null; every query, load and save path goes through it with ?.let, so a
 * null device leaves the screen inert.
 */
class QbsBatterySetting3Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment() {
    /**
     * Resolved on first access, which happens inside updateDataUI, so the fragment must be
     * attached by then.
     */
    private val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Stays null until a stored record decodes. sendQuery uses that null to show the loading
     * indicator only on the first query.
     */
    private var batterySet3: BatterySet3? = null

    private val dataReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (it.action) {
                        "qb_data_0004" -> {
                            // The device id arrives as a Long extra (default 0) and is compared as
                            // a decimal string with macId, so replies for other devices are
                            // ignored.
                            val data = it.getLongExtra("data", 0)
                            if (data.toString() == bluetoothQueenbee?.macId) {
                                (requireActivity() as BaseActivity).hideLoading()
                                updateDataUI(data.toString())
                            }
                        }
                        "qb_data_save" -> {
                            // Only a CODE_8004 result whose "data" flag is true refreshes the
                            // screen; other codes or a false flag do nothing.
                            when (it.getIntExtra("code", 0)) {
                                ProtocolCode.CODE_8004.code -> {
                                    if (it.getBooleanExtra("data", false)) {
                                        // Re-queries after 1000 ms so the saved values come back
                                        // through the "qb_data_0004" path and reload the fields.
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
            }
        }

    /**
     * Fields are checked in a fixed order, and the first invalid one shows a toast naming it and
     * aborts the save. For example, an empty percent field fails toIntOrNull, so nothing is sent.
     */
    private fun saveData(mac: String) {
        val mode =
            viewBinding.modeEditText.text
                .toString()
                .toIntOrNull()
        // Mode only has to parse as an Int; no range is enforced here.
        if (mode == null) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.operate_failed_printf)}", 0)
            return
        }
        val shutdownPre =
            viewBinding.shutdownPreEditText.text
                .toString()
                .toIntOrNull()
        // Negative or non-numeric percents are rejected; initView separately attaches
        // InputFilterMinMax(99.0) to these fields.
        if (shutdownPre == null || shutdownPre < 0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_shutdown)} %", 0)
            return
        }
        val lowBatteryPre =
            viewBinding.lowBatteryPreEditText.text
                .toString()
                .toIntOrNull()
        if (lowBatteryPre == null || lowBatteryPre < 0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_low_battery)} %", 0)
            return
        }
        val restartPre =
            viewBinding.restartPreEditText.text
                .toString()
                .toIntOrNull()
        if (restartPre == null || restartPre < 0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_wakeup)} %", 0)
            return
        }
        val shutdownVolt =
            viewBinding.shutdownVoltEditText.text
                .toString()
                .toDoubleOrNull()
        // Voltages below 42.0 are rejected: 41.9 fails, 48 passes. initView attaches
        // InputFilterMinMax(60.0) to these fields.
        if (shutdownVolt == null || shutdownVolt < 42.0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_shutdown)} V", 0)
            return
        }
        val lowBatteryVolt =
            viewBinding.lowBatteryVoltEditText.text
                .toString()
                .toDoubleOrNull()
        if (lowBatteryVolt == null || lowBatteryVolt < 42.0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_low_battery)} V", 0)
            return
        }
        val restartVolt =
            viewBinding.restartVoltEditText.text
                .toString()
                .toDoubleOrNull()
        if (restartVolt == null || restartVolt < 42.0) {
            xToasts("${getString(R.string.common_sleep_wakeup_mode)} ${getString(R.string.common_wakeup)} V", 0)
            return
        }

        // mac.toLong() throws NumberFormatException if macId is not numeric, since the
        // String-to-Long conversion requires digits.
        BatterySet3Frame(
            BatterySet3(
                mac = mac.toLong(),
                mode = mode,
                shutdownPre = BatterySet3.Percent.of(shutdownPre),
                lowBatteryPre = BatterySet3.Percent.of(lowBatteryPre),
                restartPre = BatterySet3.Percent.of(restartPre),
                shutdownVolt = BatterySet3.Voltage.of(shutdownVolt),
                lowBatteryVolt = BatterySet3.Voltage.of(lowBatteryVolt),
                restartVolt = BatterySet3.Voltage.of(restartVolt),
            ),
        ).getFrame().let { frame ->
            bluetoothQueenbee?.device?.address?.let {
                // Sent only when the device has an address; without one there is neither a send
                // nor a toast.
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", it)
                intent.putExtra("data", frame)
                // The same service action as sendQuery; the frame bytes decide whether it is a
                // write or a query.
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)

                xToasts(R.string.operate_sending, 1)
            }
        }
    }

    private fun sendQuery() {
        // Needed because the delayed re-query can run after the fragment has been detached, when
        // requireActivity would throw.
        if (!(isAdded && activity != null)) return
        bluetoothQueenbee?.device?.address?.let {
            // The query carries only the frame header, with no settings body.
            val echoData = BatterySet3Frame.getHeader()

            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", it)
            intent.putExtra("data", echoData)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)

            // Later refreshes, made once batterySet3 is set, send silently with no toast and no
            // loading indicator.
            batterySet3 ?: run {
                xToasts(R.string.operate_sending, 1)
                (requireActivity() as BaseActivity).showLoading(5555L)
            }
        }
    }

    /**
     * 显示数据
     */
    private fun updateDataUI(mac: String) {
        // The database read runs on Dispatchers.IO, and withContext returns the decoded object to
        // the launching context, where the views are updated.
        scope.launch {
            withContext(Dispatchers.IO) {
                // Rows are keyed "mac:typecode". For mac "123" the key is "123:" followed by the
                // BATTERY_SET3 code.
                database
                    .localQueenbeeDataDao()
                    .getById("$mac:${QueenbeeDataType.BATTERY_SET3.code}")
                    ?.let {
                        it.data?.let { str ->
                            runCatching {
                                gson.fromJson(str, BatterySet3::class.java)
                            }.getOrNull()
                        }
                    }
            }?.let {
                batterySet3 = it

                viewBinding.modeEditText.setText(it.mode.toString())
                viewBinding.shutdownPreEditText.setText(it.shutdownPre.toString())
                viewBinding.shutdownVoltEditText.setText(it.shutdownVolt.toString())
                viewBinding.lowBatteryPreEditText.setText(it.lowBatteryPre.toString())
                viewBinding.lowBatteryVoltEditText.setText(it.lowBatteryVolt.toString())
                viewBinding.restartPreEditText.setText(it.restartPre.toString())
                viewBinding.restartVoltEditText.setText(it.restartVolt.toString())
            }
        }
    }

    companion object {
        private const val TAG = "QbsBatterySetting3Fragment"
    }

    /**
     * Assigned in bindView; any access before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentQbsBatterySetting3Binding

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        viewBinding = FragmentQbsBatterySetting3Binding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Fills the fields from the cache right away, before any device reply arrives.
        bluetoothQueenbee?.macId?.let { updateDataUI(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        // Without a macId the button does nothing. The dialog is non-cancelable, so the user must
        // choose one of its buttons.
        viewBinding.saveShadowButton.setOnClickListener { view ->
            bluetoothQueenbee?.macId?.let { mac ->
                // Confirmation dialog before the settings are sent to the device
                MaterialDialog.Builder(requireActivity())
                    .iconRes(2131230956)
                    .title(2131951978)
                    .content(2131951929)
                    .positiveText(2131951972)
                    .negativeText(2131951971)
                    .onPositive { dialog, _ ->
                        saveData(mac)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }

        // These two actions are the only broadcasts dataReceiver handles.
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_0004")
        intentFilter.addAction("qb_data_save")

        // From Android 13, registering a receiver at runtime requires an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, intentFilter)
        }
    }

    override fun initView() {
        super.initView()

        // Percent fields are capped by InputFilterMinMax(99.0) as the user types.
        viewBinding.shutdownPreEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(99.0),
            )
        viewBinding.lowBatteryPreEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(99.0),
            )
        viewBinding.restartPreEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(99.0),
            )

        // Voltage fields are capped by InputFilterMinMax(60.0); saveData enforces the 42.0 floor.
        viewBinding.shutdownVoltEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(60.0),
            )
        viewBinding.lowBatteryVoltEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(60.0),
            )
        viewBinding.restartVoltEditText.filters =
            arrayOf<InputFilter>(
                InputFilterMinMax(60.0),
            )
    }

    /**
     * Each load sends a device query; the reply arrives later through dataReceiver.
     */
    override fun loadData() {
        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in initListener; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(dataReceiver)
    }
}
