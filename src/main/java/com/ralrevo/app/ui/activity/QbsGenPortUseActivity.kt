/*
 * Shows and edits a device's generator-port settings over Bluetooth. On start, initData takes the
 * BluetoothQueenbee from the intent and fills the form from rows cached in the local database
 * under keys built from its macId. It then asks BluetoothService to send a query frame. The
 * broadcast receiver re-reads the cache when a "qb_data_0006" broadcast carries the same macId,
 * and queries again one second after a successful "qb_data_save" with CODE_8006. Saving goes
 * through a confirmation dialog, then saveData checks the fields that can be edited, fills the
 * others from the last loaded genPortUse and hands the encoded frame to BluetoothService.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import alarm.DeviceInfoTransData
import alarm.GnePortUse
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsGenPortUseBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax
import com.ralrevo.app.view.XRadioGroup
import app.frames.GnePortUseFrame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import protocol.QueenbeeDataType
import protocol.ProtocolCode

class QbsGenPortUseActivity : BaseActivity() {

    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson: Gson by lazy { Gson() }
    /**
     * Device passed in by the launching intent; if the extra is missing it stays null, and then no
     * load, query or save happens, because each of those paths starts from its macId or device
     * address.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    private val viewBinding: ActivityQbsGenPortUseBinding by lazy {
        ActivityQbsGenPortUseBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.statusBar)
    }

    /**
     * Handles the two actions registered in initListener. For "qb_data_0006" the long extra is
     * turned into decimal text and matched against macId, so broadcasts for other devices are
     * ignored; a missing extra reads as 0 and matches only a macId of "0".
     */
    private val dataReceiver = object : BroadcastReceiver() {
        @SuppressLint("UseKtx")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "qb_data_0006" -> {
                    val data = intent.getLongExtra("data", 0L)
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        hideLoading()
                        updateDataUI(data.toString())
                    }
                }

                "qb_data_save" -> {
                    // On a save acknowledgement whose code is CODE_8006 and whose boolean extra is
                    // true, a new query is sent after one second so a fresh read follows the save.
                    val code = intent.getIntExtra("code", 0)
                    if (code != null) {
                        if (code == ProtocolCode.CODE_8006.code) {
                            val data = intent.getBooleanExtra("data", false)
                            if (data) {
                                // The delay runs in a coroutine, so onReceive returns at once.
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

    override fun initData() {
        super.initData()
        // The typed getParcelableExtra is used on API 33 and up, and the older untyped call below
        // that.
        bluetoothQueenbee =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(
                "bluetoothQueenbee",
                BluetoothQueenbee::class.java
            ) else intent.getParcelableExtra(
                "bluetoothQueenbee"
            )
        // Cached values are shown first, then a query is sent; its reply arrives later through
        // dataReceiver, which refreshes the form from the cache again.
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
            sendQuery()
        }
    }

    /**
     * Last configuration read from the cache. saveData copies fields of the modes not selected
     * from it, and sendQuery shows the loading state only while it is null.
     */
    private var genPortUse: GnePortUse? = null

    /**
     * Runs on scope and reads two cached rows on Dispatchers.IO, keyed as "<macId>:<type code>",
     * then applies them when the reads return. A row that is missing, has null data or fails to
     * parse as JSON gives null, and that part of the form is left as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDataUI(data: String) {
        scope.launch {
            // ratePower from the device info row chooses the cap for both power fields; null
            // leaves the filters from initView in place.
            val deviceType: Double? = withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao()
                    .getById("$data:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")
                    ?.let {
                        it.data?.let { data1 ->
                            runCatching {
                                gson.fromJson(
                                    data1,
                                    DeviceInfoTransData::class.java
                                )?.ratePower
                            }.getOrNull()
                        }
                    }
            }
            // Limit the power inputs to the device's rated power
            if (deviceType != null) {
                // Matching uses exact Double equality, so for example 5.0 sets both filters to
                // InputFilterMinMax(5500.0), while 5.5 or any value not listed matches no branch
                // and keeps the 11000.0 filters from initView.
                if (deviceType == 3.0) {
                    viewBinding.generatorInputRatedPowerEditText.filters =
                        arrayOf(InputFilterMinMax(3300.0))
                    viewBinding.smartLoadOutputEditText.filters =
                        arrayOf(InputFilterMinMax(3300.0))
                } else if (deviceType == 5.0) {
                    viewBinding.generatorInputRatedPowerEditText.filters =
                        arrayOf(InputFilterMinMax(5500.0))
                    viewBinding.smartLoadOutputEditText.filters =
                        arrayOf(InputFilterMinMax(5500.0))
                } else if (deviceType == 6.0) {
                    viewBinding.generatorInputRatedPowerEditText.filters =
                        arrayOf(InputFilterMinMax(6600.0))
                    viewBinding.smartLoadOutputEditText.filters =
                        arrayOf(InputFilterMinMax(6600.0))
                } else if (deviceType == 8.0) {
                    viewBinding.generatorInputRatedPowerEditText.filters =
                        arrayOf(InputFilterMinMax(8800.0))
                    viewBinding.smartLoadOutputEditText.filters =
                        arrayOf(InputFilterMinMax(8800.0))
                } else if (deviceType == 10.0) {
                    viewBinding.generatorInputRatedPowerEditText.filters =
                        arrayOf(InputFilterMinMax(11000.0))
                    viewBinding.smartLoadOutputEditText.filters =
                        arrayOf(InputFilterMinMax(11000.0))
                }
            }
            // Same lookup and fallback to null for the GEN_PORT_USE row.
            val genPortUseInfo = withContext(Dispatchers.IO) {
                database.localQueenbeeDataDao()
                    .getById("$data:${QueenbeeDataType.GEN_PORT_USE.code}")?.let {
                        it.data
                            ?.let { data1 ->
                                runCatching {
                                    gson.fromJson(data1, GnePortUse::class.java)
                                }.getOrNull()
                            }
                    }
            }
            if (genPortUseInfo != null) {
                // Stored before the form is filled, so saveData has values for the fields the user
                // cannot edit.
                genPortUse = genPortUseInfo
                // Phase selects one of three radio buttons; any phase other than the two named
                // ones, NULL included, selects "none".
                when (genPortUseInfo.phase) {
                    GnePortUse.Phase.GENERATOR_INPUT_RATED_POWER -> {
                        viewBinding.generatorInputRatedPowerRadioButton.isChecked = true
                        viewBinding.smartLoadOutputRadioButton.isChecked = false
                        viewBinding.noneRadioButton.isChecked = false
                    }

                    GnePortUse.Phase.SMART_LOAD_OUTPUT -> {
                        viewBinding.generatorInputRatedPowerRadioButton.isChecked = false
                        viewBinding.smartLoadOutputRadioButton.isChecked = true
                        viewBinding.noneRadioButton.isChecked = false
                    }

                    else -> {
                        viewBinding.generatorInputRatedPowerRadioButton.isChecked = false
                        viewBinding.smartLoadOutputRadioButton.isChecked = false
                        viewBinding.noneRadioButton.isChecked = true
                    }
                }
                // Each switch is on only when its stored Scale is ACTIVE; any other value turns it
                // off.
                viewBinding.generatorConnectToGridInputSwitchButton.isChecked =
                    genPortUseInfo.connectToGrid == GnePortUse.Scale.ACTIVE
                viewBinding.onGridAlwaysOnSwitchButton.isChecked =
                    genPortUseInfo.onGridAlwaysOn == GnePortUse.Scale.ACTIVE
                // The text set here is what saveData parses back when the matching mode is
                // selected, so values are kept unless the user edits them.
                viewBinding.generatorInputRatedPowerEditText.setText(
                    genPortUseInfo.generatorInputRatedPower.toString())
                viewBinding.smartLoadOutputEditText.setText(
                    genPortUseInfo.smartLoadOutput.toString())
                viewBinding.offVoltEditText.setText(
                    genPortUseInfo.offVolt.toString())
                viewBinding.offSocEditText.setText(
                    genPortUseInfo.offSoc.toString())
                viewBinding.onVoltEditText.setText(
                    genPortUseInfo.onVolt.toString())
                viewBinding.onSocEditText.setText(
                    genPortUseInfo.onSoc.toString())
            }
        }
    }

    /**
     * Wires the back button, the mode radio group and the save button, then registers
     * dataReceiver; onDestroy unregisters it, so the two calls must stay paired.
     */
    @SuppressLint("CheckResult", "UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
            .setTypeface(pingfangMedium)
        // Only the editing state changes here: generator mode enables its power field alone,
        // smart-load mode enables the five smart-load fields, and none disables all six. saveData
        // decides what to check from the radio buttons' isChecked, not from these enabled flags.
        viewBinding.genPortUseXRadioGroup.setOnCheckedChangeListener(object :
            XRadioGroup.OnCheckedChangeListener {
            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onCheckedChanged(radioGroup: XRadioGroup, i: Int) {
                // Each field's background changes with its enabled flag, edit_text_shape when it
                // can be edited and edit_text_shape_not when it cannot.
                if (i == viewBinding.generatorInputRatedPowerRadioButton.id) {
                    viewBinding.generatorInputRatedPowerEditText.isEnabled = true
                    viewBinding.generatorInputRatedPowerEditText.setBackgroundResource(R.drawable.edit_text_shape)
                    viewBinding.smartLoadOutputEditText.isEnabled = false
                    viewBinding.smartLoadOutputEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.offVoltEditText.isEnabled = false
                    viewBinding.offVoltEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.offSocEditText.isEnabled = false
                    viewBinding.offSocEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.onVoltEditText.isEnabled = false
                    viewBinding.onVoltEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.onSocEditText.isEnabled = false
                    viewBinding.onSocEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                } else if (i == viewBinding.smartLoadOutputRadioButton.id) {
                    viewBinding.generatorInputRatedPowerEditText.isEnabled = false
                    viewBinding.generatorInputRatedPowerEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.smartLoadOutputEditText.isEnabled = true
                    viewBinding.smartLoadOutputEditText.setBackgroundResource(R.drawable.edit_text_shape)
                    viewBinding.offVoltEditText.isEnabled = true
                    viewBinding.offVoltEditText.setBackgroundResource(R.drawable.edit_text_shape)
                    viewBinding.offSocEditText.isEnabled = true
                    viewBinding.offSocEditText.setBackgroundResource(R.drawable.edit_text_shape)
                    viewBinding.onVoltEditText.isEnabled = true
                    viewBinding.onVoltEditText.setBackgroundResource(R.drawable.edit_text_shape)
                    viewBinding.onSocEditText.isEnabled = true
                    viewBinding.onSocEditText.setBackgroundResource(R.drawable.edit_text_shape)
                } else if (i == viewBinding.noneRadioButton.id) {
                    viewBinding.generatorInputRatedPowerEditText.isEnabled = false
                    viewBinding.generatorInputRatedPowerEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.smartLoadOutputEditText.isEnabled = false
                    viewBinding.smartLoadOutputEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.offVoltEditText.isEnabled = false
                    viewBinding.offVoltEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.offSocEditText.isEnabled = false
                    viewBinding.offSocEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.onVoltEditText.isEnabled = false
                    viewBinding.onVoltEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                    viewBinding.onSocEditText.isEnabled = false
                    viewBinding.onSocEditText.setBackgroundResource(R.drawable.edit_text_shape_not)
                }
            }
        })
        // The dialog is not cancelable, so it closes only through its buttons; the positive button
        // passes the macId to saveData. With no macId the button does nothing.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.run {
                MaterialDialog.Builder(this@QbsGenPortUseActivity)
                    .iconRes(R.drawable.update_firmware_red_button)
                    .title(R.string.save)
                    .content(R.string.save_and_apply_new_configuration)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive { dialog: MaterialDialog, _: DialogAction ->
                        saveData(this)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_0006")
        intentFilter.addAction("qb_data_save")

        // Both actions share one receiver. On API 33 and up it is registered as not exported, so
        // broadcasts from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(dataReceiver, intentFilter)
        }
    }

    /**
     * Builds one GnePortUse from the form and sends it. Each numeric field is checked only when
     * its mode is selected; otherwise it comes from genPortUse or a default of 0, or 40.0 for the
     * voltages. The checks run in source order, and the first failure shows a toast and returns
     * from saveData through the inline let, so nothing is sent.
     */
    private fun saveData(macId: String) {
        val phase = when {
            viewBinding.generatorInputRatedPowerRadioButton.isChecked -> GnePortUse.Phase.GENERATOR_INPUT_RATED_POWER
            viewBinding.smartLoadOutputRadioButton.isChecked -> GnePortUse.Phase.SMART_LOAD_OUTPUT
            else -> GnePortUse.Phase.NULL
        }
        // Example: in generator mode an empty field gives null from toIntOrNull and stops the
        // save; in smart-load or none mode the text is ignored and the stored power is used, or 0
        // when nothing was loaded.
        val generatorInputRatedPower =
            viewBinding.generatorInputRatedPowerEditText.text.toString().toIntOrNull()
                .let {
                    if (viewBinding.generatorInputRatedPowerRadioButton.isChecked) {
                        if (it == null || it < 0) {
                            xToasts(
                                getString(R.string.invalid_value) + " " + getString(R.string.generator_rated_input_power),
                                0
                            )
                            return
                        }
                        it
                    } else {
                        genPortUse?.generatorInputRatedPower ?: 0
                    }
                }
        val connectToGrid = if (viewBinding.generatorConnectToGridInputSwitchButton.isChecked) {
            GnePortUse.Scale.ACTIVE
        } else GnePortUse.Scale.NEGATIVE
        // Smart-load power follows the same rule, checked only in smart-load mode.
        val smartLoadOutput = viewBinding.smartLoadOutputEditText.text.toString().toIntOrNull()
            .let {
                if (viewBinding.smartLoadOutputRadioButton.isChecked) {
                    if (it == null || it < 0) {
                        xToasts(
                            getString(R.string.invalid_value) + " " + getString(R.string.smart_load_output),
                            0
                        )
                        return
                    }
                    it
                } else {
                    genPortUse?.smartLoadOutput ?: 0
                }
            }
        val onGridAlwaysOn = if (viewBinding.onGridAlwaysOnSwitchButton.isChecked) {
            GnePortUse.Scale.ACTIVE
        } else GnePortUse.Scale.NEGATIVE
        // Voltages must parse as a number of at least 40.0. Example: "35" gives 35.0, which is
        // below 40.0, so the save stops with a toast.
        val offVolt = viewBinding.offVoltEditText.text.toString().toDoubleOrNull()
            .let {
                if (viewBinding.smartLoadOutputRadioButton.isChecked) {
                    if (it == null || it < 40.0) {
                        xToasts(
                            getString(R.string.invalid_value) + " " + getString(R.string.off_voltage) + " V",
                            0
                        )
                        return
                    }
                    it
                } else {
                    genPortUse?.offVolt ?: 40.0
                }
            }
        val onVolt = viewBinding.onVoltEditText.text.toString().toDoubleOrNull()
            .let {
                if (viewBinding.smartLoadOutputRadioButton.isChecked) {
                    if (it == null || it < 40.0) {
                        xToasts(
                            getString(R.string.invalid_value) + " " + getString(R.string.on_voltage) + " V",
                            0
                        )
                        return
                    }
                    it
                } else {
                    genPortUse?.onVolt ?: 40.0
                }
            }
        // SoC values need only parse as an integer of at least 0.
        val offSoc = viewBinding.offSocEditText.text.toString().toIntOrNull()
            .let {
                if (viewBinding.smartLoadOutputRadioButton.isChecked) {
                    if (it == null || it < 0) {
                        xToasts(
                            getString(R.string.invalid_value) + " " + getString(R.string.off_voltage) + " %",
                            0
                        )
                        return
                    }
                    it
                } else {
                    genPortUse?.offSoc ?: 0
                }
            }
        val onSoc = viewBinding.onSocEditText.text.toString().toIntOrNull()
            .let {
                if (viewBinding.smartLoadOutputRadioButton.isChecked) {
                    if (it == null || it < 0) {
                        xToasts(
                            getString(R.string.invalid_value) + " " + getString(R.string.on_voltage) + " %",
                            0
                        )
                        return
                    }
                    it
                } else {
                    genPortUse?.onSoc ?: 0
                }
            }

        // Fields go in constructor order, with the voltages wrapped by Bias.of and the SoC values
        // by Count.of. macId.toLong() throws NumberFormatException unless macId is a decimal
        // number, the same form dataReceiver compares against.
        GnePortUseFrame(GnePortUse(
            macId.toLong(),
            phase,
            generatorInputRatedPower,
            connectToGrid,
            smartLoadOutput,
            onGridAlwaysOn,
            GnePortUse.Bias.of(offVolt),
            GnePortUse.Bias.of(onVolt),
            GnePortUse.Count.of(offSoc),
            GnePortUse.Count.of(onSoc),
            null
        )).frame.let {
            // The frame is sent only when the device has an address; otherwise saveData ends
            // without a message after its checks. The device's reply comes back as a
            // "qb_data_save" broadcast, which leads to a new query.
            bluetoothQueenbee?.device?.address?.let { mac ->
                startService(Intent(
                    this@QbsGenPortUseActivity,
                    BluetoothService::class.java
                ).apply {
                    putExtra("mac", mac)
                    putExtra("data", it)
                    action = "ACTION_SEND_DATA_GNE_M"
                })
                xToasts(
                    R.string.data_loading,
                    1
                )
            }
        }
    }

    /**
     * Asks BluetoothService to send GnePortUseFrame.header to the device address, using the same
     * action as a save; the results come back as broadcasts handled by dataReceiver. It is called
     * from initData and after a confirmed save.
     */
    fun sendQuery() {
        bluetoothQueenbee?.device?.address?.let {
            startService(Intent(
                this@QbsGenPortUseActivity,
                BluetoothService::class.java
            ).apply {
                putExtra("mac", it)
                putExtra("data", GnePortUseFrame.header)
                action = "ACTION_SEND_DATA_GNE_M"
            })
            // Loading feedback is shown only while nothing has been loaded yet; a later
            // "qb_data_0006" for this device calls hideLoading.
            if (genPortUse == null) {
                xToasts(R.string.data_loading, 1)
                showLoading(5555)
            }
        }
    }

    /**
     * Sets the starting filters before any cache read: 11000.0 for both power fields, 60.0 for the
     * voltages and 100.0 for SoC. updateDataUI may later replace the power filters, since
     * assigning filters overwrites the whole array.
     */
    override fun initView() {
        super.initView()
        viewBinding.generatorInputRatedPowerEditText.filters =
            arrayOf(InputFilterMinMax(11000.0))
        viewBinding.smartLoadOutputEditText.filters =
            arrayOf(InputFilterMinMax(11000.0))

        viewBinding.offVoltEditText.filters =
            arrayOf(InputFilterMinMax(60.0))

        viewBinding.offSocEditText.filters =
            arrayOf(InputFilterMinMax(100.0))

        viewBinding.onVoltEditText.filters =
            arrayOf(InputFilterMinMax(60.0))

        viewBinding.onSocEditText.filters =
            arrayOf(InputFilterMinMax(100.0))
    }

    /**
     * Removes the receiver registered in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(dataReceiver)
    }

    companion object {
        private const val TAG = "QbsGenPortUseActivity"
    }
}
