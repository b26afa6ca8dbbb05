/*
 * Polls ChartInterface.WEB_MAP every 500 ms until it holds an entry under the inverter chart
 * frame's view id, waits another 500 ms, then calls chartInverterData.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.utils.ChartInterface
import kotlinx.coroutines.delay

/**
 * 等待逆变器图表加载完成后加载逆变器图表数据
 */
suspend fun awaitInverterChart(fragment: StationPowerFragment) {
    while (true) {
        val weekObject = ChartInterface.WEB_MAP
        val id: Int = fragment.viewBinding.inverterPowerChartFrameLayout.id
        if (weekObject[id] != null) {
            delay(500)
            break
        } else {
            delay(500)
        }
    }
    fragment.chartInverterData()
}
