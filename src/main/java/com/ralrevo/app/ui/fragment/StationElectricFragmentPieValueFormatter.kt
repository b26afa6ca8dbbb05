package com.ralrevo.app.ui.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Shows the float's plain toString form, e.g. 12.5f as "12.5" and 3f as "3.0".
 */
class StationElectricFragmentPieValueFormatter : ValueFormatter() {

    // override getFormattedValue() and return String value of the float value
    override fun getFormattedValue(value: Float): String {
        return value.toString()

    }


}
