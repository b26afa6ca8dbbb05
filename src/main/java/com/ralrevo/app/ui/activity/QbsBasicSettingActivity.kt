/*
 * Shows a device's basic-settings screen. initData reads the device from the intent and loads its
 * stored device-info record on an IO coroutine. Two picker dialogs set a date and a time. Two
 * confirm dialogs hand byte data to BluetoothService for the device's Bluetooth address. A
 * broadcast receiver, registered in initListener and unregistered in onDestroy, reloads the stored
 * record when a broadcast's identifier matches the device's macId. The record is looked up by
 * macId, but commands go to device.address, so the screen uses two separate identifiers for the
 * same device.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import alarm.DeviceInfoTransData
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.frames.Packet16
import com.google.gson.Gson
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQbsBasicSettingBinding
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.service.BluetoothService
import protocol.QueenbeeDataType
import dateutil.DateFormatter
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QbsBasicSettingActivity : BaseActivity() {
    private val viewBinding by lazy { ActivityQbsBasicSettingBinding.inflate(layoutInflater)  }
    /**
     * Parcelable passed in under the "bluetoothQueenbee" extra; while null, loading, save and
     * reset all do nothing.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    private val database by lazy { DatabaseProvider.getDatabase(applicationContext)  }
    private val gson by lazy { Gson()  }
    /**
     * Both fields start at the moment the screen is built and set where each picker first opens;
     * only a confirmed choice replaces them.
     */
    private var selectedDate = Date()
    private var selectedTime = Date()
    override fun bindView() {
        setContentView(viewBinding.root)
        changeStatusBarBackground(R.color.bg_main)
    }

    override fun initData() {
        super.initData()
         // From API 33 the typed getParcelableExtra overload is used; older versions cast the
         // untyped result, which stays null when the extra is absent.
         bluetoothQueenbee = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
             getIntent().getParcelableExtra("bluetoothQueenbee",BluetoothQueenbee::class.java)
         }else{
             getIntent().getParcelableExtra("bluetoothQueenbee") as  BluetoothQueenbee?
         }
        bluetoothQueenbee?.let {
            it.macId?.let { macId ->
                updateDataUI(macId)
            }
        }
    }

    private fun updateDataUI(macId: String?) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The key joins macId and the device-info type code with a colon, e.g. macId "A1"
                // gives "A1:" followed by that code; a missing row or null data makes the whole
                // block yield null.
                database.localQueenbeeDataDao().getById("$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}")?.data?.let {
                    // Stays null when the stored JSON cannot be parsed
                    var info: DeviceInfoTransData? = null
                    // A parse error is swallowed here, so bad JSON yields null instead of throwing
                    // out of the coroutine.
                    runCatching {
                        info = gson.fromJson(it, DeviceInfoTransData::class.java)
                    }
                    info
                }
            }

        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        viewBinding.selectDateFlexboxLayout.setOnClickListener {
            CardDatePickerDialog.builder(this@QbsBasicSettingActivity)
                .setTitle(getString(R.string.select_time))
                // year, month and day wheels
                .setDisplayType(listOf(
                    0,
                    1,
                    2,
                ))
                .showBackNow(false)
                .setDefaultTime(selectedDate.time)
                .setMaxTime(Date().time)
                .setWrapSelectorWheel(false)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setTouchHideable(true)
                .setOnChoose(getString(R.string.confirm)) {
                    // The picker hands back epoch milliseconds, which become the new default for
                    // the next opening.
                    selectedDate = Date(it)
                    viewBinding.dateTextView.setText(DateFormatter.formatDate(selectedDate))
                }
                .setOnCancel(getString(R.string.cancel)) {

                }.build().show()
        }

        viewBinding.selectTimeFlexboxLayout.setOnClickListener {
            CardDatePickerDialog.builder(this@QbsBasicSettingActivity)
                .setTitle(getString(R.string.select_time))
                // hour and minute wheels
                .setDisplayType(listOf(
                    3,
                    4,
                ))
                .showBackNow(false)
                .setDefaultTime(selectedTime.time)
                .setWrapSelectorWheel(true)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setTouchHideable(true)
                .setOnChoose(getString(R.string.confirm)) {
                    selectedTime = Date(it)
                    // Only hour and minute are shown, in 24-hour form; the date part of
                    // selectedTime is not displayed.
                    viewBinding.timeTextView.setText(DateFormatter.format(selectedTime, "HH:mm"))
                }
                .setOnCancel(getString(R.string.cancel)) {

                }.build().show()
        }

        viewBinding.saveShadowButton.setOnClickListener {
            // The confirm dialog appears only when both the device and its macId are non-null;
            // otherwise the tap has no effect.
            bluetoothQueenbee?.let {
                it.macId?.let { macId ->
                    MaterialDialog.Builder(this@QbsBasicSettingActivity)
                        .iconRes(R.drawable.icon_info)
                        .title(R.string.tip)
                        .content(R.string.save_data_to_queenbee_query_tip)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive { dialog, _ ->
                            saveData(macId)
                            dialog.dismiss()
                        }
                        .cancelable(false)
                        .show()
                }
            }

        }

        viewBinding.factoryResetShadowButton.setOnClickListener {
            MaterialDialog.Builder(this@QbsBasicSettingActivity)
                .iconRes(R.drawable.icon_info)
                .title(R.string.tip)
                .content(R.string.factory_reset_query_tip)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive { dialog, _ ->
                    reset()
                    dialog.dismiss()
                }
                .cancelable(false)
                .show()
        }
        // On API 33 and above the export flag is passed explicitly, so broadcasts with this action
        // from other apps are delivered too; older versions register without a flag.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"),Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(dataReceiver, IntentFilter("qb_data_0001"))
        }
    }

    private fun reset() {
        bluetoothQueenbee?.let {
            // Targets the Bluetooth device address, not macId; nothing is sent if the device or
            // its address is null.
            it.device?.address?.let { macId ->
                startService(
                    Intent(this, BluetoothService::class.java).apply {
                        putExtra("mac", macId)
                        // The service receives the address under "mac", the bytes under "data",
                        // and the action that selects its send path.
                        putExtra("data", Packet16().header)
                        action = "ACTION_SEND_DATA_GNE_M"
                    },
                )
                // Shown as soon as the intent is handed to startService, not when the device
                // acknowledges it.
                xToasts(R.string.cmd_send_ok,1)
            }
        }
    }

    private fun saveData(macId: String?) {
        val cmd = ByteArray(0)
        bluetoothQueenbee?.let {
            // Same intent shape as reset(), aimed at the device address.
            it.device?.address?.let { address ->
                startService(
                    Intent(this, BluetoothService::class.java).apply {
                        putExtra("mac", address)
                        putExtra("data", cmd)
                        action = "ACTION_SEND_DATA_GNE_M"
                    },
                )
                xToasts(R.string.cmd_send_ok,1)
            }
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registerReceiver call in initListener.
        unregisterReceiver(dataReceiver)
    }
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "qb_data_0001" -> {

                    // The identifier arrives as a Long and is compared as its decimal string, e.g.
                    // 1234L becomes "1234"; a missing extra becomes "0".
                    val macId = intent.getLongExtra("data", 0L).toString()
                    // Broadcasts for other devices are ignored, as are all broadcasts while
                    // bluetoothQueenbee or its macId is null.
                    if (macId == bluetoothQueenbee?.macId) {
                        updateDataUI(macId)
                    }
                }

            }
        }
    }
    companion object {
        private const val TAG = "QbsBasicSettingActivity"
    }
}
