package com.ralrevo.app.ui.fragment

import com.ralrevo.app.utils.ChartInterface
import kotlinx.coroutines.delay

// Polls every 500 ms until the chart container is registered, then loads the chart data.
suspend fun StationPowerFragment.waitForChart() {
    while (true) {
        // The lookup runs before the delay, so chartData starts at least 500 ms after entry, with
        // no upper bound.
        val mapPresent = ChartInterface.WEB_MAP[viewBinding.powerChartFrameLayout.id] != null
        delay(500)
        if (mapPresent) {
            break
        }
    }
    chartData()
}
