/*
 * Takes a daily energy result for a station, stores it on the fragment and then, inside Anko's
 * uiThread block, writes it into the fragment's view binding. Each power quantity has a main view
 * and a "House" view, and both get the same text and arrow direction. Text always shows the
 * magnitude in kW, while the value passed to setMoveDirection is set per quantity: absolute for
 * PV, signed for grid, battery and generator, and forced negative for load. A missing quantity
 * blanks its text and sets direction 0.0, and the generator section is hidden entirely when its
 * value is missing or 0.0.
 */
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

class LoadPowerSubscriber(
    private val fragment: StationPowerFragment,
    private val asyncContext: AnkoAsyncContext<StationPowerFragment>,
    activity: StationActivity
) : ServiceSubscriber<StationDailyEnergy>(activity, false) {

    override fun onHandleSuccess(t: StationDailyEnergy?) {
        // A null result returns at once, so neither stationDailyEnergy nor any view is changed and
        // the previous readings stay on screen.
        val data = t ?: return

        // The fragment field is assigned before the uiThread block, outside it, so it is set even
        // though the view updates run later.
        fragment.stationDailyEnergy = data
        asyncContext.uiThread {
            val modifyTime = data.modifyInvPowerLocTime
            // Unlike the power fields, a null time leaves the previous date text as it was instead
            // of blanking it.
            if (modifyTime != null) {
                fragment.viewBinding.dateTimeTextView.setCenterString(DateFormatter.formatDateTime(modifyTime))
            }

            val pvPower = data.invPvPower
            if (pvPower != null) {
                val power = pvPower.toDouble()
                fragment.viewBinding.pvPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                fragment.viewBinding.pvPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // Both PV arrows get the absolute value, so a negative reading still moves them
                // the same way as a positive one.
                fragment.viewBinding.pvPowerLineArrowView.setMoveDirection(abs(power))
                fragment.viewBinding.pvPowerHouseLineArrowView.setMoveDirection(abs(power))
            } else {
                // Blanking the text and zeroing the arrows clears whatever an earlier response
                // displayed.
                fragment.viewBinding.pvPowerTextView.text = ""
                fragment.viewBinding.pvPowerHouseTextView.text = ""
                fragment.viewBinding.pvPowerLineArrowView.setMoveDirection(0.0)
                fragment.viewBinding.pvPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val gridPower = data.invSgccPower
            if (gridPower != null) {
                val power = gridPower.toDouble()
                fragment.viewBinding.gridPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                fragment.viewBinding.gridPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // The signed value goes to the arrows so they can point either way, while the text
                // drops the sign: -1.2 shows the same text as 1.2 but gives the opposite
                // direction.
                fragment.viewBinding.gridPowerLineArrowView.setMoveDirection(power)
                fragment.viewBinding.gridPowerHouseLineArrowView.setMoveDirection(power)
            } else {
                fragment.viewBinding.gridPowerTextView.text = ""
                fragment.viewBinding.gridPowerHouseTextView.text = ""
                fragment.viewBinding.gridPowerLineArrowView.setMoveDirection(0.0)
                fragment.viewBinding.gridPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val soc = data.invBatterySoc
            if (soc != null) {
                val percent = soc.toDouble()
                // The value is read as a fraction and scaled to a whole percent, for example 0.856
                // becomes 85.6, rounds to 86 and shows "86%".
                val label = (percent * 100).roundToInt()
                fragment.viewBinding.batterySocTextView.text = "${label}%"
                fragment.viewBinding.batterySocHouseTextView.text = "${label}%"
            } else {
                fragment.viewBinding.batterySocTextView.text = ""
                fragment.viewBinding.batterySocHouseTextView.text = ""
            }

            val batteryPower = data.invBatteryPower
            if (batteryPower != null) {
                val power = batteryPower.toDouble()
                fragment.viewBinding.batteryPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                fragment.viewBinding.batteryPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // As with grid, the sign only reaches the arrows, so battery text shows magnitude
                // only.
                fragment.viewBinding.batteryPowerLineArrowView.setMoveDirection(power)
                fragment.viewBinding.batteryPowerHouseLineArrowView.setMoveDirection(power)
            } else {
                fragment.viewBinding.batteryPowerTextView.text = ""
                fragment.viewBinding.batteryPowerHouseTextView.text = ""
                fragment.viewBinding.batteryPowerLineArrowView.setMoveDirection(0.0)
                fragment.viewBinding.batteryPowerHouseLineArrowView.setMoveDirection(0.0)
            }

            val generatorPower = data.invGeneratorPower
            // The generator section appears only when a value exists and does not equal 0.0; a
            // zero reading is treated like a missing one and hides the section.
            if (generatorPower != null && !generatorPower.equals(0.0)) {
                val power = data.invGeneratorPower
                if (power != null) {
                    val value = power.toDouble()
                    fragment.viewBinding.generatorPowerTextView.text = UnitFormatter.formatValue(abs(value), "kW")
                    fragment.viewBinding.generatorPowerLineArrowView.setMoveDirection(value)
                    fragment.viewBinding.generatorPowerHouseTextView.text = UnitFormatter.formatValue(abs(value), "kW")
                    fragment.viewBinding.generatorPowerHouseLineArrowView.setMoveDirection(value)
                }
                // These five visibility changes run in both branches over the same five views, so
                // the section is fully shown or fully hidden, never partly.
                fragment.viewBinding.generatorPowerLineArrowView.visibility = View.VISIBLE
                fragment.viewBinding.orangeLinearLayout.visibility = View.VISIBLE
                fragment.viewBinding.generatorPowerHouseLineArrowView.visibility = View.VISIBLE
                fragment.viewBinding.generatorPowerHouseLineFrameLayout.visibility = View.VISIBLE
                fragment.viewBinding.generatorPowerHouseTextLinearLayout.visibility = View.VISIBLE
            } else {
                fragment.viewBinding.generatorPowerLineArrowView.visibility = View.GONE
                fragment.viewBinding.orangeLinearLayout.visibility = View.GONE
                fragment.viewBinding.generatorPowerHouseLineArrowView.visibility = View.GONE
                fragment.viewBinding.generatorPowerHouseLineFrameLayout.visibility = View.GONE
                fragment.viewBinding.generatorPowerHouseTextLinearLayout.visibility = View.GONE
            }

            val loadPower = data.invLoadPower
            if (loadPower != null) {
                val power = loadPower.toDouble()
                fragment.viewBinding.loadPowerTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                fragment.viewBinding.loadPowerHouseTextView.text = UnitFormatter.formatValue(abs(power), "kW")
                // Negating the absolute value fixes the load arrows to one direction, opposite to
                // PV: both 2.5 and -2.5 become -2.5.
                fragment.viewBinding.loadPowerLineArrowView.setMoveDirection(-abs(power))
                fragment.viewBinding.loadPowerHouseLineArrowView.setMoveDirection(-abs(power))
            } else {
                fragment.viewBinding.loadPowerTextView.text = ""
                fragment.viewBinding.loadPowerHouseTextView.text = ""
                fragment.viewBinding.loadPowerLineArrowView.setMoveDirection(0.0)
                fragment.viewBinding.loadPowerHouseLineArrowView.setMoveDirection(0.0)
            }
        }
    }
}
