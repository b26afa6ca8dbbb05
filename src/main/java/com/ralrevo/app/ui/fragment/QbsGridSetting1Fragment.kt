/*
 * Shows and edits a device's grid protection settings: the operating standard, the phase type, the
 * system frequency, the frequency and voltage limits, the reconnection time and the power factor.
 * loadData sends a query frame through BluetoothService. A "qb_data_000C" broadcast for the
 * matching mac then makes updateDataUI read the stored record from the local database, parse it
 * into a GridSet and fill the widgets. Saving validates the inputs, encodes them into a
 * GridSetFrame and sends it. A successful "qb_data_save" answer triggers a fresh query one second
 * later. The receiver is registered in initListener and unregistered in onDestroy, and gridSet1
 * records whether any data has loaded yet.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import protocol.ProtocolCode
import protocol.QueenbeeDataType
import alarm.GridSet
import alarm.GridSet.FrequencyType
import alarm.GridSet.GridValueCodec
import alarm.GridSet.PhaseType
import alarm.GridSet.StandardType
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.frames.GridSetFrame
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsGridSetting1Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//网关本地保护参数设置
class QbsGridSetting1Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment() {
    /**
     * Assigned in bindView; every other method reads it, so none may run before the view is
     * inflated.
     */
    private lateinit var viewBinding: FragmentQbsGridSetting1Binding
    /**
     * Uses the application context, so the lazily built database handle does not hold on to the
     * activity.
     */
    private val database by lazy { DatabaseProvider.getDatabase(requireActivity().applicationContext) }
    private val gson by lazy { Gson() }
    /**
     * Last GridSet parsed from the database; while it is still null, sendQuery also shows a toast
     * and the loading indicator.
     */
    private var gridSet1: GridSet? = null


    companion object {
        private const val TAG = "QbsGridSetting1Fragment"
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsGridSetting1Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Fills the form from whatever record is already cached before any device reply arrives;
     * nothing happens without a bluetoothQueenbee or macId.
     */
    override fun initData() {
        super.initData()
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        //频率单选监听
        viewBinding.frequencyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Swaps the InputFilterMinMax filters on both frequency fields to the limits for
                // 50 Hz; the lower bounds are checked separately in saveData.
                R.id.fiftyFrequencyRadioButton -> {
                    viewBinding.freqHighEditText.filters = arrayOf(InputFilterMinMax(55.0))
                    viewBinding.freqLowEditText.filters = arrayOf(InputFilterMinMax(49.99))
                }

                // Same swap with the limits for 60 Hz, which are also the defaults set in
                // initView.
                R.id.sixtyFrequencyRadioButton -> {
                    viewBinding.freqHighEditText.filters = arrayOf(InputFilterMinMax(65.0))
                    viewBinding.freqLowEditText.filters = arrayOf(InputFilterMinMax(59.99))
                }
            }
        }
        //保存
        viewBinding.saveShadowButton.setOnClickListener {
            // The confirmation dialog is the only path to saveData, and cancelable(false) stops
            // back or an outside tap from closing it.
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity()).iconRes(R.drawable.ic_setting).title(R.string.setting)
                    .content(R.string.content_text1).positiveText(R.string.ask_yes)
                    .negativeText(R.string.ask_no).onPositive { dialog: MaterialDialog, _: DialogAction ->
                        saveData(macId)
                        dialog.dismiss()
                    }.cancelable(false).show()
            }
        }
        // The same receiver handles both device replies: the read result and the acknowledgement
        // of a save.
        val filter = IntentFilter()
        filter.addAction("qb_data_000C")
        filter.addAction("qb_data_save")
        // From Android 13 on, a receiver registered at run time must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()
        // These default filters match the 60 Hz case, so they hold until a frequency radio button
        // changes them.
        viewBinding.freqHighEditText.filters = arrayOf(InputFilterMinMax(65.0))
        viewBinding.freqLowEditText.filters = arrayOf(InputFilterMinMax(59.99))
        viewBinding.voltHighEditText.filters = arrayOf(InputFilterMinMax(320.0))
        viewBinding.voltLowEditText.filters = arrayOf(InputFilterMinMax(200.0))
        viewBinding.reconnectionTimeEditText.filters = arrayOf(InputFilterMinMax(300.0))
    }

    /**
     * Asks the device for its current settings; the answer comes back later through dataReceiver.
     */
    override fun loadData() {
        sendQuery()
    }

    private val dataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "qb_data_save" -> {
                        // A missing "code" extra reads as 0, which will not match CODE_800C.
                        intent.getIntExtra("code", 0)?.let { code ->
                            if (code == ProtocolCode.CODE_800C.code && intent.getBooleanExtra("data", false)) {//修改成功主动查询
                                scope.launch {
                                    delay(1000)
                                    sendQuery()
                                }
                            }
                        }
                    }

                    "qb_data_000C" -> {
                        // The mac arrives as a Long and is turned into its decimal string so it
                        // can be compared with macId; a missing extra becomes "0".
                        val mac = intent.getLongExtra("data", 0).toString()
                        if (mac == bluetoothQueenbee?.macId) {
                            (requireActivity() as BaseActivity).hideLoading()
                            updateDataUI(mac)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initListener.
        requireContext().unregisterReceiver(dataReceiver)
    }

    //保存设置
    private fun saveData(macId: String) {
        // Each radio group maps to its enum, and NULL is sent when no button in the group is
        // checked.
        val standardType: StandardType
        if (viewBinding.generalStandardRadioButton.isChecked) {//通用标准
            standardType = StandardType.GENERAL_STANDARD
        } else if (viewBinding.ul1741Ieee1547RadioButton.isChecked) { //UL1741 & IEEE1547
            standardType = StandardType.UL1741_AND_IEEE1547
        } else if (viewBinding.srdUl1741RadioButton.isChecked) {//SRD UL 1741
            standardType = StandardType.SRD_UL_1741
        } else {
            standardType = StandardType.NULL
        }
        val phaseType: PhaseType
        if (viewBinding.singlePhaseRadioButton.isChecked) {//单相（整机电压120V、240V）
            phaseType = PhaseType.SINGLE_PHASE
        } else if (viewBinding.splitPhase120240RadioButton.isChecked) {//分相(120/240V)
            phaseType = PhaseType.SPLIT_PHASE_120_240V
        } else if (viewBinding.phase120280RadioButton.isChecked) {//三相(120/208V)
            phaseType = PhaseType.THREE_PHASE_120_280V
        } else {
            phaseType = PhaseType.NULL
        }
        val frequencyType: FrequencyType
        if (viewBinding.fiftyFrequencyRadioButton.isChecked) {//50Hz系统频率
            frequencyType = FrequencyType.FREQUENCY_50HZ
        } else if (viewBinding.sixtyFrequencyRadioButton.isChecked) {//60Hz系统频率
            frequencyType = FrequencyType.FREQUENCY_60HZ
        } else {
            frequencyType = FrequencyType.NULL
        }
        // For 50 Hz, 50.00 is rejected and 50.01 passes; for 60 Hz the floor is 60.01. With
        // frequency NULL, only a parse failure rejects the value.
        val freqHigh = viewBinding.freqHighEditText.text.toString().toDoubleOrNull()
        if ((freqHigh == null) ||
            (frequencyType == FrequencyType.FREQUENCY_50HZ && freqHigh < 50.01) ||
            (frequencyType == FrequencyType.FREQUENCY_60HZ && freqHigh < 60.01)
        ) {
            xToasts(getString(R.string.toast_7) + " " + getString(R.string.freq_high_range), 0)
            return
        }
        val freqLow = viewBinding.freqLowEditText.text.toString().toDoubleOrNull()
        // Floors are 45 for 50 Hz and 55 for 60 Hz, so 44.9 at 50 Hz shows the freq_low_range
        // toast and stops the save.
        if ((freqLow == null) ||
            (frequencyType == FrequencyType.FREQUENCY_50HZ && freqLow < 45) ||
            (frequencyType == FrequencyType.FREQUENCY_60HZ && freqLow < 55)
        ) {
            xToasts(getString(R.string.toast_7) + " " + getString(R.string.freq_low_range), 0)
            return
        }
        val voltHigh = viewBinding.voltHighEditText.text.toString().toDoubleOrNull()
        // Anything below 240, such as 239.9, or any non-numeric text aborts the save.
        if ((voltHigh == null) || (voltHigh < 240)) {
            xToasts(getString(R.string.toast_7) + " " + getString(R.string.high_voltage_protection), 0)
            return
        }
        val voltLow = viewBinding.voltLowEditText.text.toString().toDoubleOrNull()
        // The low-voltage floor is 100, checked the same way.
        if ((voltLow == null) || (voltLow < 100)) {
            xToasts(getString(R.string.toast_7) + " " + getString(R.string.low_voltage_protection), 0)
            return
        }
        // Must parse as an Int, so text such as "12.5" fails even though it is numeric.
        val reconnectionTime = viewBinding.reconnectionTimeEditText.text.toString().toIntOrNull()
        if ((reconnectionTime == null) || (reconnectionTime < 0)) {
            xToasts(getString(R.string.toast_7) + " " + getString(R.string.reconnection_time), 0)
            return
        }
        // A negative or unparsable power factor stops the save; no upper limit is checked here.
        val pf = viewBinding.pfEditText.text.toString().toDoubleOrNull()
        if ((pf == null) || pf < 0) {
            xToasts(getString(R.string.toast_7) + " PF", 0)
            return
        }
        // Decimal inputs go through GridValueCodec.encode, while reconnectionTime stays a plain
        // Int; mac is the numeric form of macId, matching the Long carried by "qb_data_000C".
        val gridSet = GridSet(
            mac = macId.toLong(),
            standardType = standardType,//运行标准
            phaseType = phaseType,//运行机型
            frequencyType = frequencyType,//系统频率
            freqHigh = GridValueCodec.encode(
                freqHigh
            ),//高频保护点频率
            freqLow = GridValueCodec.encode(freqLow),//低频保护点频率
            voltHigh = GridValueCodec.encode(voltHigh),//高电压保护
            voltLow = GridValueCodec.encode(voltLow),//低电压保护
            reconnectionTime = reconnectionTime,//重新连接时间
            pf = GridValueCodec.encode(pf),//功率因素
        )
        // The frame goes to the device's Bluetooth address, not to macId; the success toast
        // reports only that the frame was handed to the service, since the device's
        // acknowledgement comes later as "qb_data_save".
        val frame = GridSetFrame(gridSet).getFrame()
        bluetoothQueenbee?.device?.address?.let {
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", it)
            intent.putExtra("data", frame)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            xToasts(R.string.send_success, 1)
        }
    }

    //查询数据
    private fun sendQuery() {
        // Also reached from the delayed coroutine in dataReceiver, so the fragment may have been
        // detached in the meantime.
        if (!isAdded || activity == null) {
            return
        }
        bluetoothQueenbee?.device?.address?.let {
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", it)
            // The GridSetFrame header on its own serves as the read request.
            intent.putExtra("data", GridSetFrame.header)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            // The toast and the loading indicator appear only until the first record has been
            // loaded; later refreshes after a save stay silent.
            if (gridSet1 == null) {
                xToasts(R.string.send_success, 1)
                (requireActivity() as BaseActivity).showLoading(5555)
            }
        }
    }

    //更新数据页面
    private fun updateDataUI(mac: String) {
        // The database read and the JSON parse run on the IO dispatcher; the widgets are updated
        // back in scope. The record key joins mac and the GRID_SET1 code with a colon.
        scope.launch {
            val data = withContext(Dispatchers.IO) {
                val localQueenbeeData =
                    database.localQueenbeeDataDao().getById(mac + ":" + QueenbeeDataType.GRID_SET1.code)
                localQueenbeeData?.data?.let {
                    try {
                        // Malformed JSON gives null rather than throwing, so the form is left as
                        // it was.
                        return@let gson.fromJson(it, GridSet::class.java)
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            data?.let { gridSet ->
                gridSet1 = gridSet
                // Every branch sets all three buttons explicitly, so a NULL standard clears the
                // group instead of keeping an old choice.
                when (gridSet.standardType) {
                    StandardType.GENERAL_STANDARD -> {//通用标准
                        viewBinding.generalStandardRadioButton.isChecked = true
                        viewBinding.ul1741Ieee1547RadioButton.isChecked = false
                        viewBinding.srdUl1741RadioButton.isChecked = false
                    }

                    StandardType.UL1741_AND_IEEE1547 -> {//UL1741 & IEEE1547
                        viewBinding.generalStandardRadioButton.isChecked = false
                        viewBinding.ul1741Ieee1547RadioButton.isChecked = true
                        viewBinding.srdUl1741RadioButton.isChecked = false
                    }

                    StandardType.SRD_UL_1741 -> {//SRD UL 1741
                        viewBinding.generalStandardRadioButton.isChecked = false
                        viewBinding.ul1741Ieee1547RadioButton.isChecked = false
                        viewBinding.srdUl1741RadioButton.isChecked = true
                    }

                    StandardType.NULL -> {
                        viewBinding.generalStandardRadioButton.isChecked = false
                        viewBinding.ul1741Ieee1547RadioButton.isChecked = false
                        viewBinding.srdUl1741RadioButton.isChecked = false
                    }
                }

                when (gridSet.phaseType) {
                    PhaseType.SINGLE_PHASE -> {//单相（整机电压120V、240V）
                        viewBinding.singlePhaseRadioButton.isChecked = true
                        viewBinding.splitPhase120240RadioButton.isChecked = false
                        viewBinding.phase120280RadioButton.isChecked = false
                    }

                    PhaseType.SPLIT_PHASE_120_240V -> {//分相(120/240V)
                        viewBinding.singlePhaseRadioButton.isChecked = false
                        viewBinding.splitPhase120240RadioButton.isChecked = true
                        viewBinding.phase120280RadioButton.isChecked = false
                    }

                    PhaseType.THREE_PHASE_120_280V -> {//三相(120/208V)
                        viewBinding.singlePhaseRadioButton.isChecked = false
                        viewBinding.splitPhase120240RadioButton.isChecked = false
                        viewBinding.phase120280RadioButton.isChecked = true
                    }

                    PhaseType.NULL -> {
                        viewBinding.singlePhaseRadioButton.isChecked = false
                        viewBinding.splitPhase120240RadioButton.isChecked = false
                        viewBinding.phase120280RadioButton.isChecked = false
                    }
                }

                // The frequency radio is set before the text fields, so the checked-change
                // listener has already swapped the filters by the time setText runs.
                when (gridSet.frequencyType) {
                    FrequencyType.FREQUENCY_50HZ -> {//50Hz
                        viewBinding.fiftyFrequencyRadioButton.isChecked = true
                        viewBinding.sixtyFrequencyRadioButton.isChecked = false
                    }

                    FrequencyType.FREQUENCY_60HZ -> {//60Hz
                        viewBinding.fiftyFrequencyRadioButton.isChecked = false
                        viewBinding.sixtyFrequencyRadioButton.isChecked = true
                    }

                    FrequencyType.NULL -> {
                        viewBinding.fiftyFrequencyRadioButton.isChecked = false
                        viewBinding.sixtyFrequencyRadioButton.isChecked = false
                    }
                }

                // Each field is written with toString exactly as it is stored in the parsed
                // GridSet.
                viewBinding.freqHighEditText.setText(gridSet.freqHigh.toString())
                viewBinding.freqLowEditText.setText(gridSet.freqLow.toString())
                viewBinding.voltHighEditText.setText(gridSet.voltHigh.toString())
                viewBinding.voltLowEditText.setText(gridSet.voltLow.toString())
                viewBinding.reconnectionTimeEditText.setText(gridSet.reconnectionTime.toString())
                viewBinding.pfEditText.setText(gridSet.pf.toString())
            }
        }
    }
}
