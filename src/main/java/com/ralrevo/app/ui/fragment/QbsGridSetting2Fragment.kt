/*
 * Lets the user view and edit one Queenbee device's grid setting group 2: five voltage thresholds
 * and four frequency thresholds, each with a seconds value, plus two enable switches. When the
 * screen opens, initData fills the fields from the local database record for this device, and
 * loadData asks the device for fresh data through BluetoothService. A broadcast "qb_data_000D"
 * carrying this device's MAC reloads the fields from the database. Save validates the fields,
 * encodes them into a GridSet2Packet payload and sends it. A successful "qb_data_save"
 * acknowledgment queries the device again one second later. The receiver is registered in
 * initListener and unregistered in onDestroy.
 */
package com.ralrevo.app.ui.fragment

import alarm.GridSet2Data
import app.frames.GridSet2Packet
import app.util.StringUtils
import com.afollestad.materialdialogs.MaterialDialog
import protocol.ProtocolCode
import protocol.QueenbeeDataType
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
import com.ralrevo.app.databinding.FragmentQbsGridSetting2Binding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * bluetoothQueenbee may be null. When it is, initData, the save button and both send paths do
 * nothing, and the receiver's MAC check never matches, so the screen just shows its empty fields.
 */
class QbsGridSetting2Fragment(private val bluetoothQueenbee: BluetoothQueenbee? = null): BaseFragment() {
    companion object {
        private const val TAG = "QbsGridSetting2Fragment"
    }

    /**
     * Set in bindView. Every method that touches a field depends on bindView having run first, or
     * the lateinit access throws.
     */
    private lateinit var viewBinding: FragmentQbsGridSetting2Binding
    /**
     * Lazily built from the activity's application context, so the first access must happen while
     * the fragment is attached. Here that is inside updateDataUI's IO block.
     */
    private val database: AppDatabase by lazy {DatabaseProvider.getDatabase(requireActivity().applicationContext)}
    private val gson: Gson by lazy {Gson()}
    /**
     * The last record loaded from the database. sendQuery only checks whether it is null: once a
     * record has been shown, later queries go out without the toast and loading indicator.
     */
    private var gridSet2: GridSet2Data? =null

    /**
     * Handles two broadcasts. "qb_data_000D" reports that fresh data arrived for some device.
     * "qb_data_save" reports the outcome of a save command.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                when(action) {
                    "qb_data_000D" -> {
                        // The MAC arrives as a Long and is compared as its decimal string with
                        // macId. For example, 123456789L becomes "123456789". A missing extra
                        // gives "0", which matches only a macId of "0".
                        val lMac = getLongExtra("data", 0L)
                        val sMac = lMac.toString()
                        if (sMac == bluetoothQueenbee?.macId) {
                            (requireActivity() as BaseActivity).hideLoading()
                            // The new values are read back from the database record, not from the
                            // intent.
                            updateDataUI(lMac.toString())
                        }
                    }
                    "qb_data_save" -> {
                        val code = getIntExtra("code", 0)
                        if (code != null) {
                            // Only acknowledgments with code CODE_800D and a true "data" extra
                            // lead to a re-query. Other codes and failed saves are ignored here.
                            if (code == ProtocolCode.CODE_800D.code) {
                                val ok = getBooleanExtra("data", false)
                                if (ok) {
                                    // Re-query the device shortly after a successful save
                                    scope.launch {
                                        // Waits one second before re-reading the device. By then
                                        // the fragment may be gone, which is why sendQuery checks
                                        // isAdded first.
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
     * Sends only GridSet2Packet.header to the device, as a read request. The answer comes back
     * later through the "qb_data_000D" broadcast, which ends in updateDataUI.
     */
    internal fun sendQuery() {
        // Called after a delay from the receiver, so it returns quietly when the fragment is
        // detached instead of letting requireActivity throw.
        if (!isAdded || activity == null) return
        // The service is addressed by the Bluetooth device address. The database key and the
        // broadcast match use macId instead.
        val mac = bluetoothQueenbee?.device?.address
        if (mac != null) {
            val intent = Intent(requireActivity(), BluetoothService::class.java)
            intent.putExtra("mac", mac)
            intent.putExtra("data", GridSet2Packet.header)
            intent.action = "ACTION_SEND_DATA_GNE_M"
            requireContext().startService(intent)
            // The toast and loading indicator appear only while nothing has been loaded yet. A
            // re-query after a save runs in the background.
            if (this.gridSet2 == null) {
                xToasts(R.string.sending_cmd_tip, 1)
                (requireActivity() as BaseActivity).showLoading(5555L)
            }
        }
    }

    /**
     * Reads all eighteen text fields and the two switches, validates them group by group, builds a
     * GridSet2Data and sends its packet payload. Any failed check shows a toast and returns before
     * anything is sent.
     */
    private fun saveData(macId: String) {
        // Each switch sets the status of its group: the voltage group for status1, the frequency
        // group for status2. The same switch also decides below how blank fields are treated.
        val status1 = if (viewBinding.lhvrtEnaleCheckBox.isChecked) GridSet2Data.Status.ACTIVE else GridSet2Data.Status.NEGATIVE
        val status2 = if (viewBinding.lhfrtEnaleCheckBox.isChecked) GridSet2Data.Status.ACTIVE else GridSet2Data.Status.NEGATIVE
        // Declared var because blank fields in a disabled group are replaced with "0" before
        // encoding.
        var hv2Value = viewBinding.hv2VEditText.text.toString()
        var hv1Value = viewBinding.hv1VEditText.text.toString()
        var lv1Value = viewBinding.lv1VEditText.text.toString()
        var lv2Value = viewBinding.lv2VEditText.text.toString()
        var lv3Value = viewBinding.lv3VEditText.text.toString()

        var hv2Adj = viewBinding.hv2SEditText.text.toString()
        var hv1Adj = viewBinding.hv1SEditText.text.toString()
        var lv1Adj = viewBinding.lv1SEditText.text.toString()
        var lv2Adj = viewBinding.lv2SEditText.text.toString()
        var lv3Adj = viewBinding.lv3SEditText.text.toString()
        // When the voltage group is enabled, every field in it is required. The checks run in this
        // order, and only the first blank field is named in the toast. For example, if both HV1 V
        // and LV3 s are blank, only HV1 V is reported.
        if (viewBinding.lhvrtEnaleCheckBox.isChecked) {
            if (StringUtils.isBlank(hv2Value)) {
                xToasts(getString(R.string.please_input)+" HV2 V", 0)
                return
            }
            if (StringUtils.isBlank(hv1Value)) {
                xToasts(getString(R.string.please_input)+" HV1 V", 0)
                return
            }
            if (StringUtils.isBlank(lv1Value)) {
                xToasts(getString(R.string.please_input)+" LV1 V", 0)
                return
            }
            if (StringUtils.isBlank(lv2Value)) {
                xToasts(getString(R.string.please_input)+" LV2 V", 0)
                return
            }
            if (StringUtils.isBlank(lv3Value)) {
                xToasts(getString(R.string.please_input) + " LV3 V", 0)
                return
            }
            if (StringUtils.isBlank(hv2Adj)) {
                xToasts(getString(R.string.please_input)+" HV2 s", 0)
                return
            }
            if (StringUtils.isBlank(hv1Adj)) {
                xToasts(getString(R.string.please_input)+" HV1 s", 0)
                return
            }
            if (StringUtils.isBlank(lv1Adj)) {
                xToasts(getString(R.string.please_input)+" LV1 s", 0)
                return
            }
            if (StringUtils.isBlank(lv2Adj)) {
                xToasts(getString(R.string.please_input)+" LV2 s", 0)
                return
            }
            if (StringUtils.isBlank(lv3Adj)) {
                xToasts(getString(R.string.please_input)+" LV3 s", 0)
                return
            }
        } else {
            // Disabled: blank fields are sent as 0
            if (StringUtils.isBlank(hv2Value)) {
                hv2Value = "0"
            }
            if (StringUtils.isBlank(hv1Value)) {
                hv1Value = "0"
            }
            if (StringUtils.isBlank(lv1Value)) {
                lv1Value = "0"
            }
            if (StringUtils.isBlank(lv2Value)) {
                lv2Value = "0"
            }
            if (StringUtils.isBlank(lv3Value)) {
                lv3Value = "0"
            }

            if (StringUtils.isBlank(hv2Adj)) {
                hv2Adj = "0"
            }
            if (StringUtils.isBlank(hv1Adj)) {
                hv1Adj = "0"
            }
            if (StringUtils.isBlank(lv1Adj)) {
                lv1Adj = "0"
            }
            if (StringUtils.isBlank(lv2Adj)) {
                lv2Adj = "0"
            }
            if (StringUtils.isBlank(lv3Adj)) {
                lv3Adj = "0"
            }
        }
        // The frequency group is read only after the voltage group has passed its checks, so a
        // voltage error hides any frequency error.
        var hf2Value = viewBinding.hf2HzEditText.text.toString()
        var hf1Value = viewBinding.hf1HzEditText.text.toString()
        var lf1Value = viewBinding.lf1HzEditText.text.toString()
        var lf2Value = viewBinding.lf2HzEditText.text.toString()

        var hf2Adj = viewBinding.hf2SEditText.text.toString()
        var hf1Adj = viewBinding.hf1SEditText.text.toString()
        var lf1Adj = viewBinding.lf1SEditText.text.toString()
        var lf2Adj = viewBinding.lf2SEditText.text.toString()

        // Same rule for the frequency group: all eight fields are required when it is enabled.
        if (viewBinding.lhfrtEnaleCheckBox.isChecked) {
            if (StringUtils.isBlank(hf2Value)) {
                xToasts(getString(R.string.please_input)+" HF2 Hz", 0)
                return
            }
            if (StringUtils.isBlank(hf1Value)) {
                xToasts(getString(R.string.please_input)+" HF1 Hz", 0)
                return
            }
            if (StringUtils.isBlank(lf1Value)) {
                xToasts(getString(R.string.please_input)+" LF1 Hz", 0)
                return
            }
            if (StringUtils.isBlank(lf2Value)) {
                xToasts(getString(R.string.please_input)+" LF2 Hz", 0)
                return
            }
            if (StringUtils.isBlank(hf2Adj)) {
                xToasts(getString(R.string.please_input)+" HF2 s", 0)
                return
            }
            if (StringUtils.isBlank(hf1Adj)) {
                xToasts(getString(R.string.please_input)+" HF1 s", 0)
                return
            }
            if (StringUtils.isBlank(lf1Adj)) {
                xToasts(getString(R.string.please_input)+" LF1 s", 0)
                return
            }
            if (StringUtils.isBlank(lf2Adj)) {
                xToasts(getString(R.string.please_input)+" LF2 s", 0)
                return
            }
        } else {
            // Disabled: blank fields are sent as 0
            if (StringUtils.isBlank(hf2Value)) {
                hf2Value = "0"
            }
            if (StringUtils.isBlank(hf1Value)) {
                hf1Value = "0"
            }
            if (StringUtils.isBlank(lf1Value)) {
                lf1Value = "0"
            }
            if (StringUtils.isBlank(lf2Value)) {
                lf2Value = "0"
            }
            if (StringUtils.isBlank(hf2Adj)) {
                hf2Adj = "0"
            }
            if (StringUtils.isBlank(hf1Adj)) {
                hf1Adj = "0"
            }
            if (StringUtils.isBlank(lf1Adj)) {
                lf1Adj = "0"
            }
            if (StringUtils.isBlank(lf2Adj)) {
                lf2Adj = "0"
            }
        }

        // Each value is parsed as a Double and passed through GridSet2Data.Converter.encode before
        // going into the record. Text such as "220.5" is accepted, and "1e2" parses as 100.0.
        val encoder = GridSet2Data.Converter
        // Every field must parse as a Double here, and macId must be a decimal number for
        // toLong(). Blank text is handled above, as either rejected or replaced by "0"; text
        // that does not parse stops the save with a prompt.
        val gridSet2Data = try { GridSet2Data(macId = macId.toLong(), status1 = status1, status2 = status2,
            hv2Volt = encoder.encode(hv2Value.toDouble()),
            hv1Volt = encoder.encode(hv1Value.toDouble()),
            lv1Volt = encoder.encode(lv1Value.toDouble()),
            lv2Volt = encoder.encode(lv2Value.toDouble()),
            lv3Volt = encoder.encode(lv3Value.toDouble()),

            hv2WidthAdj = encoder.encode(hv2Adj.toDouble()),
            hv1WidthAdj = encoder.encode(hv1Adj.toDouble()),
            lv1WidthAdj = encoder.encode(lv1Adj.toDouble()),
            lv2WidthAdj = encoder.encode(lv2Adj.toDouble()),
            lv3WidthAdj = encoder.encode(lv3Adj.toDouble()),

            hf2WidthHz = encoder.encode(hf2Value.toDouble()),
            hf1WidthHz = encoder.encode(hf1Value.toDouble()),
            lf1WidthHz = encoder.encode(lf1Value.toDouble()),
            lf2WidthHz = encoder.encode(lf2Value.toDouble()),
            hf2WidthAdj = encoder.encode(hf2Adj.toDouble()),
            hf1WidthAdj = encoder.encode(hf1Adj.toDouble()),
            lf1WidthAdj = encoder.encode(lf1Adj.toDouble()),
            lf2WidthAdj = encoder.encode(lf2Adj.toDouble())
        ) } catch (e: NumberFormatException) {
            xToasts(getString(R.string.please_input), 0)
            return
        }
        // The payload is built only after every field has been encoded. A partly filled record is
        // never sent.
        val data = GridSet2Packet(gridSet2Data).payload
        bluetoothQueenbee?.let {
            val mac = it.device?.address
            // Without a device address nothing is sent and no message is shown. No loading
            // indicator is started either; the outcome arrives later through "qb_data_save".
            if (mac != null) {
                // 向设备发送数据
                val intent = Intent(requireActivity(), BluetoothService::class.java)
                intent.putExtra("mac", mac)
                intent.putExtra("data", data)
                intent.action = "ACTION_SEND_DATA_GNE_M"
                requireContext().startService(intent)
                xToasts(R.string.sending_cmd_tip, 1)
            }
        }
    }

    /**
     * Loads the stored record for this device on the IO dispatcher, then fills the fields on the
     * scope's context. The key combines macId and the GRID_SET2 type code, for example "123456:"
     * followed by that code.
     */
    private fun updateDataUI(macId: String) {
        scope.launch {
            val gridSet2 = withContext(Dispatchers.IO) {
                // A missing row, a null data column and JSON that Gson cannot parse all give null,
                // and in those cases the fields are left as they are.
                val localQueenbeeData = database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.GRID_SET2.code}")
                localQueenbeeData?.data?.let { data ->
                    runCatching { gson.fromJson(data, GridSet2Data::class.java) }.getOrNull()
                }
            }
            if (gridSet2 != null) {
                // Remembering the record makes later sendQuery calls skip the toast and loading
                // indicator.
                this@QbsGridSetting2Fragment.gridSet2 = gridSet2
                // Setting isChecked fires the change listeners from initListener when the state
                // actually changes. That enables or disables each group's fields to match the
                // stored status.
                viewBinding.lhvrtEnaleCheckBox.isChecked = gridSet2.status1 == GridSet2Data.Status.ACTIVE
                viewBinding.lhfrtEnaleCheckBox.isChecked = gridSet2.status2 == GridSet2Data.Status.ACTIVE
                // Values are shown exactly as stored in the record, through string templates,
                // without a call to Converter.
                viewBinding.hv1VEditText.setText("${gridSet2.hv1Volt}")
                viewBinding.hv2VEditText.setText("${gridSet2.hv2Volt}")
                viewBinding.lv1VEditText.setText("${gridSet2.lv1Volt}")
                viewBinding.lv2VEditText.setText("${gridSet2.lv2Volt}")
                viewBinding.lv3VEditText.setText("${gridSet2.lv3Volt}")
                viewBinding.hv1SEditText.setText("${gridSet2.hv1WidthAdj}")
                viewBinding.hv2SEditText.setText("${gridSet2.hv2WidthAdj}")
                viewBinding.lv1SEditText.setText("${gridSet2.lv1WidthAdj}")
                viewBinding.lv2SEditText.setText("${gridSet2.lv2WidthAdj}")
                viewBinding.lv3SEditText.setText("${gridSet2.lv3WidthAdj}")

                viewBinding.hf1HzEditText.setText("${gridSet2.hf1WidthHz}")
                viewBinding.hf2HzEditText.setText("${gridSet2.hf2WidthHz}")
                viewBinding.lf1HzEditText.setText("${gridSet2.lf1WidthHz}")
                viewBinding.lf2HzEditText.setText("${gridSet2.lf2WidthHz}")
                viewBinding.hf1SEditText.setText("${gridSet2.hf1WidthAdj}")
                viewBinding.hf2SEditText.setText("${gridSet2.hf2WidthAdj}")
                viewBinding.lf1SEditText.setText("${gridSet2.lf1WidthAdj}")
                viewBinding.lf2SEditText.setText("${gridSet2.lf2WidthAdj}")
            }
        }
    }

    /**
     * Inflates the layout binding. It must run before any other method here touches viewBinding.
     */
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentQbsGridSetting2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Shows whatever was last stored for this device, before any reply from the device arrives.
     */
    override fun initData() {
        super.initData()
        bluetoothQueenbee?.let {
            val mac = it.macId
            if (mac != null) {
                updateDataUI(mac)
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()

        // Saving needs a non-null macId and an explicit confirmation. The dialog cannot be
        // dismissed by tapping outside it, and saveData runs only on the positive button.
        viewBinding.saveShadowButton.setOnClickListener {
            bluetoothQueenbee?.let {
                val mac = it.macId
                if (mac != null) {
                    MaterialDialog.Builder(requireActivity())
                        .iconRes(R.drawable.alarm_icon_warning)
                        .title(R.string.title_warn)
                        .content(R.string.save_tip)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive { dialog, _ ->
                            saveData(mac)
                            dialog.dismiss()
                        }
                        .cancelable(false)
                        .show()
                }
            }
        }

        // Toggles editability and the background drawable of the ten voltage-group fields. Their
        // text is kept, so values in a disabled group are still sent on save, and only blank ones
        // become "0".
        viewBinding.lhvrtEnaleCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.hv2VEditText.isEnabled = true
                viewBinding.hv1VEditText.isEnabled = true
                viewBinding.lv1VEditText.isEnabled = true
                viewBinding.lv2VEditText.isEnabled = true
                viewBinding.lv3VEditText.isEnabled = true
                viewBinding.hv2SEditText.isEnabled = true
                viewBinding.hv1SEditText.isEnabled = true
                viewBinding.lv1SEditText.isEnabled = true
                viewBinding.lv2SEditText.isEnabled = true
                viewBinding.lv3SEditText.isEnabled = true
                viewBinding.hv2VEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hv1VEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv1VEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv2VEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv3VEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hv2SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hv1SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv1SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv2SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lv3SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
            } else {
                viewBinding.hv2VEditText.isEnabled = false
                viewBinding.hv1VEditText.isEnabled = false
                viewBinding.lv1VEditText.isEnabled = false
                viewBinding.lv2VEditText.isEnabled = false
                viewBinding.lv3VEditText.isEnabled = false
                viewBinding.hv2SEditText.isEnabled = false
                viewBinding.hv1SEditText.isEnabled = false
                viewBinding.lv1SEditText.isEnabled = false
                viewBinding.lv2SEditText.isEnabled = false
                viewBinding.lv3SEditText.isEnabled = false
                viewBinding.hv2VEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hv1VEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv1VEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv2VEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv3VEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hv2SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hv1SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv1SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv2SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lv3SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
            }
        }

        // Does the same for the eight frequency-group fields under the second switch.
        viewBinding.lhfrtEnaleCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.hf1HzEditText.isEnabled = true
                viewBinding.hf2HzEditText.isEnabled = true
                viewBinding.lf1HzEditText.isEnabled = true
                viewBinding.lf2HzEditText.isEnabled = true
                viewBinding.hf2SEditText.isEnabled = true
                viewBinding.hf1SEditText.isEnabled = true
                viewBinding.lf1SEditText.isEnabled = true
                viewBinding.lf2SEditText.isEnabled = true
                viewBinding.hf1HzEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hf2HzEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lf1HzEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lf2HzEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hf2SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.hf1SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lf1SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
                viewBinding.lf2SEditText.setBackgroundResource(R.drawable.shape_login_input_bg)
            } else {
                viewBinding.hf1HzEditText.isEnabled = false
                viewBinding.hf2HzEditText.isEnabled = false
                viewBinding.lf1HzEditText.isEnabled = false
                viewBinding.lf2HzEditText.isEnabled = false
                viewBinding.hf2SEditText.isEnabled = false
                viewBinding.hf1SEditText.isEnabled = false
                viewBinding.lf1SEditText.isEnabled = false
                viewBinding.lf2SEditText.isEnabled = false
                viewBinding.hf1HzEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hf2HzEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lf1HzEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lf2HzEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hf2SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.hf1SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lf1SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
                viewBinding.lf2SEditText.setBackgroundResource(R.drawable.shape_login_input_disabled_bg)
            }
        }

        // Listens for both actions that dataReceiver handles: new device data and save
        // acknowledgments.
        val intentFilter = IntentFilter()
        intentFilter.addAction("qb_data_000D")
        intentFilter.addAction("qb_data_save")
        // From Android 13 on, registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                dataReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Older versions have no flag parameter. That is why the lint warning about
            // unspecified flags is suppressed on this method.
            requireContext().registerReceiver(
                dataReceiver,
                intentFilter)
        }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Asks the device for current values. The reply updates the screen through the receiver and
     * the database reload.
     */
    override fun loadData() {
        sendQuery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver from the same context that initListener registered it with.
        // That requires the fragment to still be attached when onDestroy runs.
        requireContext().unregisterReceiver(dataReceiver)
    }
}
