/*
 * Renders the station power line chart in the fragment's chart web view. On the UI thread, a
 * non-empty ChartBean is drawn through drawLineChartPower with title power2 and unit W and loaded
 * via loadChartView. An empty or null bean clears the chart.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.StationActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 功率图表数据订阅处理器
 */
class PowerChartSubscriber(
    private val asyncContext: AnkoAsyncContext<StationPowerFragment>,
    private val fragment: StationPowerFragment,
    activity: StationActivity
) : ServiceSubscriber<ChartBean<Double>>(activity, false, "getPowerLineData") {

    override fun onHandleSuccess(bean: ChartBean<Double>?) {
        asyncContext.uiThread {
            if (bean != null) {
                // A bean with size 0 is handled like a missing one, so the chart is cleared rather
                // than drawn with no points.
                if (bean.size > 0) {
                    val jsAdapter = fragment.agentWebChart.jsAccessEntrace
                    val chartInterface = fragment.mChartInterface
                    val title = fragment.getString(R.string.power2)
                    val unit = "W"
                    val optimal = chartInterface.drawLineChartPower(bean, title, unit)
                    jsAdapter.quickCallJs("loadChartView", "100%", "410px", optimal)
                } else {
                    fragment.agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
                }
            } else {
                fragment.agentWebChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }
        }
    }
}
