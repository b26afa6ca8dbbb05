/*
 * Shows the latest inverter readings for one Bluetooth device passed in the launching intent.
 * initData reads the device and loads its most recent stored inverter record into the text views.
 * A broadcast receiver registered in initListener repeats that load whenever a matching update
 * broadcast arrives, and onDestroy unregisters it. Database access and JSON parsing run on the IO
 * dispatcher, and the views are set only after withContext returns.
 */
package com.ralrevo.app.ui.activity

import alarm.InverterTransData
import protocol.QueenbeeDataType
import dateutil.DateFormatter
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
import com.ralrevo.app.databinding.ActivityQueenbeeInverterBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QueenbeeInverterActivity : BaseActivity() {

    companion object {
        private const val TAG = "QueenbeeInverterActivity"
    }

    private val viewBinding: ActivityQueenbeeInverterBinding by lazy {
        ActivityQueenbeeInverterBinding.inflate(layoutInflater)
    }

    private val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }
    private val gson by lazy { Gson() }

    private var selectedDate = DateFormatter.format(Date())
    private var bluetoothQueenbee: BluetoothQueenbee? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // API 33 and later use the typed overload, older versions the untyped one; either yields
        // null when the extra is absent.
        bluetoothQueenbee =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
            } else {
                intent.getParcelableExtra("bluetoothQueenbee")
            }
        // Without a device or a macId nothing is loaded, so the views keep their layout defaults
        // until a broadcast arrives.
        bluetoothQueenbee?.let {
            it.macId?.let {
                getQbData(it)
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
        // Only the API 33 branch passes an export flag; the older call registers without flags,
        // which is what the SuppressLint covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                dataReceiver, IntentFilter("qb_data_0001"), Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                dataReceiver, IntentFilter("qb_data_0001")
            )
        }
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.qb_bg)
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "qb_data_0001" -> {
                    // The id arrives as a Long defaulting to 0 and is compared as its decimal
                    // string, so 12345 matches a macId of "12345" but not "012345".
                    val data = intent.getLongExtra("data", 0)
                    if (data.toString() == bluetoothQueenbee?.macId) {
                        getQbData(data.toString())
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initListener, since unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(dataReceiver)
    }

    private fun getQbData(macId: String) {
        // Only records from the last ten minutes are shown
        val threshold = System.currentTimeMillis() - 10 * 60 * 1000

        scope.launch {
            val data = withContext(Dispatchers.IO) {
                // The key is the macId, a colon, then the type code. A missing row, null data or
                // unparsable JSON all yield null, and the views are left as they were.
                database.localQueenbeeDataDao().getById(
                    "$macId:" + QueenbeeDataType.QB_INVERTER_TRANS_DATA.code, threshold
                )
                    ?.data?.let {
                        runCatching {
                            gson.fromJson(it, InverterTransData::class.java)
                        }.getOrNull()
                    }
            }
            if (data != null) {
                // String.format uses the default locale, so the decimal separator may be a comma.
                // Current gets two decimals and the other values get one.
                viewBinding.powerTextView.text = String.format("%.1f", data.inverterPower.toDouble())
                viewBinding.frequencyTextView.text =
                    String.format("%.1f", data.inverterFrequency.value)
                viewBinding.dcTempTextView.text = String.format("%.1f", data.inverterDcTemp.value)
                viewBinding.acTempTextView.text = String.format("%.1f", data.inverterAcTemp.value)
                viewBinding.l1VoltageTextView.text =
                    String.format("%.1f", data.inverterVoltageL1.value)
                viewBinding.i1CurrentTextView.text =
                    String.format("%.2f", data.inverterCurrentI1.value)
            }
        }
    }
}
