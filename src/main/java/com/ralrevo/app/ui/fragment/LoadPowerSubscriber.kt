package com.ralrevo.app.ui.fragment

import android.view.View
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.StationActivity
import dateutil.DateFormatter
import kotlin.math.abs
import kotlin.math.roundToInt
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import units.UnitFormatter

/**
 * Copies one StationDailyEnergy snapshot into the paired power-flow views, labels and arrows, of
 * the station fragment.
 */
class LoadPowerSubscriber(
    private val fragment: StationPowerFragment,
    private val asyncContext: AnkoAsyncContext<StationPowerFragment>,
    activity: StationActivity
) : ServiceSubscriber<StationDailyEnergy>(activity, false) {

    override fun onHandleSuccess(t: StationDailyEnergy?) {
        // A null result returns early, leaving the stored snapshot and every view unchanged.
        val data = t ?: return

        // Stored before the UI post, so the fragment holds the new data before the views show it.
        fragment.stationDailyEnergy = data
        asyncContext.uiThread {
            val frag = fragment

            val modifyTime = data.modifyInvPowerLocTime
            if (modifyTime != null) {
                frag.viewBinding.dateTimeTextView.setCenterString(DateFormatter.formatDateTime(modifyTime))
            }

            val pvPower = data.invPvPower
            if (pvPower != null) {
                val power = pvPower.toDouble()
                frag.viewBinding.pvPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                frag.viewBinding.pvPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // PV arrows get the magnitude, so a negative reading moves them the same way as a
                // positive one.
                frag.viewBinding.pvPowerLineArrowView.setMoveDirection(abs(power))
                frag.viewBinding.pvPowerHouseLineArrowView.setMoveDirection(abs(power))
            } else {
                // A missing reading blanks the label and stops the arrow with 0.0.
                frag.viewBinding.pvPowerTextView.text = ""
                frag.viewBinding.pvPowerHouseTextView.text = ""
                frag.viewBinding.pvPowerLineArrowView.setMoveDirection(0.0)
                frag.viewBinding.pvPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val gridPower = data.invSgccPower
            if (gridPower != null) {
                val power = gridPower.toDouble()
                frag.viewBinding.gridPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                frag.viewBinding.gridPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // Grid arrows get the signed value, so its sign sets the direction while labels
                // show only the magnitude.
                frag.viewBinding.gridPowerLineArrowView.setMoveDirection(power)
                frag.viewBinding.gridPowerHouseLineArrowView.setMoveDirection(power)
            } else {
                frag.viewBinding.gridPowerTextView.text = ""
                frag.viewBinding.gridPowerHouseTextView.text = ""
                frag.viewBinding.gridPowerLineArrowView.setMoveDirection(0.0)
                frag.viewBinding.gridPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val soc = data.invBatterySoc
            if (soc != null) {
                val percent = soc.toDouble()
                // SOC arrives as a fraction: 0.856 becomes 86 and shows "86%". roundToInt throws
                // on NaN.
                val label = (percent * 100).roundToInt()
                frag.viewBinding.batterySocTextView.text = "${label}%"
                frag.viewBinding.batterySocHouseTextView.text = "${label}%"
            } else {
                frag.viewBinding.batterySocTextView.text = ""
                frag.viewBinding.batterySocHouseTextView.text = ""
            }

            val batteryPower = data.invBatteryPower
            if (batteryPower != null) {
                val power = batteryPower.toDouble()
                frag.viewBinding.batteryPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                frag.viewBinding.batteryPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                frag.viewBinding.batteryPowerLineArrowView.setMoveDirection(power)
                frag.viewBinding.batteryPowerHouseLineArrowView.setMoveDirection(power)
            } else {
                frag.viewBinding.batteryPowerTextView.text = ""
                frag.viewBinding.batteryPowerHouseTextView.text = ""
                frag.viewBinding.batteryPowerLineArrowView.setMoveDirection(0.0)
                frag.viewBinding.batteryPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val generatorPower = data.invGeneratorPower
            // Generator views appear only for a non-null value for which equals(0.0) is false;
            // otherwise the whole branch is hidden.
            if (generatorPower != null && !generatorPower.equals(0.0)) {
                val power = data.invGeneratorPower
                // The property is read again here; a null read leaves the labels and arrows with
                // their previous values while the views still become visible.
                if (power != null) {
                    val value = power.toDouble()
                    frag.viewBinding.generatorPowerTextView.text = UnitFormatter.formatValue(abs(value), "kW")
                    frag.viewBinding.generatorPowerLineArrowView.setMoveDirection(value)
                    frag.viewBinding.generatorPowerHouseTextView.text = UnitFormatter.formatValue(abs(value), "kW")
                    frag.viewBinding.generatorPowerHouseLineArrowView.setMoveDirection(value)
                }
                frag.viewBinding.generatorPowerLineArrowView.visibility = View.VISIBLE
                frag.viewBinding.orangeLinearLayout.visibility = View.VISIBLE
                frag.viewBinding.generatorPowerHouseLineArrowView.visibility = View.VISIBLE
                frag.viewBinding.generatorPowerHouseLineFrameLayout.visibility = View.VISIBLE
                frag.viewBinding.generatorPowerHouseTextLinearLayout.visibility = View.VISIBLE
            } else {
                // Hidden generator views keep their last text and arrow state.
                frag.viewBinding.generatorPowerLineArrowView.visibility = View.GONE
                frag.viewBinding.orangeLinearLayout.visibility = View.GONE
                frag.viewBinding.generatorPowerHouseLineArrowView.visibility = View.GONE
                frag.viewBinding.generatorPowerHouseLineFrameLayout.visibility = View.GONE
                frag.viewBinding.generatorPowerHouseTextLinearLayout.visibility = View.GONE
            }

            val loadPower = data.invLoadPower
            if (loadPower != null) {
                val power = loadPower.toDouble()
                frag.viewBinding.loadPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                frag.viewBinding.loadPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // Load arrows always get a value of zero or less, so any sign moves them the same
                // way.
                frag.viewBinding.loadPowerLineArrowView.setMoveDirection(-abs(power))
                frag.viewBinding.loadPowerHouseLineArrowView.setMoveDirection(-abs(power))
            } else {
                frag.viewBinding.loadPowerTextView.text = ""
                frag.viewBinding.loadPowerHouseTextView.text = ""
                frag.viewBinding.loadPowerLineArrowView.setMoveDirection(0.0)
                frag.viewBinding.loadPowerHouseLineArrowView.setMoveDirection(0.0)
            }
        }
    }
}
