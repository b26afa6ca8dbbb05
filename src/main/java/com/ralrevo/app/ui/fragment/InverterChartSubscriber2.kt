/*
 * Draws the inverter power chart like InverterChartSubscriber, but the legend is built from
 * pvPowers, grid buy/sell, battery charge/discharge and loadPowers. On the UI thread it first
 * nulls four series on the response, then builds titles for the non-empty series that remain. It
 * hands the data and titles to mChartInterface for the page's loadChartView call. A null response
 * clears the chart.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.bean.InverterPowerChartData
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.StationActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * 逆变器图表数据订阅处理器2
 */
class InverterChartSubscriber2(
    private val asyncContext: AnkoAsyncContext<StationPowerFragment>,
    private val fragment: StationPowerFragment,
    activity: StationActivity
) : ServiceSubscriber<InverterPowerChartData>(activity, false) {

    override fun onHandleSuccess(data: InverterPowerChartData?) {
        asyncContext.uiThread {
            if (data != null) {
                // 清空部分字段
                data.sgccBuyPowers = null
                data.sgccSellPowers = null
                data.batteryChargePowers = null
                data.batteryDischargePowers = null

                // The four fields are cleared on the response object itself before the titles and
                // the chart are built, so none of those series reaches the legend or the drawn
                // lines.
                val titles = java.util.ArrayList<String>()
                // Titles keep this order and skip null or empty series; with pvPowers and
                // loadPowers filled, the list is [power2, spPhsca].
                if (data.pvPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.power2))
                if (data.sgccBuyPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.buyElectricityPower))
                if (data.sgccSellPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.sellElectricityPower))
                if (data.batteryChargePowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.chargePower))
                if (data.batteryDischargePowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.dischargePower))
                if (data.loadPowers?.isNotEmpty() == true)
                    titles.add(fragment.getString(R.string.spPhsca))

                fragment.agentWebInverterChart.jsAccessEntrace.quickCallJs(
                    "loadChartView", "100%", "410px",
                    fragment.mChartInterface.drawLineChartInverterPower(data, titles, "kW")
                )
            } else {
                // A null response clears the chart at the same 100% by 410px size.
                fragment.agentWebInverterChart.jsAccessEntrace.quickCallJs("clearChartView", "100%", "410px")
            }
        }
    }
}
