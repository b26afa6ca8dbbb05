/*
 * Shows the latest stored battery readings of one Queenbee device in either a lithium or a
 * lead-acid layout. initData takes the device and a starting battery type from parcelable extras.
 * When a macId is present, it calls getQbData, which reads a JSON record from the local database
 * on an IO thread and writes its fields into the views. A receiver registered in initListener
 * repeats that load whenever a "qb_data_0001" broadcast names the same device. Each load replaces
 * workMode with the record's batType, and that value then picks the branch of the next load.
 */
package com.ralrevo.app.ui.activity

import org.jetbrains.anko.startActivity
import protocol.QueenbeeDataType
import format.NumberFormatter
import alarm.BatteryConstants
import alarm.LeadBatTransData
import alarm.LiBatTransData

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View

import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.databinding.ActivityQueenbeeBatteryBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QueenbeeBatteryActivity:BaseActivity() {
    companion object{
        private const val TAG = "QueenbeeBatteryActivity"
    }
    private val viewBinding by lazy {
        ActivityQueenbeeBatteryBinding.inflate(layoutInflater)
    }
    private val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(applicationContext)
    }
    private val gson by lazy {
        Gson()
    }
    /**
     * Its macId keys the database rows and filters incoming broadcasts; the same object is also
     * forwarded to the lithium table screen.
     */
    private var bluetoothQueenbee: BluetoothQueenbee? = null
    /**
     * Chooses the layout in getQbData; starts from the "workMode" extra and is replaced by each
     * decoded record's batType.
     */
    private var workMode:BatteryConstants.BatteryType? = null
    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            bluetoothQueenbee = intent.getParcelableExtra("bluetoothQueenbee", BluetoothQueenbee::class.java)
            workMode = intent.getParcelableExtra("workMode", BatteryConstants.BatteryType::class.java)
        }else{
            bluetoothQueenbee = intent.getParcelableExtra<BluetoothQueenbee>("bluetoothQueenbee")
            workMode = intent.getParcelableExtra<BatteryConstants.BatteryType>("workMode")
        }
        // Without a device or macId nothing loads, and neither data section has its visibility
        // set, so both stay as the layout defines them.
        bluetoothQueenbee?.macId?.let {
            getQbData(it)
        }
    }
    /**
     * The annotation covers the two-argument registerReceiver call used below API 33, which passes
     * no export flag.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setTitle(getString(R.string.manufacturer)+"-48V")
        viewBinding.titleBar.setLeftClickListener{
            this@QueenbeeBatteryActivity.finish()
        }.setTypeface(getPingfangMedium())
        viewBinding.moreButton.setOnClickListener {
            this@QueenbeeBatteryActivity.startActivity<LiBatteryTableActivity>("bluetoothQueenbee" to bluetoothQueenbee)
        }

        //接收数据更新广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // The matching unregisterReceiver is in onDestroy, so these two calls must stay
            // paired; from API 33 an explicit export flag is required.
            registerReceiver(dataReceiver,IntentFilter("qb_data_0001"), Context.RECEIVER_EXPORTED)
        }else{
            registerReceiver(dataReceiver,IntentFilter("qb_data_0001"))
        }
    }


    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.titleBar)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(dataReceiver)
    }

    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when(it.action){
                    "qb_data_0001"->{
                        // The device id arrives as a long and is compared in decimal text form:
                        // data 1234 matches only a macId of "1234", and a missing extra gives 0,
                        // which matches only "0".
                        val data = it.getLongExtra("data",0)
                        if (data.toString() == bluetoothQueenbee?.macId)
                            getQbData(data.toString())
                    }
                }
            }
        }
    }

    private fun getQbData(macId:String){
        // Timestamp ten minutes before now, passed to getById with the key: at now = 1,000,000,000
        // ms this is 999,400,000.
        val recentDataTime = System.currentTimeMillis() - 1000 * 60 * 10
        getScope().launch {
            // Visibility is switched before the query; withContext runs the lookup on
            // Dispatchers.IO and resumes on the scope's original context for the view writes.
            if (BatteryConstants.BatteryType.LITHIUM == workMode) {
                viewBinding.leadBatteryDataLinearLayout.visibility = View.GONE
                viewBinding.liBatteryDataLinearLayout.visibility = View.VISIBLE
                val data = withContext(Dispatchers.IO){
                    // Rows are keyed as macId, a colon, then the lithium transfer type's code.
                    database.localQueenbeeDataDao()
                        .getById("${macId}:${QueenbeeDataType.QB_LI_BAT_TRANS_DATA.code}",recentDataTime)
                        ?.data
                        ?.let {
                            // A missing row or JSON that Gson cannot parse yields null, and then
                            // no view is changed.
                            runCatching {
                                gson.fromJson(it, LiBatTransData::class.java)
                            }.getOrNull()
                        }
                }
                data?.let{
                    // workMode is overwritten before the check: if the stored record reports a
                    // non-lithium type, no lithium field is written and the next refresh takes the
                    // lead-acid branch.
                    workMode = data.batType
                    if (workMode == BatteryConstants.BatteryType.LITHIUM){
                        viewBinding.meanVoltageTextView.text = "${NumberFormatter.formatDigits(data.liBatMeanVoltage.value,2)}"
                        viewBinding.chargeVoltageTextView.text = "${NumberFormatter.formatDigits(data.liBatChargeVoltage.value,2)}"
                        viewBinding.totalCurrentTextView.text = "${NumberFormatter.formatDigits(data.liBatTotalCurrent.value,2)}"
                        viewBinding.dischargeVoltageTextView.text = "${NumberFormatter.formatDigits(data.liBatDischargeVoltage.value,2)}"
                        viewBinding.meanTempTextView.text = "${NumberFormatter.formatDigits(data.liBatMeanTemp.value,1)}"
                        viewBinding.chargeCurrentTextView.text = "${NumberFormatter.formatDigits(data.liBatChargingCurrent.value,2)}"
                        viewBinding.totalSocTextView.text = "${data.liBatTotalSoc.value}"
                        viewBinding.dischargeCurrentTextView.text = "${NumberFormatter.formatDigits(data.liBatDischargeCurrent.value,2)}"
                        // Power is computed here as mean voltage times total current, e.g. 52.0 ×
                        // 10.5 = 546.0, then formatted at 2 digits like the other lithium
                        // readings.
                        viewBinding.liPowerTextView.text = "${NumberFormatter.formatDigits((data.liBatMeanVoltage.value * data.liBatTotalCurrent.value),2)}"
                        viewBinding.dumpEnergyTextView.text = "${data.liBatDumpEnergy}"
                        viewBinding.alarmsTextView.text = "${data.liBatAlarms}"
                        viewBinding.bmsVerTextView.text = "${data.liBatBmsVer}"
                    }
                }
            } else {
                viewBinding.leadBatteryDataLinearLayout.visibility = View.VISIBLE
                viewBinding.liBatteryDataLinearLayout.visibility = View.GONE
                val data = withContext(Dispatchers.IO){
                    database.localQueenbeeDataDao()
                        .getById("${macId}:${QueenbeeDataType.QB_LEAD_BAT_TRANS_DATA.code}",recentDataTime)
                        ?.data
                        ?.let{
                            runCatching {
                                gson.fromJson(it, LeadBatTransData::class.java)
                            }.getOrNull()
                        }
                }
                data?.let {
                    // The same replacement happens as in the lithium branch; only USE_BATT_PER and
                    // USE_BATT_V update these views, and a LITHIUM record switches the next
                    // refresh to the lithium branch.
                    workMode = data.batType
                    if (workMode == BatteryConstants.BatteryType.USE_BATT_PER|| workMode == BatteryConstants.BatteryType.USE_BATT_V){
                        viewBinding.socTextView.text = "${data.leadBatSoc.value}"
                        viewBinding.voltageTextView.text = "${NumberFormatter.formatDigits(data.leadBatVoltageU.value,2)}"
                        viewBinding.powerTextView.text = "${data.leadBatPower}"
                        viewBinding.currentTextView.text = "${NumberFormatter.formatDigits(data.leadBatCurrentI.value,2)}"
                        viewBinding.tempTextView.text = "${NumberFormatter.formatDigits(data.leadBatTemp.value,2)}"
                    }
                }
            }
        }
    }
}
