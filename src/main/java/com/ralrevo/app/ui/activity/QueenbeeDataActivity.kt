/*
 * Fills the inverter detail screen from one InverterStatus object, recovered in initView from the
 * "inverterStatus" string extra through IntentDataHelper. The inverter id becomes the title. The
 * solar, grid and load groups are each written only when their sub-object is present, so an absent
 * group leaves its rows as the layout defines them. The running/stopped row and the rated power
 * row are written whenever the status object exists. No code in this class updates the views after
 * initView, so the screen keeps the values it had when opened.
 */
package com.ralrevo.app.ui.activity

import androidx.core.content.ContextCompat
import format.NumberFormatter

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.databinding.ActivityQueenbeeDataBinding
import com.ralrevo.app.utils.IntentDataHelper

/**
 * 逆变器数据信息页
 */
class QueenbeeDataActivity:BaseActivity() {
    companion object{
        private const val TAG = "QueenbeeDataActivity"
    }

    private val viewBinding by lazy {
        ActivityQueenbeeDataBinding.inflate(layoutInflater)
    }
    /**
     * Decoded from the intent; it stays null when the extra is absent or the helper returns null,
     * and in that case only the back listener from initListener takes effect.
     */
    private var inverterStatus: InverterStatus? = null
    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        // The back arrow closes the screen, and the returned view gets the medium font.
        viewBinding.titleBar.setLeftClickListener{
            this@QueenbeeDataActivity.finish()
        }.setTypeface(getPingfangMedium())
    }

    override fun initView() {
        super.initView()
        // The extra holds a string that IntentDataHelper turns back into an object; the nullable
        // cast lets a null result skip everything below.
        val inverterStatusJson = intent.getStringExtra("inverterStatus")
        inverterStatusJson?.let {
            inverterStatus = IntentDataHelper.getData(it) as InverterStatus?
            inverterStatus?.let {
                viewBinding.titleBar.setTitle(it.inverterId).setTypeface(getPingfangMedium())
                // PV strings 1 and 2 each show voltage in the centre slot and current on the
                // right, formatted through formatNumber with "N/A" and 3, as in the grid rows.
                it.inverterSolarStatus?.let { solarStatus ->
                    viewBinding.pv1SuperTextView.setCenterString(
                        NumberFormatter.formatNumber(
                            solarStatus.pv1Voltage,
                            "N/A",
                            3
                        )
                    )
                    viewBinding.pv1SuperTextView.setRightString(
                        NumberFormatter.formatNumber(
                            solarStatus.pv1Current,
                            "N/A",
                            3
                        )
                    )
                    viewBinding.pv2SuperTextView.setCenterString(
                        NumberFormatter.formatNumber(
                            solarStatus.pv2Voltage,
                            "N/A",
                            3
                        )
                    )
                    viewBinding.pv2SuperTextView.setRightString(
                        NumberFormatter.formatNumber(
                            solarStatus.pv2Current,
                            "N/A",
                            3
                        )
                    )
                    // Energy totals use formatDecimal, which also takes a unit suffix, here "kWh".
                    viewBinding.dailyGenerationSuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            solarStatus.todayEnergy,
                            "N/A",
                            3,
                            "kWh"
                        )
                    )
                    viewBinding.totalGenerationSuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            solarStatus.totalEnergy,
                            "N/A",
                            3,
                            "kWh"
                        )
                    )
                }
                // Grid voltage goes in the left-bottom slot rather than the centre, with current
                // on the right and frequency on its own row with an "Hz" suffix.
                it.inverterGridStatus?.let { gridStatus ->
                    viewBinding.gridSuperTextView.setLeftBottomString(
                        NumberFormatter.formatNumber(
                            gridStatus.voltage,
                            "N/A",
                            3
                        )
                    )
                    viewBinding.gridSuperTextView.setRightString(
                        NumberFormatter.formatNumber(
                            gridStatus.current,
                            "N/A",
                            3
                        )
                    )
                    viewBinding.gridFrequencySuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            gridStatus.frequency,
                            "N/A",
                            3,
                            "Hz"
                        )
                    )
                }
                val status = it.status
                // Only a status of exactly 0 counts as running; null or any other value, e.g. 1 or
                // -1, shows the stopped text in red.
                if (status == null || status != 0){
                    viewBinding.inverterStatusSuperTextView.setRightTextColor(ContextCompat.getColor(this@QueenbeeDataActivity, R.color.red))
                    viewBinding.inverterStatusSuperTextView.setRightString(getString(R.string.inverter_stopped))
                }else{
                    viewBinding.inverterStatusSuperTextView.setRightTextColor(ContextCompat.getColor(this@QueenbeeDataActivity, R.color.standby_color))
                    viewBinding.inverterStatusSuperTextView.setRightString(getString(R.string.inverter_running))
                }

                // Load rows combine two energy totals, inverter output frequency, and the DC and
                // AC temperatures; the temperatures are the only values in this screen formatted
                // with 2 instead of 3.
                it.inverterLoadStatus?.let { loadStatus ->
                    viewBinding.dailyLoadEnergySuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            loadStatus.espTodayEnergy,
                            "N/A",
                            3,
                            "kWh"
                        )
                    )
                    viewBinding.totalLoadEnergySuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            loadStatus.espTotalEnergy,
                            "N/A",
                            3,
                            "kWh"
                        )
                    )
                    viewBinding.loadFrequencySuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            loadStatus.invFrequency,
                            "N/A",
                            3,
                            "Hz"
                        )
                    )
                    viewBinding.invDcTemperatureSuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            loadStatus.invDcTemperature,
                            "N/A",
                            2,
                            "°C"
                        )
                    )
                    viewBinding.invAcTemperatureSuperTextView.setRightString(
                        NumberFormatter.formatDecimal(
                            loadStatus.invAcTemperature,
                            "N/A",
                            2,
                            "°C"
                        )
                    )
                }
                // peakPower lies outside the group checks, so this row is written for every
                // decoded status, with a "kW" suffix.
                viewBinding.ratedPowerSuperTextView.setRightString(
                    NumberFormatter.formatDecimal(
                        it.peakPower,
                        "N/A",
                        3,
                        "kW"
                    )
                )
            }
        }
    }
}
