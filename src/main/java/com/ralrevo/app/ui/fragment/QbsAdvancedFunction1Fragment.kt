/*
 * Shows and edits one device's advanced function settings as checkboxes and two number fields.
 * loadData sends a query frame through BluetoothService. A "qb_data_0007" broadcast for this
 * device then makes updateDataUI read the cached JSON for that device from the database, parse it
 * into AdvancedFun1 and fill the form. The save button asks for confirmation, then saveData builds
 * an AdvancedFun1Frame from the form and sends it. A successful "qb_data_save" reply triggers a
 * fresh query one second later. The receiver is registered in initListener and unregistered in
 * onDestroy.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import protocol.QueenbeeDataType
import protocol.ProtocolCode
import alarm.AdvancedFun1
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
import app.frames.AdvancedFun1Frame
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.FragmentQbsAdvancedFunction1Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import com.ralrevo.app.utils.InputFilterMinMax
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bluetoothQueenbee may be null; every query, save and cache read goes through ?.let on it, so a
 * null value leaves the screen empty and inert.
 */
class QbsAdvancedFunction1Fragment(val bluetoothQueenbee: BluetoothQueenbee? = null) : BaseFragment() {

    companion object {
        private const val TAG = "QbsAdvancedFunction1Fragment"
    }

    /**
     * Resolved lazily from the activity, so the fragment must be attached when updateDataUI first
     * reads it.
     */
    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(requireActivity().applicationContext) }
    private val gson: Gson by lazy { Gson() }

    private lateinit var viewBinding: FragmentQbsAdvancedFunction1Binding
    /**
     * Holds the last parsed settings and stays null until the first cache read succeeds; sendQuery
     * uses the null state to decide whether to show loading.
     */
    private var advancedFun1: AdvancedFun1? = null

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                if (action == "qb_data_0007") {
                    // The long extra is compared to macId as decimal text, so an extra of 12345
                    // matches macId "12345". A missing extra defaults to 0 and matches only "0".
                    val id = intent.getLongExtra("data", 0L)
                    if (id.toString() == bluetoothQueenbee?.macId) {
                        (requireActivity() as BaseActivity).hideLoading()
                        updateDataUI(id.toString())
                    }
                } else if (action == "qb_data_save") {
                    // getIntExtra never returns null, so this block always runs; a missing code
                    // reads as 0 and is ignored.
                    intent.getIntExtra("code", 0)?.let {
                        if (it == ProtocolCode.CODE_8007.code) {
                            val success = intent.getBooleanExtra("data", false)
                            if (success) {
                                // Re-query the device shortly after a successful save
                                scope.launch {
                                    // Waits one second, then re-reads the device so the form shows
                                    // what it actually stored.
                                    delay(1000L)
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
        // This can run from the delayed coroutine after the fragment has left its activity, so it
        // checks attachment before calling requireActivity.
        if (isAdded && activity != null) {
            bluetoothQueenbee?.device?.address?.let { mac ->
                val requestIntent = Intent(requireActivity(), BluetoothService::class.java)
                requestIntent.putExtra("mac", mac)
                // A query carries only the frame header; the reply arrives later as a broadcast.
                requestIntent.putExtra("data", AdvancedFun1Frame.header)
                requestIntent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(requestIntent)
                // Loading appears only before the first successful read, so re-queries after a
                // save update the form silently.
                if (advancedFun1 == null) {
                    xToasts(R.string.loading, Toast.LENGTH_LONG)
                    (requireActivity() as BaseActivity).showLoading(5555L)
                }

            }
        }
    }

    /**
     * mac is the macId, not the Bluetooth address, and becomes the time field through toLong. A
     * non-numeric macId throws NumberFormatException there, after both fields pass validation.
     */
    private fun saveData(mac: String) {
        val solarArcFaultOn =
            if (viewBinding.solarArcFaultOnCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val clearArcFault =
            if (viewBinding.clearArcFaultCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val systemSelfCheck =
            if (viewBinding.systemSelfCheckCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val drm = if (viewBinding.drmCheckCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val signalIslandMode =
            if (viewBinding.signalIslandModeCheckCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val bmsErrStop =
            if (viewBinding.bmsErrStopCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val genPeakShaving =
            if (viewBinding.genPeakShavingCheckCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE
        val ceio21Report =
            if (viewBinding.ceio21ReportCheckCheckBox.isChecked) AdvancedFun1.Switch.ACTIVE else AdvancedFun1.Switch.NEGATIVE

        // Blank or non-numeric text becomes -1 and is rejected, while 0 and above pass; for
        // example "abc" shows the error toast and nothing is sent.
        val backupDelay = viewBinding.backupDelayEditText.text.toString().toIntOrNull() ?: -1
        if (backupDelay < 0) {
            xToasts(getString(R.string.error_text) + " " + getString(R.string.back_up_delay), Toast.LENGTH_SHORT)
            return
        }
        // Only parseability is checked, so any Int, including a negative one, is sent as the CT
        // ratio.
        val ctRation = viewBinding.ctRationEditText.text.toString().toIntOrNull() ?: run {
            xToasts(getString(R.string.error_text) + " " + getString(R.string.ct_ratio), Toast.LENGTH_SHORT)
            return
        }
        // Each checkbox maps to ACTIVE when checked and NEGATIVE otherwise, matching the reverse
        // mapping in updateDataUI.
        val advancedFun1Frame = AdvancedFun1Frame(
            AdvancedFun1(
                time       = mac.toLong(),
                solarArcFaultOn = solarArcFaultOn,
                clearArcFault   = clearArcFault,
                systemSelfCheck = systemSelfCheck,
                drm             = drm,
                signalIslandMode = signalIslandMode,
                bmsErrStop      = bmsErrStop,
                genPeakShaving  = genPeakShaving,
                ceio21Report    = ceio21Report,
                backupDelay     = backupDelay,
                ctRation        = ctRation
            )
        )
        // This lambda's mac shadows the parameter. The intent targets the device's Bluetooth
        // address, while the frame carries the macId.
        bluetoothQueenbee?.device?.address?.let { mac ->
            val requestIntent = Intent(requireActivity(), BluetoothService::class.java)
            requestIntent.putExtra("mac", mac)
            requestIntent.putExtra("data", advancedFun1Frame.frame)
            requestIntent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(requestIntent)
            // Only a toast is shown here; the outcome comes back through the "qb_data_save"
            // broadcast with CODE_8007.
            xToasts(R.string.loading, Toast.LENGTH_LONG)
        }
    }

    /**
     * The cache key joins macId and the type code with a colon. A missing row, a null data field
     * or JSON that Gson cannot parse all give null, which leaves the form unchanged.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            // The database read and JSON parsing run on IO; withContext then resumes on the
            // launching coroutine's context before the views are touched.
            val data = withContext(Dispatchers.IO) {
                val dataCacheObj =
                    database.localQueenbeeDataDao()
                        .getById("$macId:${QueenbeeDataType.ADVANCED_FUN1.code}")
                dataCacheObj?.data?.let { data ->
                    runCatching {
                        gson.fromJson(
                            data,
                            AdvancedFun1::class.java
                        )
                    }.getOrNull()
                }
            }
            data?.let {
                // Stored before the views are filled, so any later sendQuery skips the loading
                // dialog.
                this@QbsAdvancedFunction1Fragment.advancedFun1 = data
                viewBinding.solarArcFaultOnCheckBox.isChecked = it.solarArcFaultOn == AdvancedFun1.Switch.ACTIVE
                viewBinding.clearArcFaultCheckBox.isChecked = it.clearArcFault == AdvancedFun1.Switch.ACTIVE
                viewBinding.systemSelfCheckCheckBox.isChecked = it.systemSelfCheck == AdvancedFun1.Switch.ACTIVE
                viewBinding.drmCheckCheckBox.isChecked = it.drm == AdvancedFun1.Switch.ACTIVE
                viewBinding.signalIslandModeCheckCheckBox.isChecked = it.signalIslandMode == AdvancedFun1.Switch.ACTIVE
                viewBinding.bmsErrStopCheckBox.isChecked = it.bmsErrStop == AdvancedFun1.Switch.ACTIVE
                viewBinding.genPeakShavingCheckCheckBox.isChecked = it.genPeakShaving == AdvancedFun1.Switch.ACTIVE
                viewBinding.ceio21ReportCheckCheckBox.isChecked = it.ceio21Report == AdvancedFun1.Switch.ACTIVE
                viewBinding.backupDelayEditText.setText(it.backupDelay.toString())
                viewBinding.ctRationEditText.setText(it.ctRation.toString())
            }
        }
    }

    override fun bindView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        viewBinding = FragmentQbsAdvancedFunction1Binding.inflate(inflater, viewGroup, false)
        return viewBinding.root
    }

    override fun initData() {
        // Fills the form from cache right away, before any reply from the device.
        super.initData()
        bluetoothQueenbee?.macId?.let { macId ->
            updateDataUI(macId)
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        // The dialog cannot be cancelled, so it closes only through its buttons; with a null macId
        // the click does nothing.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.macId?.let { macId ->
                MaterialDialog.Builder(requireActivity())
                    .iconRes(R.drawable.icon_info)
                    .title(R.string.save_data)
                    .content(R.string.select_save)
                    .positiveText(R.string.save)
                    .negativeText(R.string.cancel)
                    .onPositive { dialog, _ ->
                        saveData(macId)
                        // The dialog closes even when saveData returned early on a validation
                        // error, leaving only the error toast.
                        dialog.dismiss()
                    }
                    .cancelable(false)
                    .show()
            }
        }
        // One receiver handles both the data-ready and the save-result actions.
        val intentFilter = IntentFilter().apply {
            addAction("qb_data_0007")
            addAction("qb_data_save")
        }
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(dataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(dataReceiver, intentFilter)
        }
    }

    override fun initView() {
        super.initView()
        // The backup delay field gets an InputFilterMinMax built with 500.0, while saveData
        // separately rejects negatives and blank input.
        viewBinding.backupDelayEditText.filters = arrayOf(InputFilterMinMax(500.0))
    }

    override fun loadData() {
        // Each loadData call sends a new query.
        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initListener must have run first.
        requireContext().unregisterReceiver(dataReceiver)
    }
}
