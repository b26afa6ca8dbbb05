/*
 * Shows a six-period time-of-use schedule for one Bluetooth device, lets the user edit it and
 * writes it back. updateDataUI fills the form from three cached database records keyed by macId:
 * rated power, battery settings and the work-mode record. loadData also sends a query command
 * through BluetoothService. dataReceiver reloads the form when a qb_data_000A broadcast for this
 * device arrives, and it re-queries the device after a successful qb_data_save reply. Saving
 * checks the form, merges it with the last loaded record and sends the encoded command bytes. Two
 * pieces of state are shared between these paths: the last loaded record and the battery type.
 * Together they decide default values and whether battery fields hold percent or volts.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsSystemWorkMode2Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax

import command.SystemWorkMode2Command

import dateutil.DateFormatter

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import alarm.BatteryConstants
import alarm.DeviceInfoTransData
import model.SystemWorkMode2

import protocol.ProtocolCode
import protocol.QueenbeeDataType

import app.util.StringUtils
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

/**
 * Takes a nullable device. When the device, its macId or its address is null, the load, query and
 * save steps that need it do nothing instead of failing. macId is the prefix of the database keys
 * and is parsed as a Long when saving. device.address is the target passed to BluetoothService.
 */
class QbsSystemWorkMode2Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) :
    BaseFragment() {

    companion object {
        private const val TAG = "QbsSystemWorkMode2Fragment"
    }

    /**
     * Holds the time labels shared by both picker wheels. A picker selection is an index into this
     * array, and DateFormatter.timeIndex turns label text back into such an index so the wheels
     * can be preselected. It is built on first use.
     */
    private val timeOption: Array<String> by lazy {
        DateFormatter.timeOptions(24, 1).toTypedArray()
    }

    /**
     * Created on first access through requireActivity, so the first use must happen while the
     * fragment is attached. updateDataUI only touches it on the IO dispatcher.
     */
    val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }

    /**
     * Shared parser for the JSON strings stored in the cached records that updateDataUI reads.
     */
    val gson: Gson by lazy { Gson() }

    /**
     * Assigned in bindView, and every view access in this class goes through it. Reading it before
     * bindView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentQbsSystemWorkMode2Binding

    /**
     * Last work-mode record read from the database in updateDataUI, or null until one is found.
     * saveData takes from it the power values used while time-of-use is off, and the battery parts
     * the form does not overwrite. sendQuery uses null to decide whether to show the loading
     * indicator.
     */
    private var systemWorkMode2: SystemWorkMode2? = null
    /**
     * Battery type read from the BATTERY_SET1 record. Percent types (USE_BATT_PER, LITHIUM) and
     * voltage types (USE_BATT_V, NO_BATT) change how battery fields are shown, limited and saved.
     * When it is null or any other type, the battery fields are left as they are and saveData
     * sends the loaded battery values.
     */
    private var batterySet1WorkMode: BatteryConstants.BatteryType? = null

    /**
     * Inflates the layout without attaching it to the container, which leaves attachment to the
     * fragment framework, and keeps the binding for the rest of the class.
     */
    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        viewBinding = FragmentQbsSystemWorkMode2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Fills the form from cached database records right away, before any device reply arrives.
        // Nothing happens when there is no device or macId.
        bluetoothQueenbee?.macId?.let { mac ->
            updateDataUI(mac)
        }
    }

    /**
     * Wires the click and check listeners and registers dataReceiver. The lint suppression covers
     * the older-version branch that registers without an export flag. This registration is undone
     * only in onDestroy.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.run {
            // The start and stop labels of one period open the same picker. The picker edits both
            // ends together and also moves the boundaries shared with the neighbouring periods.
            timeStart1TextView.setOnClickListener {
                showTimePeriodPicker(1)
            }
            timeStop1TextView.setOnClickListener {
                showTimePeriodPicker(1)
            }
            timeStart2TextView.setOnClickListener {
                showTimePeriodPicker(2)
            }
            timeStop2TextView.setOnClickListener {
                showTimePeriodPicker(2)
            }
            timeStart3TextView.setOnClickListener {
                showTimePeriodPicker(3)
            }
            timeStop3TextView.setOnClickListener {
                showTimePeriodPicker(3)
            }
            timeStart4TextView.setOnClickListener {
                showTimePeriodPicker(4)
            }
            timeStop4TextView.setOnClickListener {
                showTimePeriodPicker(4)
            }
            timeStart5TextView.setOnClickListener {
                showTimePeriodPicker(5)
            }
            timeStop5TextView.setOnClickListener {
                showTimePeriodPicker(5)
            }
            timeStart6TextView.setOnClickListener {
                showTimePeriodPicker(6)
            }
            timeStop6TextView.setOnClickListener {
                showTimePeriodPicker(6)
            }
            // Saving needs a macId and an explicit choice in a dialog that cannot be cancelled by
            // tapping outside. saveData runs only on the positive button. The dialog is dismissed
            // afterwards even when saveData returned early on a bad field.
            saveShadowButton.setOnClickListener {
                bluetoothQueenbee?.macId?.let { mac ->
                    MaterialDialog.Builder(requireActivity()).iconRes(2131230956)
                        .title(R.string.confirm_write_parameter).content(R.string.confirm_write_parameter_info)
                        .positiveText(R.string.confirm).negativeText(R.string.cancel)
                        .onPositive { dialog: MaterialDialog, _: DialogAction ->
                            saveData(mac)
                            dialog.dismiss()
                        }.cancelable(false).show()
                }
            }
            // Switches the schedule between an editable and a read-only look. Power and battery
            // fields are enabled or disabled, while the time labels only change background,
            // because showTimePeriodPicker refuses to open when the box is unchecked. This
            // listener also fires when updateDataUI sets isChecked, but only on a real change, so
            // the look before the first change comes from the layout.
            timeOfUseCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    timeStart1TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStart2TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStart3TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStart4TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStart5TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStart6TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop1TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop2TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop3TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop4TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop5TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    timeStop6TextView.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power1EditText.isEnabled = true
                    power2EditText.isEnabled = true
                    power3EditText.isEnabled = true
                    power4EditText.isEnabled = true
                    power5EditText.isEnabled = true
                    power6EditText.isEnabled = true
                    power1EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power2EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power3EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power4EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power5EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    power6EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery1EditText.isEnabled = true
                    battery2EditText.isEnabled = true
                    battery3EditText.isEnabled = true
                    battery4EditText.isEnabled = true
                    battery5EditText.isEnabled = true
                    battery6EditText.isEnabled = true
                    battery1EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery2EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery3EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery4EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery5EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                    battery6EditText.setBackgroundResource(R.drawable.shape_round_bule_stroke)
                } else {
                    timeStart1TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStart2TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStart3TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStart4TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStart5TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStart6TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop1TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop2TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop3TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop4TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop5TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    timeStop6TextView.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power1EditText.isEnabled = false
                    power2EditText.isEnabled = false
                    power3EditText.isEnabled = false
                    power4EditText.isEnabled = false
                    power5EditText.isEnabled = false
                    power6EditText.isEnabled = false
                    power1EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power2EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power3EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power4EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power5EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    power6EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery1EditText.isEnabled = false
                    battery2EditText.isEnabled = false
                    battery3EditText.isEnabled = false
                    battery4EditText.isEnabled = false
                    battery5EditText.isEnabled = false
                    battery6EditText.isEnabled = false
                    battery1EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery2EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery3EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery4EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery5EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                    battery6EditText.setBackgroundResource(R.drawable.shape_round_gray_stroke)
                }
            }
        }
        // Listens for two actions, both handled in dataReceiver. The first delivers fresh device
        // data, which reloads the form. The second reports the result of a write, which can lead
        // to a re-query.
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_000A")
        intentFilter.addAction("qb_data_save")
        // On TIRAMISU and later, the export flag is passed, and RECEIVER_NOT_EXPORTED stops
        // broadcasts from other apps from reaching the receiver. Older versions use the
        // two-argument overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                dataReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(dataReceiver, intentFilter)
        }
    }

    /**
     * Sets a default cap of 11000.0 on all six power fields. Assigning filters replaces any
     * filters the field had. updateDataUI later swaps these for a cap that matches the rated power
     * once that record is read.
     */
    override fun initView() {
        super.initView()
        viewBinding.run {
            power1EditText.filters = arrayOf(InputFilterMinMax(11000.0))
            power2EditText.filters = arrayOf(InputFilterMinMax(11000.0))
            power3EditText.filters = arrayOf(InputFilterMinMax(11000.0))
            power4EditText.filters = arrayOf(InputFilterMinMax(11000.0))
            power5EditText.filters = arrayOf(InputFilterMinMax(11000.0))
            power6EditText.filters = arrayOf(InputFilterMinMax(11000.0))
        }
    }

    /**
     * Asks the device for its current work-mode settings through sendQuery. That call may show the
     * loading indicator, which the qb_data_000A handler hides.
     */
    override fun loadData() {
        sendQuery()
    }

    /**
     * Runs on the main thread, since it is registered without a handler. It ignores a null intent
     * and any action other than the two listed.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
                "qb_data_000A" -> {
                    // The extra carries the device id as a Long, so it is compared with macId in
                    // decimal string form; for example 123456 becomes "123456". A missing extra
                    // gives 0, which only matches a macId of "0". Broadcasts for other devices are
                    // ignored.
                    val data = intent.getLongExtra("data", 0)
                    val mac = data.toString()
                    if (mac == bluetoothQueenbee?.macId) {
                        (requireActivity() as BaseActivity).hideLoading()
                        // Reloads the whole form from the database, which also replaces
                        // systemWorkMode2 when a record is found.
                        updateDataUI(data.toString())
                    }
                }

                "qb_data_save" -> {
                    // Only a reply with code CODE_800A and a true data flag counts as a successful
                    // save. That case queries the device again so the form can be refreshed, while
                    // other codes or a false flag change nothing here. sendQuery returns early if
                    // the fragment is no longer added.
                    val code =
                        intent.getIntExtra("code", 0)
                    if (code != null && code == ProtocolCode.CODE_800A.code
                        && intent.getBooleanExtra("data", false)
                    ) {
                        scope.launch {
                            sendQuery()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a full SystemWorkMode2 from the form and the last loaded record and sends its encoded
     * bytes to the device. Checking stops at the first bad field with a toast naming it, for
     * example the power label followed by "3", and then nothing is sent. The form itself is never
     * changed here.
     */
    private fun saveData(macId: String) {
        // Each grid and generator checkbox becomes ACTIVE when checked and NEGATIVE otherwise. All
        // twelve values are taken from the form even when time-of-use is off.
        val grid1Value = if (viewBinding.grid1CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen1Value = if (viewBinding.gen1CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val grid2Value = if (viewBinding.grid2CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen2Value = if (viewBinding.gen2CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val grid3Value = if (viewBinding.grid3CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen3Value = if (viewBinding.gen3CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val grid4Value = if (viewBinding.grid4CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen4Value = if (viewBinding.gen4CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val grid5Value = if (viewBinding.grid5CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen5Value = if (viewBinding.gen5CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val grid6Value = if (viewBinding.grid6CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        val gen6Value = if (viewBinding.gen6CheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        // specialSet records whether time-of-use is on. The same checkbox decides below whether
        // power and battery fields are checked or replaced.
        val specialSet = if (viewBinding.timeOfUseCheckBox.isChecked) {
            SystemWorkMode2.State.ACTIVE
        } else {
            SystemWorkMode2.State.NEGATIVE
        }
        // Only start labels are read, because each stop label mirrors the next period's start, and
        // period 6's stop mirrors period 1's start. So six start times describe all six periods.
        val time1Value = viewBinding.timeStart1TextView.text.toString()
        // With time-of-use on, the power must parse as a whole, non-negative Int: "1500" passes,
        // while "", "abc" and "1500.5" all give null and stop the save. With it off, the typed
        // value is ignored and the loaded power is sent again, or 0 when nothing has been loaded.
        // Periods 2 to 6 follow the same rule.
        var power1Value: Int? = viewBinding.power1EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power1Value == null || power1Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "1", 0)
                return
            }
        } else {
            power1Value = systemWorkMode2?.power1() ?: 0
        }
        // Battery text stays a string because its meaning depends on the battery type. With
        // time-of-use on, an empty field stops the save. With it off, an empty field becomes "0",
        // but non-empty text is still applied below. Periods 2 to 6 follow the same rule.
        var battery1Value = viewBinding.battery1EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery1Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "1", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery1Value)) {
                battery1Value = "0"
            }
        }
        val time2Value = viewBinding.timeStart2TextView.text.toString()
        var power2Value: Int? = viewBinding.power2EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power2Value == null || power2Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "2", 0)
                return
            }
        } else {
            power2Value = systemWorkMode2?.power2() ?: 0
        }
        var battery2Value = viewBinding.battery2EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery2Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "2", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery2Value)) {
                battery2Value = "0"
            }
        }
        val time3Value = viewBinding.timeStart3TextView.text.toString()
        var power3Value: Int? = viewBinding.power3EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power3Value == null || power3Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "3", 0)
                return
            }
        } else {
            power3Value = systemWorkMode2?.power3() ?: 0
        }
        var battery3Value = viewBinding.battery3EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery3Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "3", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery3Value)) {
                battery3Value = "0"
            }
        }
        val time4Value = viewBinding.timeStart4TextView.text.toString()
        var power4Value: Int? = viewBinding.power4EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power4Value == null || power4Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "4", 0)
                return
            }
        } else {
            power4Value = systemWorkMode2?.power4() ?: 0
        }
        var battery4Value = viewBinding.battery4EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery4Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "4", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery4Value)) {
                battery4Value = "0"
            }
        }
        val time5Value = viewBinding.timeStart5TextView.text.toString()
        var power5Value: Int? = viewBinding.power5EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power5Value == null || power5Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "5", 0)
                return
            }
        } else {
            power5Value = systemWorkMode2?.power5() ?: 0
        }
        var battery5Value = viewBinding.battery5EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery5Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "5", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery5Value)) {
                battery5Value = "0"
            }
        }
        val time6Value = viewBinding.timeStart6TextView.text.toString()
        var power6Value: Int? = viewBinding.power6EditText.text.toString().toIntOrNull()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (power6Value == null || power6Value < 0) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.power) + "6", 0)
                return
            }
        } else {
            power6Value = systemWorkMode2?.power6() ?: 0
        }
        var battery6Value = viewBinding.battery6EditText.text.toString()
        if (viewBinding.timeOfUseCheckBox.isChecked) {
            if (StringUtils.isEmpty(battery6Value)) {
                xToasts(getString(R.string.parameter_format_error) + " " + getString(R.string.battery) + "6", 0)
                return
            }
        } else {
            if (StringUtils.isEmpty(battery6Value)) {
                battery6Value = "0"
            }
        }
        // Each battery value starts from the loaded record, so the part the form does not edit is
        // kept. Without a loaded record it starts at voltage 40.0 and percent 0. For example, with
        // a percent type only the percent is replaced, and the loaded voltage goes back unchanged.
        val battery1 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery1Value()?.voltage() ?: 40.0, systemWorkMode2?.battery1Value()?.percent() ?: 0
        )
        val battery2 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery2Value()?.voltage() ?: 40.0, systemWorkMode2?.battery2Value()?.percent() ?: 0
        )
        val battery3 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery3Value()?.voltage() ?: 40.0, systemWorkMode2?.battery3Value()?.percent() ?: 0
        )
        val battery4 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery4Value()?.voltage() ?: 40.0, systemWorkMode2?.battery4Value()?.percent() ?: 0
        )
        val battery5 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery5Value()?.voltage() ?: 40.0, systemWorkMode2?.battery5Value()?.percent() ?: 0
        )
        val battery6 = SystemWorkMode2.BatteryValue.create(
            systemWorkMode2?.battery6Value()?.voltage() ?: 40.0, systemWorkMode2?.battery6Value()?.percent() ?: 0
        )
        when (batterySet1WorkMode) {
            BatteryConstants.BatteryType.USE_BATT_PER, BatteryConstants.BatteryType.LITHIUM -> {
                battery1.setPercent(battery1Value.toDouble().toInt())
                battery2.setPercent(battery2Value.toDouble().toInt())
                battery3.setPercent(battery3Value.toDouble().toInt())
                battery4.setPercent(battery4Value.toDouble().toInt())
                battery5.setPercent(battery5Value.toDouble().toInt())
                battery6.setPercent(battery6Value.toDouble().toInt())
            }

            // Voltage types keep the decimal, so "52.5" is stored as 52.5. When the battery type
            // is null or another type, neither branch runs and all six battery values go out as
            // loaded or defaulted.
            BatteryConstants.BatteryType.USE_BATT_V, BatteryConstants.BatteryType.NO_BATT -> {
                battery1.setVoltage(battery1Value.toDouble())
                battery2.setVoltage(battery2Value.toDouble())
                battery3.setVoltage(battery3Value.toDouble())
                battery4.setVoltage(battery4Value.toDouble())
                battery5.setVoltage(battery5Value.toDouble())
                battery6.setVoltage(battery6Value.toDouble())
            }

            else -> {}
        }
        // macId must be a decimal number, because toLong throws NumberFormatException otherwise;
        // this matches the Long id carried by the qb_data_000A broadcast. TimeValue.parse turns
        // each start label's displayed text into a time value.
        val mode2 = SystemWorkMode2(
            macId = macId.toLong(),
            grid1 = grid1Value,
            gen1 = gen1Value,
            grid2 = grid2Value,
            gen2 = gen2Value,
            grid3 = grid3Value,
            gen3 = gen3Value,
            grid4 = grid4Value,
            gen4 = gen4Value,
            grid5 = grid5Value,
            gen5 = gen5Value,
            grid6 = grid6Value,
            gen6 = gen6Value,
            specialSet = specialSet,
            time1 = SystemWorkMode2.TimeValue.parse(time1Value),
            power1 = power1Value,
            battery1 = battery1,
            time2 = SystemWorkMode2.TimeValue.parse(time2Value),
            power2 = power2Value,
            battery2 = battery2,
            time3 = SystemWorkMode2.TimeValue.parse(time3Value),
            power3 = power3Value,
            battery3 = battery3,
            time4 = SystemWorkMode2.TimeValue.parse(time4Value),
            power4 = power4Value,
            battery4 = battery4,
            time5 = SystemWorkMode2.TimeValue.parse(time5Value),
            power5 = power5Value,
            battery5 = battery5,
            time6 = SystemWorkMode2.TimeValue.parse(time6Value),
            power6 = power6Value,
            battery6 = battery6,
        )
        // The write is addressed to the device's Bluetooth address rather than to macId, and it
        // uses the same service action as sendQuery. When the device or its address is null,
        // nothing is sent and no toast appears. The result is not awaited here; a later
        // qb_data_save broadcast decides whether a re-query follows.
        val write = SystemWorkMode2Command(mode2).toBytes()
        bluetoothQueenbee?.device?.address?.let { mac ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", mac)
            intent.putExtra("data", write)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            xToasts(R.string.timeout, 1)
        }
    }

    /**
     * Sends the query command for the work-mode settings. It is public and also runs from the
     * receiver's coroutine. It returns early when the fragment is not added or has no activity,
     * since requireActivity and requireContext would otherwise throw IllegalStateException.
     */
    fun sendQuery() {
        if (!isAdded || activity == null) {
            return
        }
        // Like saveData, the command is addressed by device.address. Without a device or address,
        // no query is sent and no loading indicator is shown.
        bluetoothQueenbee?.device?.address?.let { mac ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", mac)
            intent.putExtra(
                "data",
                SystemWorkMode2Command.buildQuery()
            )
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            // The toast and loading indicator appear only while no record has been loaded. Later
            // queries, such as the one after a successful save, refresh without them. The
            // qb_data_000A handler hides the indicator when the matching device answers.
            if (systemWorkMode2 == null) {
                xToasts(R.string.timeout, 1)
                (requireActivity() as BaseActivity).showLoading(5555L)
            }
        }
    }

    /**
     * Opens a two-wheel picker for one period (1 to 6). The chosen start and stop are written into
     * that period and into the boundaries it shares with its neighbours. It does nothing while
     * time-of-use is off, which keeps the clickable time labels read-only.
     */
    private fun showTimePeriodPicker(taskId: Int) {
        if (!viewBinding.timeOfUseCheckBox.isChecked) {
            return
        }
        // The current time and an offset from it are only defaults. For periods 1 to 6 they are
        // replaced by the indices of the labels already shown, so the wheels open on the period's
        // present start and stop.
        val current = Date()
        val afterCurrent = DateFormatter.offsetDate(current, amount = 10)
        var startTime =
            DateFormatter.timeIndex(DateFormatter.format(current, "HH:mm"))
        var endTime =
            DateFormatter.timeIndex(DateFormatter.format(afterCurrent, "HH:mm"))
        when (taskId) {
            1 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart1TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop1TextView.text.toString())
            }

            2 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart2TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop2TextView.text.toString())
            }

            3 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart3TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop3TextView.text.toString())
            }

            4 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart4TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop4TextView.text.toString())
            }

            5 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart5TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop5TextView.text.toString())
            }

            6 -> {
                startTime =
                    DateFormatter.timeIndex(viewBinding.timeStart6TextView.text.toString())
                endTime =
                    DateFormatter.timeIndex(viewBinding.timeStop6TextView.text.toString())
            }
        }
        val timePicker = OptionsPickerBuilder(requireContext()) { _: View?, menu1: Int, menu2: Int, _: Int ->
            // Periods are contiguous: a period's start is the previous period's stop,
            // and its stop is the next period's start (period 6 wraps to period 1).
            when (taskId) {
                // For example, picking indices 2 and 5 for period 1 writes timeOption[2] to period
                // 6's stop and period 1's start. It writes timeOption[5] to period 1's stop and
                // period 2's start.
                1 -> {
                    viewBinding.timeStop6TextView.text = timeOption[menu1]
                    viewBinding.timeStart1TextView.text = timeOption[menu1]
                    viewBinding.timeStop1TextView.text = timeOption[menu2]
                    viewBinding.timeStart2TextView.text = timeOption[menu2]
                }

                2 -> {
                    viewBinding.timeStop1TextView.text = timeOption[menu1]
                    viewBinding.timeStart2TextView.text = timeOption[menu1]
                    viewBinding.timeStop2TextView.text = timeOption[menu2]
                    viewBinding.timeStart3TextView.text = timeOption[menu2]
                }

                3 -> {
                    viewBinding.timeStop2TextView.text = timeOption[menu1]
                    viewBinding.timeStart3TextView.text = timeOption[menu1]
                    viewBinding.timeStop3TextView.text = timeOption[menu2]
                    viewBinding.timeStart4TextView.text = timeOption[menu2]
                }

                4 -> {
                    viewBinding.timeStop3TextView.text = timeOption[menu1]
                    viewBinding.timeStart4TextView.text = timeOption[menu1]
                    viewBinding.timeStop4TextView.text = timeOption[menu2]
                    viewBinding.timeStart5TextView.text = timeOption[menu2]
                }

                5 -> {
                    viewBinding.timeStop4TextView.text = timeOption[menu1]
                    viewBinding.timeStart5TextView.text = timeOption[menu1]
                    viewBinding.timeStop5TextView.text = timeOption[menu2]
                    viewBinding.timeStart6TextView.text = timeOption[menu2]
                }

                6 -> {
                    viewBinding.timeStop5TextView.text = timeOption[menu1]
                    viewBinding.timeStart6TextView.text = timeOption[menu1]
                    viewBinding.timeStop6TextView.text = timeOption[menu2]
                    viewBinding.timeStart1TextView.text = timeOption[menu2]
                }
            }
            false
        }.setTitleText(getString(R.string.wheel_option2)).setSelectOptions(startTime, endTime)
            .setSubmitText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).build<String>()
        // Both wheels get the same full timeOption list and there is no third wheel, so menu1 and
        // menu2 above index the same array. The title, preselected indices and button texts were
        // set on the builder before build.
        timePicker?.setNPicker(timeOption.toList(), timeOption.toList(), null)
        timePicker?.show()
    }

    /**
     * Refreshes the form from three cached records for macId, in this order: rated power, battery
     * settings, then the work-mode record. Each read runs on Dispatchers.IO, and view updates
     * happen in scope's context after each withContext returns. The battery type must be set
     * before the fields are filled, because the fill step reads it.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            // Records are keyed as macId, a colon and a type code, so macId "123456" gives
            // "123456:" followed by the device-info code. The stored data is JSON parsed with
            // Gson. A missing record, missing data or a null parse gives a null power, and the
            // caps stay unchanged.
            val power = withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")
                    ?.data?.let { gson.fromJson(it, DeviceInfoTransData::class.java)?.ratePower }
            }
            power?.let {
                // Each listed rating sets a cap of 1100 times the rating; for example 5.0 gives
                // 5500.0 and 10.0 gives 11000.0. Any other rating matches no branch and keeps the
                // current caps, which start at 11000.0 from initView.
                when (it.toDouble()) {
                    3.0 -> {
                        viewBinding.run {
                            power1EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                            power2EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                            power3EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                            power4EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                            power5EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                            power6EditText.filters = arrayOf(InputFilterMinMax(3300.0))
                        }
                    }

                    5.0 -> {
                        viewBinding.run {
                            power1EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                            power2EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                            power3EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                            power4EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                            power5EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                            power6EditText.filters = arrayOf(InputFilterMinMax(5500.0))
                        }
                    }

                    6.0 -> {
                        viewBinding.run {
                            power1EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                            power2EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                            power3EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                            power4EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                            power5EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                            power6EditText.filters = arrayOf(InputFilterMinMax(6600.0))
                        }
                    }

                    8.0 -> {
                        viewBinding.run {
                            power1EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                            power2EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                            power3EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                            power4EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                            power5EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                            power6EditText.filters = arrayOf(InputFilterMinMax(8800.0))
                        }
                    }

                    10.0 -> {
                        viewBinding.run {
                            power1EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                            power2EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                            power3EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                            power4EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                            power5EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                            power6EditText.filters = arrayOf(InputFilterMinMax(11000.0))
                        }
                    }
                }
            }
            // The battery settings record is read the same way. When it is missing,
            // batterySet1WorkMode becomes null. The battery fields then keep their current input
            // type, limits and units, and saveData sends the loaded battery values unchanged.
            val batteryParam: BatteryConstants? = withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.BATTERY_SET1.code}")?.data?.let {
                    gson.fromJson(it, BatteryConstants::class.java)
                }
            }
            batterySet1WorkMode = batteryParam?.batteryType
            // Percent types accept whole numbers only, capped at 100.0, and show a "%" unit label.
            if ((BatteryConstants.BatteryType.USE_BATT_PER == batterySet1WorkMode)
                || (BatteryConstants.BatteryType.LITHIUM == batterySet1WorkMode)
            ) {
                viewBinding.run {
                    battery1EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery2EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery3EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery4EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery5EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery6EditText.inputType = InputType.TYPE_CLASS_NUMBER
                    battery1EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    battery2EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    battery3EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    battery4EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    battery5EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    battery6EditText.filters = arrayOf(InputFilterMinMax(100.0))
                    batteryUnit1TextView.text = "%"
                    batteryUnit2TextView.text = "%"
                    batteryUnit3TextView.text = "%"
                    batteryUnit4TextView.text = "%"
                    batteryUnit5TextView.text = "%"
                    batteryUnit6TextView.text = "%"
                }
            } else if ((BatteryConstants.BatteryType.USE_BATT_V == batterySet1WorkMode)
                || (BatteryConstants.BatteryType.NO_BATT == batterySet1WorkMode)
            ) {
                // Voltage types accept decimals, capped at 60.0, and show a "V" unit label.
                viewBinding.run {
                    battery1EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery2EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery3EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery4EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery5EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery6EditText.inputType =
                        (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
                    battery1EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    battery2EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    battery3EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    battery4EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    battery5EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    battery6EditText.filters = arrayOf(InputFilterMinMax(60.0))
                    batteryUnit1TextView.text = "V"
                    batteryUnit2TextView.text = "V"
                    batteryUnit3TextView.text = "V"
                    batteryUnit4TextView.text = "V"
                    batteryUnit5TextView.text = "V"
                    batteryUnit6TextView.text = "V"
                }
            }
            // The work-mode record comes from loadSystemWorkMode and is converted by
            // SystemWorkMode2.from on the IO dispatcher. When none is found, systemWorkMode2 and
            // the form stay as they were.
            val newSystemWorkMode2: SystemWorkMode2? = withContext(Dispatchers.IO) {
                loadSystemWorkMode(macId)?.let { SystemWorkMode2.from(it) }
            }
            // systemWorkMode2 is replaced before the fields are filled, so a save after this
            // reload merges with the record now shown.
            newSystemWorkMode2?.let { data ->
                systemWorkMode2 = data
                viewBinding.run {
                    // Setting the time-of-use box here runs its change listener when the state
                    // differs. The fields then become editable or read-only to match the loaded
                    // record.
                    timeOfUseCheckBox.isChecked = data.specialSet() == SystemWorkMode2.State.ACTIVE
                    grid1CheckBox.isChecked = data.grid1() == SystemWorkMode2.State.ACTIVE
                    grid2CheckBox.isChecked = data.grid2() == SystemWorkMode2.State.ACTIVE
                    grid3CheckBox.isChecked = data.grid3() == SystemWorkMode2.State.ACTIVE
                    grid4CheckBox.isChecked = data.grid4() == SystemWorkMode2.State.ACTIVE
                    grid5CheckBox.isChecked = data.grid5() == SystemWorkMode2.State.ACTIVE
                    grid6CheckBox.isChecked = data.grid6() == SystemWorkMode2.State.ACTIVE
                    gen1CheckBox.isChecked = data.gen1() == SystemWorkMode2.State.ACTIVE
                    gen2CheckBox.isChecked = data.gen2() == SystemWorkMode2.State.ACTIVE
                    gen3CheckBox.isChecked = data.gen3() == SystemWorkMode2.State.ACTIVE
                    gen4CheckBox.isChecked = data.gen4() == SystemWorkMode2.State.ACTIVE
                    gen5CheckBox.isChecked = data.gen5() == SystemWorkMode2.State.ACTIVE
                    gen6CheckBox.isChecked = data.gen6() == SystemWorkMode2.State.ACTIVE
                    // Period n runs from time n to time n+1, and period 6 wraps back to time1. For
                    // example, if time2 reads "06:00", period 1 stops and period 2 starts at
                    // "06:00". saveData reads back only the six start labels, so this layout
                    // round-trips.
                    timeStart1TextView.text = data.time1()
                    timeStop1TextView.text = data.time2()
                    timeStart2TextView.text = data.time2()
                    timeStop2TextView.text = data.time3()
                    timeStart3TextView.text = data.time3()
                    timeStop3TextView.text = data.time4()
                    timeStart4TextView.text = data.time4()
                    timeStop4TextView.text = data.time5()
                    timeStart5TextView.text = data.time5()
                    timeStop5TextView.text = data.time6()
                    timeStart6TextView.text = data.time6()
                    timeStop6TextView.text = data.time1()
                    power1EditText.setText(data.power1().toString())
                    power2EditText.setText(data.power2().toString())
                    power3EditText.setText(data.power3().toString())
                    power4EditText.setText(data.power4().toString())
                    power5EditText.setText(data.power5().toString())
                    power6EditText.setText(data.power6().toString())
                    // Battery fields show each value's percent or voltage depending on the battery
                    // type read above. For a null or other type they keep whatever text they had.
                    if (BatteryConstants.BatteryType.USE_BATT_PER == batterySet1WorkMode
                        || BatteryConstants.BatteryType.LITHIUM == batterySet1WorkMode
                    ) {
                        battery1EditText.setText(data.battery1Value().displayPercent().toString())
                        battery2EditText.setText(data.battery2Value().displayPercent().toString())
                        battery3EditText.setText(data.battery3Value().displayPercent().toString())
                        battery4EditText.setText(data.battery4Value().displayPercent().toString())
                        battery5EditText.setText(data.battery5Value().displayPercent().toString())
                        battery6EditText.setText(data.battery6Value().displayPercent().toString())
                    } else if (BatteryConstants.BatteryType.USE_BATT_V == batterySet1WorkMode
                        || BatteryConstants.BatteryType.NO_BATT == batterySet1WorkMode
                    ) {
                        battery1EditText.setText(data.battery1Value().displayVoltage().toString())
                        battery2EditText.setText(data.battery2Value().displayVoltage().toString())
                        battery3EditText.setText(data.battery3Value().displayVoltage().toString())
                        battery4EditText.setText(data.battery4Value().displayVoltage().toString())
                        battery5EditText.setText(data.battery5Value().displayVoltage().toString())
                        battery6EditText.setText(data.battery6Value().displayVoltage().toString())
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initListener. After destruction, the receiver no
        // longer gets broadcasts, so it no longer calls updateDataUI or sendQuery.
        requireContext().unregisterReceiver(dataReceiver)
    }
}
