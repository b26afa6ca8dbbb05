/*
 * Shows one device's grid-setting record, lets the user edit it, and sends it to the device over
 * Bluetooth. On start, the form is filled from the record stored in the local database under the
 * device's mac id. A query packet is also sent through BluetoothService. A broadcast receiver,
 * registered in initListener, refreshes the form when new data for this mac id arrives, and sends
 * the query again one second after the device confirms a save. Saving checks the form, builds a
 * TelemetryFrame, wraps it in a GridSet3Packet and hands the payload to the same service.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import alarm.TelemetryFrame
import alarm.TelemetryFrame.Calibration
import alarm.TelemetryFrame.ScaledValue
import alarm.TelemetryFrame.StatusCode
import app.frames.GridSet3Packet
import app.util.StringUtils.isBlank
import protocol.QueenbeeDataType
import protocol.ProtocolCode
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsGridSetting3Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QbsGridSetting3Fragment : BaseFragment {

    /**
     * Stores the device this screen works on. The value cannot change after construction, so every
     * database lookup, query and save uses this one device. When it is null, each of those paths
     * is skipped by its let block without any message.
     */
    constructor(bluetoothQueenbee: BluetoothQueenbee?) {
        this.bluetoothQueenbee = bluetoothQueenbee
    }

    /**
     * Delegates with null, which leaves the fragment without a device: initData loads nothing, and
     * sendQuery and saveData send nothing.
     */
    constructor() : this(null)

    val bluetoothQueenbee: BluetoothQueenbee?

    internal val database: AppDatabase by lazy { DatabaseProvider.getDatabase(requireActivity().applicationContext) }
    /**
     * Created on first use; updateDataUI uses it to turn the stored JSON text back into a
     * TelemetryFrame.
     */
    internal val gson: Gson by lazy { Gson() }

    /**
     * Assigned in bindView. Because it is lateinit, any listener or coroutine that reaches it
     * before bindView has run throws instead of seeing null.
     */
    private lateinit var viewBinding: FragmentQbsGridSetting3Binding
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsGridSetting3Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // The stored record is read only when both the device and its mac id are present;
        // otherwise the form keeps its layout defaults.
        bluetoothQueenbee?.macId?.let { updateDataUI(it) }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Wires the form listeners and registers the receiver. This registration is paired with the
     * single unregister in onDestroy. The lint suppression covers the two-argument register call
     * used below Android 13.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        viewBinding.saveShadowButton.setOnClickListener {
            // The confirmation dialog appears only when a device with a mac id is set. The dialog
            // is not cancelable, so the user has to pick yes or no.
            bluetoothQueenbee?.let { queenbee ->
                queenbee.macId?.let { macId ->
                    MaterialDialog.Builder(requireActivity())
                        .iconRes(R.drawable.ic_info_warning)
                        .title(R.string.title_dialog_warning)
                        .content(R.string.content_dialog_save_shadow_message)
                        .positiveText(R.string.button_yes)
                        .negativeText(R.string.button_no)
                        .onPositive { dialog: MaterialDialog, _: DialogAction ->
                            saveData(macId)
                            // The dialog is dismissed even when saveData returned early after a
                            // validation toast, so the user must tap save again after correcting
                            // the field.
                            dialog.dismiss()
                        }
                        .cancelable(false)
                        .show()
                }
            }
        }

        // Enables or disables the V1 to V4 and Q1 to Q4 fields as one group and swaps their
        // background to match. The listener also fires when updateDataUI sets isChecked, but only
        // if the state actually changes. Loaded data therefore drives the enabled state, while an
        // unchanged box leaves the layout's initial state in place.
        viewBinding.qvEnableCheckBox.setOnCheckedChangeListener { _, b ->
            if (b) {
                viewBinding.v1EditText.isEnabled = true
                viewBinding.v2EditText.isEnabled = true
                viewBinding.v3EditText.isEnabled = true
                viewBinding.v4EditText.isEnabled = true

                viewBinding.q1EditText.isEnabled = true
                viewBinding.q2EditText.isEnabled = true
                viewBinding.q3EditText.isEnabled = true
                viewBinding.q4EditText.isEnabled = true

                viewBinding.v1EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.v2EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.v3EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.v4EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)

                viewBinding.q1EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.q2EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.q3EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.q4EditText.setBackgroundResource(R.drawable.bg_edit_text_blue)

            } else {
                viewBinding.v1EditText.isEnabled = false
                viewBinding.v2EditText.isEnabled = false
                viewBinding.v3EditText.isEnabled = false
                viewBinding.v4EditText.isEnabled = false

                viewBinding.q1EditText.isEnabled = false
                viewBinding.q2EditText.isEnabled = false
                viewBinding.q3EditText.isEnabled = false
                viewBinding.q4EditText.isEnabled = false

                viewBinding.v1EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.v2EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.v3EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.v4EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)

                viewBinding.q1EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.q2EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.q3EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.q4EditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
            }
        }

        // Same enable-and-restyle pattern for the frequency start and stop fields, keyed to the fw
        // check box.
        viewBinding.fwEnableCheckBox.setOnCheckedChangeListener { _, b ->
            if (b) {
                viewBinding.freqStartEditText.isEnabled = true
                viewBinding.freqStopEditText.isEnabled = true

                viewBinding.freqStartEditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.freqStopEditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
            } else {
                viewBinding.freqStartEditText.isEnabled = false
                viewBinding.freqStopEditText.isEnabled = false

                viewBinding.freqStartEditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.freqStopEditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
            }
        }

        // Same pattern for the voltage start and stop fields, keyed to the vw check box.
        viewBinding.vwEnableCheckBox.setOnCheckedChangeListener { _, b ->
            if (b) {
                viewBinding.voltStartEditText.isEnabled = true
                viewBinding.voltStopEditText.isEnabled = true

                viewBinding.voltStartEditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
                viewBinding.voltStopEditText.setBackgroundResource(R.drawable.bg_edit_text_blue)
            } else {
                viewBinding.voltStartEditText.isEnabled = false
                viewBinding.voltStopEditText.isEnabled = false

                viewBinding.voltStartEditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
                viewBinding.voltStopEditText.setBackgroundResource(R.drawable.bg_edit_text_disabled)
            }
        }

        // The receiver listens for two actions: one carrying the mac id of newly stored data, and
        // one carrying the result of a save.
        val filter = IntentFilter()
        filter.addAction("qb_data_000E")
        filter.addAction("qb_data_save")

        // On Android 13 and later the receiver is registered as not exported, so it only receives
        // broadcasts sent from within the app. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }


    /**
     * Holds the last frame loaded from the database. While it is null, sendQuery shows the waiting
     * toast and the loading indicator. Nothing resets it after the first successful load, so later
     * queries run without that feedback.
     */
    private var gridSet3: TelemetryFrame? = null
    private val dataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "qb_data_000E" -> {
                    // The long extra carries the mac id of the device whose data was stored
                    val macId = intent.getLongExtra("data", 0).toString()
                    // The long extra is compared as its decimal string. For example, 123456
                    // becomes "123456", so the stored macId must use that same form to match. A
                    // missing extra gives "0", which matches no device unless its mac id is
                    // literally "0".
                    if (macId == bluetoothQueenbee?.macId) {
                        (requireActivity() as BaseActivity).hideLoading()
                        updateDataUI(macId)
                    }
                }


                "qb_data_save" -> {
                    // A missing code reads as 0, which fails the comparison below, so the re-query
                    // only follows a CODE_800E reply whose boolean data extra is true.
                    val code = intent.getIntExtra("code", 0)
                    // Query the device again shortly after it confirmed the save
                    if (code != null && code == ProtocolCode.CODE_800E.code && intent.getBooleanExtra("data", false)) {
                        // The one-second wait runs in a coroutine. When it ends, sendQuery checks
                        // isAdded again, so a fragment that was detached during the wait sends
                        // nothing.
                        scope.launch {
                            delay(1000L)
                            sendQuery()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each data load asks the device for its current grid settings instead of relying only on the
     * stored copy.
     */
    override fun loadData() {
        sendQuery()
    }

    /**
     * Sends the fixed GridSet3Packet header to the device's Bluetooth address through
     * BluetoothService. It returns early when the fragment is not attached or the device has no
     * address.
     */
    fun sendQuery(){
        if (!isAdded || activity == null) return
        bluetoothQueenbee?.device?.address?.let { address ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", address)
            intent.putExtra("data", GridSet3Packet.header)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)

            // The waiting feedback is shown only before any record has been loaded. Its loading
            // indicator is hidden again by the receiver when matching data arrives.
            if (gridSet3 == null) {
                xToasts(
                    R.string.text_wait_for_response,
                    Toast.LENGTH_LONG
                )
                (requireActivity() as BaseActivity).showLoading(5555L)
            }
        }
    }


    /**
     * Reads the three check boxes into StatusCode values and collects every field as text. An
     * enabled group requires all of its fields. A disabled group has its blank fields replaced by
     * "0" so that parsing still succeeds. The checks run in a fixed order and stop at the first
     * blank field, naming it in the toast.
     */
    private fun saveData(macId: String) {
        val qvn = if (viewBinding.qvEnableCheckBox.isChecked) StatusCode.ACTIVE else StatusCode.NEGATIVE
        val fwe = if (viewBinding.fwEnableCheckBox.isChecked) StatusCode.ACTIVE else StatusCode.NEGATIVE
        val vwe = if (viewBinding.vwEnableCheckBox.isChecked) StatusCode.ACTIVE else StatusCode.NEGATIVE

        var amp50 = viewBinding.v1EditText.text.toString()
        var amp33 = viewBinding.v2EditText.text.toString()
        var amp25 = viewBinding.v3EditText.text.toString()
        var amp20 = viewBinding.v4EditText.text.toString()

        var ph50 = viewBinding.q1EditText.text.toString()
        var ph33 = viewBinding.q2EditText.text.toString()
        var ph25 = viewBinding.q3EditText.text.toString()
        var ph20 = viewBinding.q4EditText.text.toString()

        if (viewBinding.qvEnableCheckBox.isChecked) {
            // With the group enabled, a blank V1 stops the save immediately: the toast reads the
            // missing-field message followed by " V1", and no later field is checked.
            if (isBlank(amp50)) {
                xToasts(getString(R.string.message_missing_field) + " V1", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(amp33)) {
                xToasts(getString(R.string.message_missing_field) + " V2", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(amp25)) {
                xToasts(getString(R.string.message_missing_field) + " V3", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(amp20)) {
                xToasts(getString(R.string.message_missing_field) + " V4", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(ph50)) {
                xToasts(getString(R.string.message_missing_field) + " Q1", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(ph33)) {
                xToasts(getString(R.string.message_missing_field) + " Q2", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(ph25)) {
                xToasts(getString(R.string.message_missing_field) + " Q3", Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(ph20)) {
                xToasts(getString(R.string.message_missing_field) + " Q4", Toast.LENGTH_SHORT)
                return
            }
        } else {
            // With the group disabled, a blank field still gets a number. For example, an empty V2
            // becomes "0" and parses to 0.0. Fields that already hold text are kept as typed and
            // are still sent.
            if (isBlank(amp50)) amp50 = "0"
            if (isBlank(amp33)) amp33 = "0"
            if (isBlank(amp25)) amp25 = "0"
            if (isBlank(amp20)) amp20 = "0"
            if (isBlank(ph50)) ph50 = "0"
            if (isBlank(ph33)) ph33 = "0"
            if (isBlank(ph25)) ph25 = "0"
            if (isBlank(ph20)) ph20 = "0"
        }

        var freqStart = viewBinding.freqStartEditText.text.toString()
        var freqEnd = viewBinding.freqStopEditText.text.toString()
        // Frequency fields follow the same rule: both are required when the fw box is checked, and
        // blanks become "0" when it is not.
        if (viewBinding.fwEnableCheckBox.isChecked) {
            if (isBlank(freqStart)) {
                xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_freq_start), Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(freqEnd)) {
                xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_freq_stop), Toast.LENGTH_SHORT)
                return
            }
        } else {
            if (isBlank(freqStart)) freqStart = "0"
            if (isBlank(freqEnd)) freqEnd = "0"
        }

        var voltStart = viewBinding.voltStartEditText.text.toString()
        var voltEnd = viewBinding.voltStopEditText.text.toString()
        // Voltage fields follow the same rule, keyed to the vw box.
        if (viewBinding.vwEnableCheckBox.isChecked) {
            if (isBlank(voltStart)) {
                xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_volt_start), Toast.LENGTH_SHORT)
                return
            }
            if (isBlank(voltEnd)) {
                xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_volt_stop), Toast.LENGTH_SHORT)
                return
            }
        } else {
            if (isBlank(voltStart)) voltStart = "0"
            if (isBlank(voltEnd)) voltEnd = "0"
        }

        // Both ramp-rate fields are required whether or not any check box is set.
        val calNormal = viewBinding.normalRampRateEditText.text.toString()
        if (isBlank(calNormal)) {
            xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_normal_ramp_rate), Toast.LENGTH_SHORT)
            return
        }
        val calSoft = viewBinding.softRampRateEditText.text.toString()
        if (isBlank(calSoft)) {
            xToasts(getString(R.string.message_missing_field) + " " + getString(R.string.text_soft_ramp_rate), Toast.LENGTH_SHORT)
            return
        }

        // macId and every field must parse as numbers; otherwise the save stops with a prompt.
        val mGridSet = try { TelemetryFrame(
            macId = macId.toLong(),
            qvn = qvn,
            fwe = fwe,
            vwe = vwe,
            amp50 = ScaledValue.from(amp50.toDouble()),
            amp33 = ScaledValue.from(amp33.toDouble()),
            amp25 = ScaledValue.from(amp25.toDouble()),
            amp20 = ScaledValue.from(amp20.toDouble()),
            ph50 = ScaledValue.from(ph50.toDouble()),
            ph33 = ScaledValue.from(ph33.toDouble()),
            ph25 = ScaledValue.from(ph25.toDouble()),
            ph20 = ScaledValue.from(ph20.toDouble()),
            freqStart = ScaledValue.from(freqStart.toDouble()),
            freqEnd = ScaledValue.from(freqEnd.toDouble()),
            voltStart = ScaledValue.from(voltStart.toDouble()),
            voltEnd = ScaledValue.from(voltEnd.toDouble()),
            calNormal = Calibration.from(calNormal.toDouble()),
            calSoft = Calibration.from(calSoft.toDouble())
        ) } catch (e: NumberFormatException) {
            xToasts(getString(R.string.message_missing_field), Toast.LENGTH_SHORT)
            return
        }

        // The frame is encoded into the byte payload by GridSet3Packet; this fragment only
        // forwards the result.
        val payload = GridSet3Packet(mGridSet).payload

        // The payload is sent only when the device and its address are present; otherwise the save
        // ends with no message. Unlike sendQuery, no loading indicator is shown, and the device's
        // reply arrives through the "qb_data_save" broadcast.
        bluetoothQueenbee?.let { queenbee ->
            queenbee.device?.let { device ->
                device.address?.let { mac ->
                    val intent = Intent(requireActivity(), BluetoothService::class.java)
                    intent.putExtra("mac", mac)
                    intent.putExtra("data", payload)
                    intent.action = "ACTION_SEND_DATA_GNE_M"
                    requireContext().startService(intent)
                    xToasts(
                        R.string.text_wait_for_response,
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
    }

    /**
     * Reads the stored record on the IO dispatcher and then fills the form. A missing row, missing
     * JSON, or JSON that fails to parse yields null. In that case the form and gridSet3 are left
     * untouched.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val data = withContext(Dispatchers.IO) {
                // The row key joins the mac id and the record type code with a colon, for example
                // "123456:" followed by the GRID_SET3 code.
                val local = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.GRID_SET3.code}")
                local?.data?.let { json -> runCatching { gson.fromJson(json, TelemetryFrame::class.java) }.getOrNull() }
            }
            if(data != null){
                gridSet3 = data
                // The check boxes are set before the text. Their listeners therefore switch each
                // group's enabled state first, and every field still receives its value whether or
                // not it ends up enabled.
                viewBinding.qvEnableCheckBox.isChecked = data.qvn == StatusCode.ACTIVE
                viewBinding.fwEnableCheckBox.isChecked = data.fwe == StatusCode.ACTIVE
                viewBinding.vwEnableCheckBox.isChecked = data.vwe == StatusCode.ACTIVE
                viewBinding.v1EditText.setText(data.amp50.toString())
                viewBinding.v2EditText.setText(data.amp33.toString())
                viewBinding.v3EditText.setText(data.amp25.toString())
                viewBinding.v4EditText.setText(data.amp20.toString())
                viewBinding.q1EditText.setText(data.ph50.toString())
                viewBinding.q2EditText.setText(data.ph33.toString())
                viewBinding.q3EditText.setText(data.ph25.toString())
                viewBinding.q4EditText.setText(data.ph20.toString())
                viewBinding.freqStartEditText.setText(data.freqStart.toString())
                viewBinding.freqStopEditText.setText(data.freqEnd.toString())
                viewBinding.voltStartEditText.setText(data.voltStart.toString())
                viewBinding.voltStopEditText.setText(data.voltEnd.toString())
                viewBinding.normalRampRateEditText.setText(data.calNormal.toString())
                viewBinding.softRampRateEditText.setText(data.calSoft.toString())
            }
        }
    }

    /**
     * Unregisters the receiver that initListener registered. requireContext throws if the fragment
     * is no longer attached at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(dataReceiver)
    }

    companion object { private const val TAG = "QbsGridSetting3Fragment" }
}
