/*
 * Shows and edits a device's gen and grid charging settings, held as a BatterySet2 record, and
 * exchanges them with the device through BluetoothService. On start it fills the form from the
 * cached BatterySet2 and device-info JSON stored in the local database under the device's macId,
 * and loadData asks the service to send a query frame. dataReceiver re-reads that cache when a
 * matching "qb_data_0003" broadcast arrives, and queries again one second after a successful
 * "qb_data_save" with CODE_8003. Saving checks the enabled fields, takes values for disabled
 * groups from the cached record, and sends the encoded BatterySet2Frame. The receiver is
 * registered in initListener and unregistered in onDestroy.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import alarm.BatterySet2
import alarm.DeviceInfoTransData
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.frames.BatterySet2Frame
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsBatterySetting2Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import protocol.QueenbeeDataType
import protocol.ProtocolCode

/**
 * bluetoothQueenbee supplies macId, which is the cache key and the frame id, and device.address,
 * which is the Bluetooth target; when either is null, the matching load, save or query step does
 * nothing.
 */
class QbsBatterySetting2Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment()  {

    companion object {
        private const val TAG = "QbsBatterySetting2Fragment"
    }

    private lateinit var viewBinding: FragmentQbsBatterySetting2Binding
    /**
     * The last record read from the cache. saveData takes the values for disabled groups from it,
     * and while it is null each sendQuery shows a loading indicator.
     */
    private var batterySet2: BatterySet2? = null

    /**
     * Lazy, and first used inside updateDataUI, so the fragment must be attached by then because
     * requireActivity throws otherwise.
     */
    private val database by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }

    private val gson by lazy {
        Gson()
    }

    override fun bindView( inflater: LayoutInflater,
                           container: ViewGroup?
    ): View {
        viewBinding = FragmentQbsBatterySetting2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Fills the form from whatever is already cached, before any reply to the query arrives.
        bluetoothQueenbee?.macId?.let { updateDataUI(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        // saveData runs only from the dialog's positive button; cancelable(false) means the user
        // must pick a button to close it.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.drawable.svg_35)
                    .title(R.string.text_133)
                    .content(R.string.text_32)
                    .positiveText(R.string.text_71)
                    .negativeText(R.string.text_70)
                    .onPositive { dialog, _ ->
                        saveData(macId)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        // Turns the five gen fields on or off together. The listener also runs when updateDataUI
        // sets isChecked, since CompoundButton notifies on every change of state; assigning the
        // value it already has notifies nothing.
        viewBinding.genChargeCheckBox.setOnCheckedChangeListener { button, b ->
            if (b) {
                viewBinding.genStartPreEditText.isEnabled = true
                viewBinding.genStartPreEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.genMaxAEditText.isEnabled = true
                viewBinding.genMaxAEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.genStartVEditText.isEnabled = true
                viewBinding.genStartVEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.genMaxRunTimeEditText.isEnabled = true
                viewBinding.genMaxRunTimeEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.genCooldownTimeEditText.isEnabled = true
                viewBinding.genCooldownTimeEditText.setBackgroundResource(R.drawable.bg_input_text)
            } else {
                viewBinding.genStartPreEditText.isEnabled = false
                viewBinding.genStartPreEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.genMaxAEditText.isEnabled = false
                viewBinding.genMaxAEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.genStartVEditText.isEnabled = false
                viewBinding.genStartVEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.genMaxRunTimeEditText.isEnabled = false
                viewBinding.genMaxRunTimeEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.genCooldownTimeEditText.isEnabled = false
                viewBinding.genCooldownTimeEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)
            }
        }
        // The same switch for the grid group, which has only three fields.
        viewBinding.gridChargeCheckBox.setOnCheckedChangeListener { button, b ->
            if (b) {
                viewBinding.gridStartPreEditText.isEnabled = true
                viewBinding.gridStartPreEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.gridStartVEditText.isEnabled = true
                viewBinding.gridStartVEditText.setBackgroundResource(R.drawable.bg_input_text)

                viewBinding.gridMaxAEditText.isEnabled = true
                viewBinding.gridMaxAEditText.setBackgroundResource(R.drawable.bg_input_text)
            } else {
                viewBinding.gridStartPreEditText.isEnabled = false
                viewBinding.gridStartPreEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.gridStartVEditText.isEnabled = false
                viewBinding.gridStartVEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)

                viewBinding.gridMaxAEditText.isEnabled = false
                viewBinding.gridMaxAEditText.setBackgroundResource(R.drawable.bg_qb_setting_voltage_pre_off)
            }
        }
        // Listens for device data and save results. From API 33 an export flag is required, and
        // RECEIVER_EXPORTED also lets other apps' broadcasts reach this receiver. onDestroy
        // unregisters it once, so initListener must have run exactly once on this instance;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_0003")
        intentFilter.addAction("qb_data_save")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, intentFilter)
        }
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val action = intent.action ?: return
            if (action == "qb_data_0003") {
                // The "data" extra is read as a Long and turned into its decimal text, then
                // compared with macId, so macId must be that decimal form, as the macId.toLong()
                // in saveData also needs. For example, data 123456 matches only macId "123456". A
                // missing extra reads as 0 and matches only "0".
                val data = intent.getLongExtra("data", 0)
                val macId = data.toString()
                if (macId == bluetoothQueenbee?.macId) {
                    (requireActivity() as BaseActivity).hideLoading()
                    updateDataUI(data.toString())
                }
            } else if (action == "qb_data_save") {
                val code = intent.getIntExtra("code", 0)
                // getIntExtra returns 0 when the code is missing, so only a reply that carries
                // CODE_8003 and a true "data" value starts the new query.
                if (code!=null && code == ProtocolCode.CODE_8003.code) {
                    val isSaveOk = intent.getBooleanExtra("data", false)
                    if (isSaveOk) {
                        // Give the device a moment to apply the settings before querying them again
                        scope.launch {
                            // The fragment may be detached during this wait; sendQuery's isAdded
                            // check then makes the call do nothing.
                            delay(1000)
                            sendQuery()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // Each field gets a single InputFilterMinMax built with one value: 100.0 for the start
        // percentage fields, 60.0 for the start voltage fields and 190.0 for the current fields.
        // updateDataUI may later replace the current filters with ones chosen from the cached
        // voltage.
        viewBinding.genStartPreEditText.filters = arrayOf(InputFilterMinMax(100.0))
        viewBinding.gridStartPreEditText.filters = arrayOf(InputFilterMinMax(100.0))
        viewBinding.genStartVEditText.filters = arrayOf(InputFilterMinMax(60.0))
        viewBinding.gridStartVEditText.filters = arrayOf(InputFilterMinMax(60.0))
        viewBinding.genMaxAEditText.filters = arrayOf(InputFilterMinMax(190.0))
        viewBinding.gridMaxAEditText.filters = arrayOf(InputFilterMinMax(190.0))
    }

    override fun loadData() {
        // Only asks the device for fresh settings; the form itself is filled from the cache in
        // initData and again by the receiver.
        sendQuery()
    }


    /**
     * Checks the form and sends a complete BatterySet2 to the device. Each numeric field is parsed
     * only when its group's charge box is checked; an unparsable value or one below its floor
     * shows a toast and returns, so nothing is sent. When the box is unchecked, the cached value
     * is used, or 0 or 40.0 when nothing is cached. For example, with gen checked and "38.5" typed
     * as the start voltage, 38.5 < 40 stops the save.
     */
    private fun saveData(macId: String) {
        // The four Rate flags come straight from their checkboxes; the two signal boxes do not
        // enable or disable any field.
        val chargeSignal = if(viewBinding.genChargeCheckBox.isChecked) BatterySet2.Rate.ACTIVE else BatterySet2.Rate.NEGATIVE
        val discharageSignal = if(viewBinding.genSignalCheckBox.isChecked) BatterySet2.Rate.ACTIVE else BatterySet2.Rate.NEGATIVE
        val gridCharge = if(viewBinding.gridChargeCheckBox.isChecked) BatterySet2.Rate.ACTIVE else BatterySet2.Rate.NEGATIVE
        val gridSignal = if(viewBinding.gridSignalCheckBox.isChecked) BatterySet2.Rate.ACTIVE else BatterySet2.Rate.NEGATIVE

        // Parsed as an Int, so a typed "50.5" gives null and shows the toast.
        val genStartPre = viewBinding.genStartPreEditText.text.toString().toIntOrNull()
        val genStartPreFinal = if(viewBinding.genChargeCheckBox.isChecked) {
            if(genStartPre != null && genStartPre >= 0) genStartPre else {
                xToasts(getString(2131952719) + " " + getString(2131952774) + " %", 0)
                return
            }
        } else {
            batterySet2?.genStartPre ?: 0
        }

        val genCutoffPre = viewBinding.genMaxAEditText.text.toString().toIntOrNull()
        val genCutoffPreFinal = if(viewBinding.genChargeCheckBox.isChecked) {
            if(genCutoffPre != null && genCutoffPre >= 0) genCutoffPre else {
                xToasts(getString(2131952719) + " " + getString(2131952243) + " A", 0)
                return
            }
        } else {
            batterySet2?.genMaxA ?: 0
        }

        val genStartV = viewBinding.genStartVEditText.text.toString().toDoubleOrNull()
        val genStartVFinal = if(viewBinding.genChargeCheckBox.isChecked) {
            if(genStartV != null && genStartV >= 40) genStartV else {
                xToasts(getString(2131952719) + " " + getString(2131952774) + " V", 0)
                return
            }
        } else {
            batterySet2?.genStartV ?: 40.0
        }

        // The value from genMaxRunTimeEditText is parsed as a Double, must be at least 0, and
        // later goes through Gain.of.
        val genCutoffV = viewBinding.genMaxRunTimeEditText.text.toString().toDoubleOrNull()
        val genCutoffVFinal = if(viewBinding.genChargeCheckBox.isChecked) {
            if(genCutoffV != null && genCutoffV >= 0) genCutoffV else {
                xToasts(getString(2131952719) + " " + getString(2131952248), 0)
                return
            }
        } else {
            batterySet2?.genMaxRunTime ?: 0.0
        }

        val genDelay = viewBinding.genCooldownTimeEditText.text.toString().toDoubleOrNull()
        val genDelayFinal = if(viewBinding.genChargeCheckBox.isChecked) {
            if(genDelay != null && genDelay >= 0) genDelay else {
                xToasts(getString(2131952719) + " " + getString(2131951946), 0)
                return
            }
        } else {
            batterySet2?.genCooldownTime ?: 0.0
        }

        val gridStartPre = viewBinding.gridStartPreEditText.text.toString().toIntOrNull()
        val gridStartPreFinal = if(viewBinding.gridChargeCheckBox.isChecked) {
            if(gridStartPre != null && gridStartPre >= 0) gridStartPre else {
                xToasts(getString(2131952719) + " " + getString(2131952774) + " %", 0)
                return
            }
        } else {
            batterySet2?.gridStartPre ?: 0
        }

        val gridCutoffPre = viewBinding.gridMaxAEditText.text.toString().toIntOrNull()
        val gridCutoffPreFinal = if(viewBinding.gridChargeCheckBox.isChecked) {
            if(gridCutoffPre != null && gridCutoffPre >= 0) gridCutoffPre else {
                xToasts(getString(2131952719) + " " + getString(2131952243) + " A", 0)
                return
            }
        } else {
            batterySet2?.gridMaxA ?: 0
        }

        val gridStartV = viewBinding.gridStartVEditText.text.toString().toDoubleOrNull()
        val gridStartVFinal = if(viewBinding.gridChargeCheckBox.isChecked) {
            if(gridStartV != null && gridStartV >= 40) gridStartV else {
                xToasts(getString(2131952719) + " " + getString(2131952774) + " V", 0)
                return
            }
        } else {
            batterySet2?.gridStartV ?: 40.0
        }

        // Arguments are positional and must follow BatterySet2's constructor order. The percentage
        // values go through Index.of, the Double values through Gain.of, and the two current
        // values are passed as plain Ints. macId.toLong() throws NumberFormatException if macId is
        // not a decimal number.
        val frame = BatterySet2Frame(
            BatterySet2(
                macId.toLong(),
                chargeSignal,
                discharageSignal,
                gridCharge,
                gridSignal,
                BatterySet2.Index.of(genStartPreFinal),
                genCutoffPreFinal,
                BatterySet2.Gain.of(genStartVFinal),
                BatterySet2.Gain.of(genCutoffVFinal),
                BatterySet2.Gain.of(genDelayFinal),
                BatterySet2.Index.of(gridStartPreFinal),
                gridCutoffPreFinal,
                BatterySet2.Gain.of(gridStartVFinal)
            )
        ).frame
        // The toast shows only when a device address exists and the frame was handed to the
        // service. The device's answer comes back later as a "qb_data_save" broadcast.
        bluetoothQueenbee?.device?.address?.let {
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", it)
            intent.putExtra("data", frame)
            intent.setAction("ACTION_SEND_DATA_GNE_M")
            requireContext().startService(intent)
            xToasts(R.string.text_90, 1)
        }
    }

    /**
     * Sends only BatterySet2Frame's header as the query. It can be called from the delayed
     * coroutine in dataReceiver, so isAdded and the activity check guard against a detached
     * fragment. The loading indicator appears only until the first record is cached, and the
     * receiver hides it on a matching "qb_data_0003".
     */
    internal fun sendQuery() {
        if (!isAdded) return
        if (activity != null) {
            bluetoothQueenbee?.device?.address?.let {
                var bs = Intent(requireActivity(), BluetoothService::class.java)
                bs.putExtra("mac", it)
                bs.putExtra("data", BatterySet2Frame.getHeader())
                bs.setAction("ACTION_SEND_DATA_GNE_M")
                requireContext().startService(bs)
                if(batterySet2 == null) {
                    xToasts(R.string.text_90, 1)
                    (requireActivity() as BaseActivity).showLoading(5555)
                }
            }
        }
    }

    /**
     * Reads two cached JSON records off the main thread, using keys built as macId, a colon and
     * the QueenbeeDataType code. For example, macId "123" gives "123:" followed by the code. A
     * missing row, null data or JSON that fails to parse all become null, and the step that needs
     * that record is skipped.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val voltage = withContext(Dispatchers.IO) {
                val item =
                    database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")
                if (item == null) {
                    null
                } else {
                    item.data?.let { gson.runCatching { fromJson(item.data, DeviceInfoTransData::class.java)?.voltage }.getOrNull() }
                }
            }
            // Chooses the current limit from the cached voltage: above 6.0, for example 12.0, the
            // filters use 190.0; at or below 6.0, for example 5.0, they use 135.0. With no voltage
            // cached, the filters set in initView stay.
            voltage?.let {
                if (it > 6.0) {
                    viewBinding.genMaxAEditText.filters =
                        arrayOf(InputFilterMinMax(190.0))
                    viewBinding.gridMaxAEditText.filters =
                        arrayOf(InputFilterMinMax(190.0))
                } else {
                    viewBinding.genMaxAEditText.filters =
                        arrayOf(InputFilterMinMax(135.0))
                    viewBinding.gridMaxAEditText.filters =
                        arrayOf(InputFilterMinMax(135.0))
                }
            }

            val item = withContext(Dispatchers.IO) {
                val item =
                    database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.BATTERY_SET2.code}")
                if (item == null) {
                    null
                } else {
                    item.data?.let { gson.runCatching { fromJson(item.data,BatterySet2::class.java) }.getOrNull() }
                }
            }
            item?.let {
                // Stored before the checkboxes are set, so saveData has fallback values even for
                // groups whose listener turns their fields off here.
                batterySet2 = it

                viewBinding.genChargeCheckBox.isChecked = it.chargeRate == BatterySet2.Rate.ACTIVE
                viewBinding.genSignalCheckBox.isChecked = it.signalRate == BatterySet2.Rate.ACTIVE

                viewBinding.gridChargeCheckBox.isChecked = it.gridChargeRate == BatterySet2.Rate.ACTIVE
                viewBinding.gridSignalCheckBox.isChecked = it.gridSignalRate == BatterySet2.Rate.ACTIVE

                viewBinding.genStartPreEditText.setText(it.genStartPre.toString())
                viewBinding.genMaxAEditText.setText(it.genMaxA.toString())
                viewBinding.genStartVEditText.setText(it.genStartV.toString())

                viewBinding.gridStartPreEditText.setText(it.gridStartPre.toString())
                viewBinding.gridMaxAEditText.setText(it.gridMaxA.toString())
                viewBinding.gridStartVEditText.setText(it.gridStartV.toString())

                viewBinding.genMaxRunTimeEditText.setText(it.genMaxRunTime.toString())
                viewBinding.genCooldownTimeEditText.setText(it.genCooldownTime.toString())
            }
        }
    }

    /**
     * Unregisters the receiver that initListener registered on the same context.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(dataReceiver)
    }
}
