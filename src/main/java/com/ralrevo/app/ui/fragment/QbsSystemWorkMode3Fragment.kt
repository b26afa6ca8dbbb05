/*
 * Shows and edits a weekly day schedule for one Bluetooth device as seven checkboxes, one per
 * weekday. On start the checkboxes are filled from a JSON record in the local database, and
 * loading sends a query frame to BluetoothService. A broadcast receiver reloads the checkboxes
 * when the service reports data for this device, and queries again after a successful save. Saving
 * goes through a confirmation dialog, turns the checkbox states into a ModeStatusFrame and hands
 * it to the service. The receiver is registered in initListener and unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import protocol.ProtocolCode
import protocol.QueenbeeDataType
import alarm.WorkMode3Data
import app.frames.ModeStatusFrame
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
import com.ralrevo.app.databinding.FragmentQbsSystemWorkMode3Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When bluetoothQueenbee, its macId or its device address is null, the matching load, save or
 * query step silently does nothing.
 */
class QbsSystemWorkMode3Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment() {
    private lateinit var viewBinding: FragmentQbsSystemWorkMode3Binding
    private val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(requireActivity().applicationContext)
    }
    private val gson: Gson by lazy { Gson() }
    /**
     * Holds the last schedule parsed from the database; sendQuery only checks it for null, showing
     * the toast and loading indicator only until a first record has loaded.
     */
    private var systemWorkMode3: WorkMode3Data? = null
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsSystemWorkMode3Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // The cached record is shown at once, before any reply arrives from the device.
        bluetoothQueenbee?.macId?.let {
            updateDataUI(it)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        // The dialog is not cancelable, so only its buttons close it, and only the confirm button
        // saves.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.drawable.ic_notifications_black_24dp)
                    .title(R.string.material_dialog_epilepsy_alert)
                    .content(R.string.material_dialog_warning_hint)
                    .positiveText(R.string.material_dialog_confirm)
                    .negativeText(R.string.material_dialog_cancel)
                    .onPositive { dialog, _ ->
                        saveData(macId)
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        val filter = IntentFilter()
        filter.addAction("qb_data_000B")
        filter.addAction("qb_data_save")
        // On API 33 and above the receiver must be registered with an export flag;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, while older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(dataReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, filter)
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun loadData() {
        sendQuery()
    }

    /**
     * Each checked box becomes DayState.ACTIVE and each unchecked box becomes NEGATIVE.
     */
    private fun saveData(macId: String) {
        val monday = if (viewBinding.mondayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }
        val tuesday = if (viewBinding.tuesdayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        val wednesday = if (viewBinding.wednesdayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        val thursday = if (viewBinding.thursdayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        val friday = if (viewBinding.fridayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        val saturday = if (viewBinding.saturdayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        val sunday= if (viewBinding.sundayCheckBox.isChecked){
            WorkMode3Data.DayState.ACTIVE
        }else{
            WorkMode3Data.DayState.NEGATIVE
        }

        // The days are passed in Monday-to-Sunday order, and macId is parsed as a decimal Long, so
        // a macId that is not a plain number throws here before anything is sent.
        val frame = ModeStatusFrame(WorkMode3Data(macId.toLong(),monday,tuesday,wednesday,thursday,friday,saturday,sunday)).frame
        bluetoothQueenbee?.device?.address?.let { address ->
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            // The service is addressed by the device's Bluetooth address, while the frame carries
            // the numeric macId.
            intent.putExtra("mac", address)
            intent.putExtra("data", frame)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            xToasts(R.string.message_sending_data,1)
        }
    }
    private fun sendQuery() {
        // This also runs from a delayed coroutine, so the fragment may no longer be attached;
        // without this check requireActivity would throw.
        if(isAdded && activity!=null){
            bluetoothQueenbee?.device?.address?.let { address ->
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", address)
                // A query sends only the frame header, with no schedule payload.
                intent.putExtra("data", ModeStatusFrame.header)
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)
                if(systemWorkMode3==null){
                    xToasts(R.string.message_sending_data,1)
                    (requireActivity() as BaseActivity).showLoading(5555L)
                }
            }
        }
    }
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "qb_data_000B" -> {
                    // The device id arrives as a Long and defaults to 0 when missing. It is
                    // compared as a decimal string, so 12345L matches macId "12345" but not
                    // "012345".
                    val data = intent.getLongExtra("data", 0)
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        (requireActivity() as BaseActivity).hideLoading()
                        // The screen is refreshed from the database, not from the broadcast
                        // itself.
                        updateDataUI(data.toString())
                    }
                }
                "qb_data_save" -> {
                    val code = intent.getIntExtra("code", 0)
                    // A re-query starts only when the reply code is CODE_800B and the boolean
                    // "data" extra is true.
                    if (code != null && code == ProtocolCode.CODE_800B.code && intent.getBooleanExtra(
                            "data",
                            false
                        )
                    ) {
                        // Query the device again shortly after a successful save
                        scope.launch {
                            // The one-second wait comes before the re-query; sendQuery checks
                            // attachment again when it runs.
                            delay(1000)
                            sendQuery()
                        }
                    }
                }
            }
        }
    }

    /**
     * The record key is "<macId>:<SYSTEM_WORK_MODE3 code>". Reading and parsing run on the IO
     * dispatcher.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val workMode3 = withContext(Dispatchers.IO) {
                val localQueenbeeData =
                    database.localQueenbeeDataDao()
                        .getById("$macId:${QueenbeeDataType.SYSTEM_WORK_MODE3.code}")
                localQueenbeeData?.data?.let {
                    // Malformed JSON gives null instead of throwing, and a missing record or null
                    // parse leaves the checkboxes as they were.
                    runCatching {
                        gson.fromJson(it, WorkMode3Data::class.java)
                    }.getOrNull()
                }
            }
            workMode3?.let {
                // Recording the loaded schedule stops later queries from showing the toast and
                // loading indicator again.
                systemWorkMode3 = it
                viewBinding.mondayCheckBox.isChecked = it.monday==WorkMode3Data.DayState.ACTIVE
                viewBinding.tuesdayCheckBox.isChecked = it.tuesday==WorkMode3Data.DayState.ACTIVE
                viewBinding.wednesdayCheckBox.isChecked = it.wednesday==WorkMode3Data.DayState.ACTIVE
                viewBinding.thursdayCheckBox.isChecked = it.thursday==WorkMode3Data.DayState.ACTIVE
                viewBinding.fridayCheckBox.isChecked = it.friday==WorkMode3Data.DayState.ACTIVE
                viewBinding.saturdayCheckBox.isChecked = it.saturday==WorkMode3Data.DayState.ACTIVE
                viewBinding.sundayCheckBox.isChecked = it.sunday==WorkMode3Data.DayState.ACTIVE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if dataReceiver was never registered, so this depends on
        // initListener having run.
        requireContext().unregisterReceiver(dataReceiver)
    }

    companion object {
        private const val TAG = "QbsSystemWorkMode3Fragment"
    }
}
