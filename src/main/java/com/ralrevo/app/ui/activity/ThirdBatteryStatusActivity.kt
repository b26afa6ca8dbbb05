package com.ralrevo.app.ui.activity

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.ThirdBatteryStatusVo
import com.ralrevo.app.databinding.ActivityThirdBatteryStatusBinding
import com.ralrevo.app.utils.IntentDataHelper

class ThirdBatteryStatusActivity : BaseActivity() {

    companion object {
        private const val TAG = "ThirdBatteryStatusActivity"
    }

    private var thirdBatteryStatusVo: ThirdBatteryStatusVo? = null

    private val viewBinding: ActivityThirdBatteryStatusBinding by lazy {
        ActivityThirdBatteryStatusBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // The extra is a key for IntentDataHelper, not the record. If either the key or the stored
        // record is missing, fields keep their layout text and the count click does nothing.
        intent.getStringExtra("thirdBatteryStatus")?.let {
            thirdBatteryStatusVo = IntentDataHelper.getData<ThirdBatteryStatusVo>(it)
            thirdBatteryStatusVo?.let { data ->
                viewBinding.run {
                    beehiveIdSuperTextView.Y(data.beehiveId ?: "--")
                    // The time is formatted only when present, and otherwise shows "--".
                    transTimeSuperTextView.Y(data.transTime?.let { time -> Q2.a_2.B(time) } ?: "--")
                    // A missing value still gets its unit, so an absent voltage shows "N/AV".
                    voltageSuperTextView.Y("${data.batteryVoltage ?: "N/A"}V")
                    currentSuperTextView.Y("${data.batteryCurrent ?: "N/A"}A")
                    powerSuperTextView.Y("${data.batteryPower ?: "N/A"}W")
                    socSuperTextView.Y("${data.batterySoc ?: "N/A"}%")
                    maxTempSuperTextView.Y("${data.batteryMaxTemp ?: "N/A"}℃")
                    chargeEnergySuperTextView.Y("${data.chargeEnergy ?: "N/A"}Ah")
                    dischargeEnergySuperTextView.Y("${data.dischargeEnergy ?: "N/A"}Ah")
                    // The count has no unit, so it uses "--" like other non-numeric fields.
                    batteryCountSuperTextView.Y("${data.batteryCount ?: "--"}")
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.run {
            titleBar.p { finish() }.setTypeface(pingfangMedium)
            batteryCountSuperTextView.setOnClickListener {
                // This opens the battery list only once a record has loaded, and it passes that
                // record's stationId.
                thirdBatteryStatusVo?.let {
                    J8.a_2.c(
                        this@ThirdBatteryStatusActivity,
                        BatteryDataListActivity::class.java,
                        arrayOf("stationId" to it.stationId)
                    )
                }
            }
        }
    }
}
