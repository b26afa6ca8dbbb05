/*
 * Turns an inverter power chart response into a line chart in the fragment's inverter web view. On
 * success the handler switches to the UI thread and collects a legend title for each power series
 * that has data. It passes the data, the titles and the unit kW through mChartInterface to the
 * page's loadChartView function. A null response clears the chart instead.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.bean.InverterPowerChartData
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.StationActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 逆变器图表数据订阅处理器
 */
class InverterChartSubscriber(
    private val asyncContext: AnkoAsyncContext<StationPowerFragment>,
    private val fragment: StationPowerFragment,
    activity: StationActivity
) : ServiceSubscriber<InverterPowerChartData>(activity, false) {

    override fun onHandleSuccess(data: InverterPowerChartData?) {
        asyncContext.uiThread {
            if (data != null) {
                val titles = java.util.ArrayList<String>()
                // Titles follow this fixed order and skip null or empty series; for example, with
                // only pvPowers and loadPowers filled the list is [power2, spPhsca].
                if (data.pvPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.power2))
                if (data.sgccPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.electricityPower))
                if (data.batteryPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.batteryPower))
                if (data.loadPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.spPhsca))
                if (data.generatorPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.powerGenerator))
                if (data.batterySocs?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.electricity))
                if (data.expectPvPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.estimatedPower))

                fragment.agentWebInverterChart.jsAccessEntrace.quickCallJs(
                    "loadChartView", "100%", "410px",
                    fragment.mChartInterface.drawLineChartInverterPower(data, titles, "kW")
                )
            } else {
                // Null data clears the chart, using the same 100% by 410px size that loading uses.
                fragment.agentWebInverterChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }
        }
    }
}
