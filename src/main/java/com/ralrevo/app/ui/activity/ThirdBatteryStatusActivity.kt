/*
 * Shows a third-party battery status record and lets the user open a battery data list for its
 * station. The intent carries only a key under "thirdBatteryStatus", and initData fetches the
 * ThirdBatteryStatusVo for it from IntentDataHelper and fills one row per field. The record is
 * kept in a field so that the battery-count row's click handler can read its stationId later. If
 * the key or the record is missing, the rows stay unfilled and that click does nothing.
 */
package com.ralrevo.app.ui.activity

import dateutil.DateFormatter
import org.jetbrains.anko.internals.AnkoInternals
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
        intent.getStringExtra("thirdBatteryStatus")?.let {
            thirdBatteryStatusVo = IntentDataHelper.getData<ThirdBatteryStatusVo>(it)
            thirdBatteryStatusVo?.let { data ->
                viewBinding.run {
                    beehiveIdSuperTextView.setRightString(data.beehiveId ?: "--")
                    // transTime is formatted with DateFormatter only when present, and null shows
                    // "--".
                    transTimeSuperTextView.setRightString(data.transTime?.let { time -> DateFormatter.format(time) } ?: "--")
                    // A null measurement shows "N/A" followed by its unit. For example, a null
                    // batteryVoltage gives "N/AV" and 52.1 gives "52.1V".
                    voltageSuperTextView.setRightString("${data.batteryVoltage ?: "N/A"}V")
                    currentSuperTextView.setRightString("${data.batteryCurrent ?: "N/A"}A")
                    powerSuperTextView.setRightString("${data.batteryPower ?: "N/A"}W")
                    socSuperTextView.setRightString("${data.batterySoc ?: "N/A"}%")
                    maxTempSuperTextView.setRightString("${data.batteryMaxTemp ?: "N/A"}℃")
                    chargeEnergySuperTextView.setRightString("${data.chargeEnergy ?: "N/A"}Ah")
                    dischargeEnergySuperTextView.setRightString("${data.dischargeEnergy ?: "N/A"}Ah")
                    // The count has no unit, so a null count shows only "--".
                    batteryCountSuperTextView.setRightString("${data.batteryCount ?: "--"}")
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.run {
            titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
            batteryCountSuperTextView.setOnClickListener {
                thirdBatteryStatusVo?.let {
                    // Starts BatteryDataListActivity with the stored record's stationId under the
                    // "stationId" extra. Because this reads the field at click time, it depends on
                    // initData having set it.
                    AnkoInternals.internalStartActivity(
                        this@ThirdBatteryStatusActivity,
                        BatteryDataListActivity::class.java,
                        arrayOf("stationId" to it.stationId)
                    )
                }
            }
        }
    }
}
