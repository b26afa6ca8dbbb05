/*
 * Edits one battery settings record of a Bluetooth device (float, absorption and equalization
 * values, equalization days and hours, shutdown, low battery and restart levels, temperature
 * coefficient and battery resistance). A query frame is sent through BluetoothService, and the
 * reply arrives as a "qb_data_0005" broadcast naming the device. The receiver then reloads the
 * record from the local database as JSON and fills the form with it. Saving validates every field,
 * sends an encoded frame, and a successful "qb_data_save" broadcast triggers a fresh query so the
 * form shows what the device now holds.
 */
package com.ralrevo.app.ui.fragment

import alarm.BatterySet4
import app.frames.BatterySet4Frame
import protocol.ProtocolCode
import protocol.QueenbeeDataType
import com.afollestad.materialdialogs.MaterialDialog

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsBatterySetting4Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bluetoothQueenbee is nullable with a null default, and every send, load and save path is skipped
 * while it or its macId/device address is null.
 */
class QbsBatterySetting4Fragment(private val bluetoothQueenbee: BluetoothQueenbee? = null) :
    BaseFragment() {

    /**
     * Lazy, so requireActivity() runs on first database use, which is only valid once the fragment
     * is attached.
     */
    private val database by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }

    private val gson by lazy { Gson() }
    /**
     * Stays null until updateDataUI parses a record; sendQuery uses that to show the waiting toast
     * and loading indicator only before the first successful load.
     */
    private var batterySet4: BatterySet4? = null
    private lateinit var viewBinding: FragmentQbsBatterySetting4Binding

    /**
     * Receives both the query reply and the save result; it is registered in initListener and
     * unregistered in onDestroy.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                if (it == "qb_data_0005") {
                    // The device identity comes as a Long extra and is compared with macId as
                    // text; a missing extra gives 0L, which matches only a macId of "0".
                    intent.getLongExtra("data", 0L).let {
                        if (it.toString() == bluetoothQueenbee?.macId){
                            (requireActivity() as BaseActivity).hideLoading()
                            // The broadcast carries no settings itself; updateDataUI re-reads them
                            // from the database under this identity.
                            updateDataUI(it.toString())
                        }
                    }
                } else if (it == "qb_data_save") {
                    intent.getIntExtra("code", 0)?.let {
                        // Only a save result with CODE_8005 and a true "data" flag re-queries;
                        // failed or other saves leave the form as typed.
                        if (it == ProtocolCode.CODE_8005.code) {
                            if (intent.getBooleanExtra("data", false)) {
                                scope.launch {
                                    // Waits one second before asking the device for the values it
                                    // now holds.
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

    private fun sendQuery() {
        // Guards the delayed call from the receiver, which can run after the fragment has left its
        // activity.
        if (isAdded && activity != null) {
            this.bluetoothQueenbee?.device?.address?.let { address ->
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", address)
                // A query sends only BatterySet4Frame.header, with the same service action that
                // saveData uses.
                intent.putExtra("data", BatterySet4Frame.header)
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)
                if (batterySet4 == null) {
                    xToasts(R.string.wait_transfer, 1)
                    (requireActivity() as BaseActivity).showLoading(5555)
                }
            }
        }
    }

    private fun saveData(macId: String) {
        // Each field goes through the same two steps: text that does not parse (for example empty
        // text) and a value under its minimum both show a toast naming the field and return before
        // anything is sent.
        val floatV = viewBinding.floatVEditText.text.toString().toDoubleOrNull() ?: run {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.float_v), 0)
            return
        }

        // Float, absorption and equalization voltages must be at least 40.0, so "39.5" is rejected
        // and "40" passes.
        if (floatV < 40.0) {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.float_v), 0)
            return
        }

        val absorption = viewBinding.absorptionVEditText.text.toString().toDoubleOrNull() ?: run {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.absorption),
                0
            )
            return
        }

        if (absorption < 40.0) {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.absorption),
                0
            )
            return
        }

        val equalization = viewBinding.equalizationVEditText.text.toString().toDoubleOrNull() ?: run {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.equalization),
                0
            )
            return
        }

        if (equalization < 40.0) {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.equalization),
                0
            )
            return
        }

        val equalizationDays =
            viewBinding.equalizationDaysEditText.text.toString().toIntOrNull() ?: run {
                xToasts(
                    getString(R.string.invalid_argument) + " " + getString(R.string.equalization_days),
                    0
                )
                return
            }

        // Equalization days parse as Int and must be at least 1, while equalization hours parse as
        // Double and must also be at least 1.
        if (equalizationDays < 1) {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.equalization_days),
                0
            )
            return
        }

        val equalizationHours =
            viewBinding.equalizationHoursEditText.text.toString().toDoubleOrNull() ?: run {
                xToasts(
                    getString(R.string.invalid_argument) + " " + getString(R.string.equalization_hours),
                    0
                )
                return
            }

        if (equalizationHours < 1) {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.equalization_hours),
                0
            )
            return
        }

        val shutdown = viewBinding.shutdownEditText.text.toString().toIntOrNull() ?: run {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.shutdown), 0)
            return
        }

        // Shutdown, low battery and restart only need to be non-negative integers, so "0" is
        // accepted.
        if (shutdown < 0) {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.shutdown), 0)
            return
        }

        val lowBattery = viewBinding.lowBatteryEditText.text.toString().toIntOrNull() ?: run {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.low_battery),
                0
            )
            return
        }

        if (lowBattery < 0) {
            xToasts(
                getString(R.string.invalid_argument) + " " + getString(R.string.low_battery),
                0
            )
            return
        }

        val restart = viewBinding.restartEditText.text.toString().toIntOrNull() ?: run {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.restart), 0)
            return
        }

        if (restart < 0) {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.restart), 0)
            return
        }

        // Tempco and battery resistance are checked only for being integers, so negative values
        // are accepted.
        val tempco = viewBinding.tempcoEditText.text.toString().toIntOrNull() ?: run {
            xToasts(getString(R.string.invalid_argument) + " " + getString(R.string.tempco), 0)
            return
        }

        val battResistance =
            viewBinding.battResistanceEditText.text.toString().toIntOrNull() ?: run {
                xToasts(
                    getString(R.string.invalid_argument) + " " + getString(R.string.batt_resistance),
                    0
                )
                return
            }

        // The voltages and equalization hours go through ModeCodec.encode and the three levels
        // through Offset.encode; days, tempCo and battResistance are sent as typed. macId.toLong()
        // needs a numeric macId.
        val data = BatterySet4Frame(
            BatterySet4(
                code = macId.toLong(),
                floatV = BatterySet4.ModeCodec.encode(floatV),
                absorption = BatterySet4.ModeCodec.encode(absorption),
                equalization = BatterySet4.ModeCodec.encode(equalization),
                equalizationDays = equalizationDays,
                equalizationHours = BatterySet4.ModeCodec.encode(equalizationHours),
                shutdown = BatterySet4.Offset.encode(shutdown),
                lowBattery = BatterySet4.Offset.encode(lowBattery),
                restart = BatterySet4.Offset.encode(restart),
                tempCo = tempco,
                battResistance = battResistance
            )
        ).frame

        // With no device address the frame is built but not sent, and no toast is shown.
        this.bluetoothQueenbee?.device?.address?.let { address ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", address)
            intent.putExtra("data", data)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            xToasts(R.string.wait_transfer, 1)
        }
    }

    /**
     * Runs in scope; the database read and JSON parse run on Dispatchers.IO, and the views are set
     * after withContext returns.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val batterySet4 = withContext(Dispatchers.IO) {
                // The record key joins macId and the BATTERY_SET4 type code with a colon, for
                // example "12345:" followed by that code.
                database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.BATTERY_SET4.code}")?.data?.let {
                    // Malformed JSON becomes null instead of throwing, so the form and the cached
                    // batterySet4 stay as they were.
                    runCatching {
                        gson.fromJson(it, BatterySet4::class.java)
                    }.getOrNull()
                }
            }

            batterySet4?.let {
                this@QbsBatterySetting4Fragment.batterySet4 = it
                // Fields are filled with the stored values as they are, with no decoding step.
                viewBinding.floatVEditText.setText(it.floatV.toString())
                viewBinding.absorptionVEditText.setText(it.absorption.toString())
                viewBinding.equalizationVEditText.setText(it.equalization.toString())
                viewBinding.equalizationDaysEditText.setText(it.equalizationDays.toString())
                viewBinding.equalizationHoursEditText.setText(it.equalizationHours.toString())
                viewBinding.shutdownEditText.setText(it.shutdown.toString())
                viewBinding.lowBatteryEditText.setText(it.lowBattery.toString())
                viewBinding.restartEditText.setText(it.restart.toString())
                viewBinding.tempcoEditText.setText(it.tempCo.toString())
                viewBinding.battResistanceEditText.setText(it.battResistance.toString())
            }
        }
    }

    override fun bindView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        // Keeps the binding in viewBinding, which later lifecycle methods use; they must not run
        // before this.
        return FragmentQbsBatterySetting4Binding.inflate(layoutInflater, viewGroup, false).apply {
            viewBinding = this
        }.root
    }

    override fun initData() {
        super.initData()
        // Fills the form from whatever record is already stored, before any reply from the device.
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        viewBinding.saveShadowButton.setOnClickListener {
            // Without a macId the save button does nothing; the dialog cannot be cancelled, so the
            // user must answer yes or no.
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity()).iconRes(R.drawable.vc_alert_circle_successful)
                    .title(R.string.dialog_content).content(R.string.save_change)
                    .positiveText(R.string.yes).negativeText(R.string.no).onPositive { dialog, _ ->
                        saveData(macId)
                        dialog.dismiss()
                    }.cancelable(false).show()
            }
        }

        // 注册广播接收器
        val filter = IntentFilter()
        filter.addAction("qb_data_0005")
        filter.addAction("qb_data_save")

        // From Android 13 the receiver is registered as not exported; older versions use the
        // two-argument form, which is what the SuppressLint covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()
        // Caps given to InputFilterMinMax (60 for the three voltages, 365 for days, 24 for hours);
        // saveData checks the minimums.
        viewBinding.floatVEditText.filters = arrayOf(InputFilterMinMax(60.0))
        viewBinding.absorptionVEditText.filters = arrayOf(InputFilterMinMax(60.0))
        viewBinding.equalizationVEditText.filters = arrayOf(InputFilterMinMax(60.0))
        viewBinding.equalizationDaysEditText.filters = arrayOf(InputFilterMinMax(365.0))
        viewBinding.equalizationHoursEditText.filters = arrayOf(InputFilterMinMax(24.0))
    }

    override fun loadData() {
        // Each data load starts a device query, and its reply comes back through dataReceiver.
        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in initListener; registering twice without this call
        // in between would leave an extra registration.
        requireContext().unregisterReceiver(dataReceiver)
    }

    companion object {
        private const val TAG = "QbsBatterySetting4Fragment"
    }
}
