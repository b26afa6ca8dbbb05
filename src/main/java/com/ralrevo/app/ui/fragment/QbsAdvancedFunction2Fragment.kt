/*
 * Shows a device's advanced-function-2 settings (parallel mode, master or slave role, Modbus SN,
 * phase and meter checks) and lets the user write them back over Bluetooth. loadData sends the
 * bare query header to BluetoothService. A "qb_data_0008" broadcast for this device then makes
 * updateDataUI read the cached JSON record from the local database and copy it into the controls.
 * Saving shows a confirmation dialog, and saveData then packs the controls into an
 * AdvancedFun2Frame and sends it. A "qb_data_save" broadcast with CODE_8008 and a true result
 * queues a fresh query one second later. The receiver is registered in initListener and
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.ralrevo.app.ui.fragment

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
import com.ralrevo.app.databinding.FragmentQbsAdvancedFunction2Binding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.afollestad.materialdialogs.MaterialDialog
import alarm.AdvancedFun2
import app.frames.AdvancedFun2Frame
import app.util.StringUtils
import protocol.ProtocolCode
import protocol.QueenbeeDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The device is optional. Every send, load and save path reaches it through a safe call, so with
 * no device the screen sends nothing and shows nothing.
 */
class QbsAdvancedFunction2Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) :
    BaseFragment() {

    private lateinit var viewBinding: FragmentQbsAdvancedFunction2Binding

    /**
     * Holds the last record decoded from the database and stays null until the first decode
     * succeeds. sendQuery uses that null to decide whether to show the toast and the loading
     * overlay.
     */
    private var advancedFun2: AdvancedFun2? = null

    /**
     * The database is lazy, so requireActivity is only called on first use, after the fragment is
     * attached.
     */
    private val database by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * The macAddress argument is the device's macId string and is parsed with toLong into calcSeq.
     * The method returns without sending in two cases: parallel is checked and the SN is blank, or
     * the SN text is not an integer.
     */
    private fun saveData(macAddress: String) {
        val parallel =
            if (viewBinding.parallelCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        val role = when {
            viewBinding.masterRadioButton.isChecked -> AdvancedFun2.Role.MASTER
            viewBinding.slaveRadioButton.isChecked -> AdvancedFun2.Role.SLAVE
            else -> AdvancedFun2.Role.NULL
        }
        // Worked cases: unchecked and blank gives "0", so 0 is sent. Checked and "12" gives 12.
        // Checked and "abc" passes the blank check here but fails toIntOrNull further down, so a
        // toast is shown and nothing is sent.
        val modbusSn = if (viewBinding.parallelCheckBox.isChecked) {
            // 如果勾选了并机，必须有SN
            var str = viewBinding.modbusSNEditText.text.toString()
            if (StringUtils.isBlank(str)) {
                xToasts("${getString(R.string.base_tips_input)} ${getString(R.string.advanced_modbus_sn)}", 0)
                return
            }
            str
        } else {
            // 如果没勾选，默认0
            var str = viewBinding.modbusSNEditText.text.toString()
            if (StringUtils.isBlank(str)) {
                str = "0"
            }
            str
        }
        // The phase radios are tested in the order A, B, C, and the first checked one wins. If
        // none is checked, NULL is sent.
        val phase = when {
            viewBinding.aPhaseRadioButton.isChecked -> AdvancedFun2.Phase.A_PHASE
            viewBinding.bPhaseRadioButton.isChecked -> AdvancedFun2.Phase.B_PHASE
            viewBinding.cPhaseRadioButton.isChecked -> AdvancedFun2.Phase.C_PHASE
            else -> AdvancedFun2.Phase.NULL

        }
        val exMeterForCT =
            if (viewBinding.exMeterForCTCheckCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        val aPhaseCheck =
            if (viewBinding.aPhaseCheckCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        val bPhaseCheck =
            if (viewBinding.bPhaseCheckCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        val cPhaseCheck =
            if (viewBinding.cPhaseCheckCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        val gridTieMeter2Check =
            if (viewBinding.gridTieMeter2CheckCheckBox.isChecked) AdvancedFun2.ActiveFlag.ACTIVE else AdvancedFun2.ActiveFlag.NEGATIVE
        // The decoded settings object is wrapped in a frame, and only frame.frame travels in the
        // "data" extra to the service.
        val frame = AdvancedFun2Frame(
            AdvancedFun2(
                calcSeq = macAddress.toLong(),
                parallel = parallel,
                role = role,
                modbusSn = modbusSn.toIntOrNull() ?: run {
                    xToasts("${getString(R.string.base_tips_input)} ${getString(R.string.advanced_modbus_sn)}", 0)
                    return
                },
                phase = phase,
                exMeterForCT = exMeterForCT,
                aPhaseCheck = aPhaseCheck,
                bPhaseCheck = bPhaseCheck,
                cPhaseCheck = cPhaseCheck,
                gridTieMeter2Check = gridTieMeter2Check
            )
        )
        // If the device has no address, no intent is started and no toast appears.
        bluetoothQueenbee?.device?.address?.let {
            val intent = Intent(requireActivity(), BluetoothService::class.java).apply {
                putExtra("mac", it)
                putExtra("data", frame.frame)
                action = "ACTION_SEND_DATA_GNE_M"
            }
            requireContext().startService(intent)
            xToasts(R.string.bluetooth_sending_query_command, 1)
        }
    }

    /**
     * This guard matters because sendQuery also runs from a delayed coroutine after a save, when
     * the fragment may already be detached and requireActivity would throw.
     */
    private fun sendQuery() {
        if (!isAdded || activity == null) return
        val mac = bluetoothQueenbee?.device?.address
        if (mac != null) {
            val intent = Intent(requireActivity(), BluetoothService::class.java).apply {
                putExtra("mac", mac)
                // The header on its own acts as the read request for this setting group.
                putExtra("data", AdvancedFun2Frame.header)
                action = "ACTION_SEND_DATA_GNE_M"
            }
            requireContext().startService(intent)
            // The toast and the loading overlay only appear before any record has loaded.
            // Re-queries after a save refresh silently.
            if (advancedFun2 == null) {
                xToasts(R.string.bluetooth_sending_query_command, 1)
                (requireActivity() as BaseActivity).showLoading(5555)
            }
        }
    }

    /**
     * The record key is macId, a colon, then the ADVANCED_FUN2 type code. A missing row, a null
     * data field or JSON that Gson cannot parse all become null here, and the coroutine returns
     * without touching the UI.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val advancedFun2Json = withContext(Dispatchers.IO) {
                val entity =
                    database.localQueenbeeDataDao()
                        .getById("${macId}:${QueenbeeDataType.ADVANCED_FUN2.code}")

                entity?.data?.let {
                    runCatching {
                        gson.fromJson(it, AdvancedFun2::class.java)
                    }.getOrNull()
                }
            } ?: return@launch
            // Storing the record makes later sendQuery calls skip the loading overlay.
            advancedFun2 = advancedFun2Json
            // Setting this checkbox fires the listener registered in initListener when the value
            // changes, so loaded data also enables or disables the SN field.
            viewBinding.parallelCheckBox.isChecked =
                advancedFun2Json.parallel == AdvancedFun2.ActiveFlag.ACTIVE
            // Both role radios are set explicitly in every branch, so a NULL role clears any
            // earlier selection.
            when (advancedFun2Json.role) {
                AdvancedFun2.Role.MASTER -> {
                    viewBinding.masterRadioButton.isChecked = true
                    viewBinding.slaveRadioButton.isChecked = false
                }

                AdvancedFun2.Role.SLAVE -> {
                    viewBinding.masterRadioButton.isChecked = false
                    viewBinding.slaveRadioButton.isChecked = true
                }

                AdvancedFun2.Role.NULL -> {
                    viewBinding.masterRadioButton.isChecked = false
                    viewBinding.slaveRadioButton.isChecked = false
                }
            }
            viewBinding.modbusSNEditText.setText(advancedFun2Json.modbusSn.toString())
            when (advancedFun2Json.phase) {
                AdvancedFun2.Phase.A_PHASE -> {
                    viewBinding.aPhaseRadioButton.isChecked = true
                    viewBinding.bPhaseRadioButton.isChecked = false
                    viewBinding.cPhaseRadioButton.isChecked = false
                }

                AdvancedFun2.Phase.B_PHASE -> {
                    viewBinding.aPhaseRadioButton.isChecked = false
                    viewBinding.bPhaseRadioButton.isChecked = true
                    viewBinding.cPhaseRadioButton.isChecked = false
                }

                AdvancedFun2.Phase.C_PHASE -> {
                    viewBinding.aPhaseRadioButton.isChecked = false
                    viewBinding.bPhaseRadioButton.isChecked = false
                    viewBinding.cPhaseRadioButton.isChecked = true
                }

                AdvancedFun2.Phase.NULL -> {
                    viewBinding.aPhaseRadioButton.isChecked = false
                    viewBinding.bPhaseRadioButton.isChecked = false
                    viewBinding.cPhaseRadioButton.isChecked = false
                }
            }
            viewBinding.exMeterForCTCheckCheckBox.isChecked =
                advancedFun2Json.exMeterForCT == AdvancedFun2.ActiveFlag.ACTIVE
            viewBinding.aPhaseCheckCheckBox.isChecked =
                advancedFun2Json.aPhaseCheck == AdvancedFun2.ActiveFlag.ACTIVE
            viewBinding.bPhaseCheckCheckBox.isChecked =
                advancedFun2Json.bPhaseCheck == AdvancedFun2.ActiveFlag.ACTIVE
            viewBinding.cPhaseCheckCheckBox.isChecked =
                advancedFun2Json.cPhaseCheck == AdvancedFun2.ActiveFlag.ACTIVE
            viewBinding.gridTieMeter2CheckCheckBox.isChecked =
                advancedFun2Json.gridTieMeter2Check == AdvancedFun2.ActiveFlag.ACTIVE
        }
    }

    /**
    在广播接收器中，收到数据后刷新界面，
    如果是控制指令，需要调用sendQuery发送读取单片机的最新数据指令
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "qb_data_0008" -> {
                        // The long extra is converted to decimal text and compared with macId. A
                        // missing extra becomes "0", which only matches a macId of "0".
                        val info = it.getLongExtra("data", 0L)
                        val mac = info.toString()
                        if (mac == bluetoothQueenbee?.macId) {
                            (requireActivity() as BaseActivity).hideLoading()
                            updateDataUI(info.toString())
                        }
                    }

                    "qb_data_save" -> {
                        // Only a save reply carrying CODE_8008 and a true "data" flag leads to a
                        // re-query. Any other code, or false, is ignored.
                        val code = it.getIntExtra("code", 0)
                        if (code != null && code == ProtocolCode.CODE_8008.code) {
                            val netCode = it.getBooleanExtra("data", false)
                            if (netCode) {
                                scope.launch {
                                    // After a 1000 ms pause, a new query is sent. Its qb_data_0008
                                    // reply then reloads the controls through updateDataUI.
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

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsAdvancedFunction2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // This fills the controls from the cache straight away, before any Bluetooth reply
        // arrives.
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        // Saving needs explicit confirmation. cancelable(false) means the dialog only closes
        // through its buttons, and the positive button runs saveData and then dismisses it.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.drawable.icon_tip)
                    .title(R.string.advanced_confirm_save_data)
                    .content(R.string.base_save_to_shadow)
                    .positiveText(R.string.base_affirm)
                    .negativeText(R.string.base_cancel)
                    .onPositive { dialog, _ ->
                        saveData(macId)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        // The SN field is only editable while parallel is checked. Its look at start comes from
        // the layout until the checkbox first changes.
        viewBinding.parallelCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.modbusSNEditText.isEnabled = true
                viewBinding.modbusSNEditText.setBackgroundResource(R.drawable.text_field_active)
            } else {
                viewBinding.modbusSNEditText.isEnabled = false
                viewBinding.modbusSNEditText.setBackgroundResource(R.drawable.text_field_negative)
            }
        }
        val filter = IntentFilter().apply {
            addAction("qb_data_0008")
            addAction("qb_data_save")
        }
        // From API 33 an export flag can be passed, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                dataReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(dataReceiver, filter);
        }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Each loadData call sends a fresh query.
     */
    override fun loadData() {
        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration made in initListener.
        requireContext().unregisterReceiver(dataReceiver);
    }

    companion object {
        private const val TAG = "QbsAdvancedFunction2Fragment"
    }
}
