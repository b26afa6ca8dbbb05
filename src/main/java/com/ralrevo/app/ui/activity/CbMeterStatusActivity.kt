/*
 * Shows one meter status record passed as the string extra "cbMeterStatus".
 * IntentDataHelper.getData turns that string back into a CbMeterStatus object. Each field is shown
 * with its unit, using "N/A" when it is null, or "--" for a missing id or time. Nothing is filled
 * when the extra is absent or resolves to null.
 */
package com.ralrevo.app.ui.activity

import dateutil.DateFormatter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.CbMeterStatus
import com.ralrevo.app.databinding.ActivityCbMeterStatusBinding
import com.ralrevo.app.utils.IntentDataHelper

/**
 * 电表状态信息查询界面
 */
class CbMeterStatusActivity : BaseActivity() {

    // properties =====

    private val viewBinding by lazy { ActivityCbMeterStatusBinding.inflate(layoutInflater) }

    private var cbMeterStatus: CbMeterStatus? = null

    // functions =====

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()

        intent.getStringExtra("cbMeterStatus")?.let {
            // The nullable cast lets a null result through, but throws ClassCastException if
            // getData returns an object of another type.
            cbMeterStatus = IntentDataHelper.getData(it) as CbMeterStatus?

            cbMeterStatus?.apply {
                viewBinding.meterIdSuperTextView.setRightString(this.meterId ?: "--")// 电表ID
                // The inner it is the transTime value, shadowing the intent string of the outer
                // let.
                viewBinding.transTimeSuperTextView.setRightString(this.transTime?.let {
                    DateFormatter.format(it)
                } ?: "--")// 监测时间
                // For example, a dcPower of 3.5 shows "3.5kW", and a null one shows "N/A kW"
                // without the space, as "N/AkW".
                viewBinding.dcPowerEnergySuperTextView.setRightString("${this.dcPower ?: "N/A"}kW")// 功率(kW)
                viewBinding.dcCurrentSuperTextView.setRightString("${this.dcCurrent ?: "N/A"}A")// 电流(A)
                viewBinding.dcVoltageSuperTextView.setRightString("${this.dcVoltage ?: "N/A"}V")// 电压(V)
                viewBinding.totalEnergySuperTextView.setRightString("${this.totalEnergy ?: "N/A"}kWh")// 当天发电量(kWh)
                viewBinding.positiveEnergySuperTextView.setRightString("${this.positiveEnergy ?: "N/A"}kWh")// 累计发电量(kWh)
                viewBinding.energySharpSuperTextView.setRightString("${this.energySharp ?: "N/A"}kWh")// 尖时电量(kWh)
                viewBinding.energyPeakSuperTextView.setRightString("${this.energyPeak ?: "N/A"}kWh")// 峰时电量(kWh)
                viewBinding.energyOrdinarySuperTextView.setRightString("${this.energyOrdinary ?: "N/A"}kWh")// 平时电量(kWh)
                viewBinding.energyValleySuperTextView.setRightString("${this.energyValley ?: "N/A"}kWh")// 谷时电量(kWh)
            }
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
    }

    // static block =====

    companion object {
        private const val TAG = "CbMeterStatusActivity"
    }
}
