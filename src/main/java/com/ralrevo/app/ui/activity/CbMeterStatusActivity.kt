package com.ralrevo.app.ui.activity

import Q2.a_2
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

        // This extra is a string resolved through IntentDataHelper.getData, not a Parcelable. A
        // null result leaves the screen unfilled, and a non-CbMeterStatus result makes the cast
        // throw.
        intent.getStringExtra("cbMeterStatus")?.let {
            cbMeterStatus = IntentDataHelper.getData(it) as CbMeterStatus?

            cbMeterStatus?.apply {
                // Text fields fall back to "--", and numeric readings fall back to "N/A" plus
                // their unit, for example "N/AkW".
                viewBinding.meterIdSuperTextView.Y(this.meterId ?: "--")// 电表ID
                viewBinding.transTimeSuperTextView.Y(this.transTime?.let {
                    a_2.B(it)
                } ?: "--")// 监测时间
                viewBinding.dcPowerEnergySuperTextView.Y("${this.dcPower ?: "N/A"}kW")// 功率(kW)
                viewBinding.dcCurrentSuperTextView.Y("${this.dcCurrent ?: "N/A"}A")// 电流(A)
                viewBinding.dcVoltageSuperTextView.Y("${this.dcVoltage ?: "N/A"}V")// 电压(V)
                viewBinding.totalEnergySuperTextView.Y("${this.totalEnergy ?: "N/A"}kWh")// 当天发电量(kWh)
                viewBinding.positiveEnergySuperTextView.Y("${this.positiveEnergy ?: "N/A"}kWh")// 累计发电量(kWh)
                viewBinding.energySharpSuperTextView.Y("${this.energySharp ?: "N/A"}kWh")// 尖时电量(kWh)
                viewBinding.energyPeakSuperTextView.Y("${this.energyPeak ?: "N/A"}kWh")// 峰时电量(kWh)
                viewBinding.energyOrdinarySuperTextView.Y("${this.energyOrdinary ?: "N/A"}kWh")// 平时电量(kWh)
                viewBinding.energyValleySuperTextView.Y("${this.energyValley ?: "N/A"}kWh")// 谷时电量(kWh)
            }
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.p {
            finish()
        }.setTypeface(pingfangMedium)
    }

    // static block =====

    companion object {
        private const val TAG = "CbMeterStatusActivity"
    }
}
