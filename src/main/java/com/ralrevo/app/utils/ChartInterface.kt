/*
 * Builds ECharts option JSON for power, energy, battery and pie charts, and loads a local HTML
 * chart template into AgentWeb WebViews. The companion's two factories attach an AgentWeb to a
 * container and load template.html. When the page finishes loading, WEB_MAP records true for that
 * container's id, so callers can wait for the page before pushing a chart. Each draw method builds
 * a GsonOption (legend, tooltip, grid, category x-axis from the labels, value y-axis, series) and
 * returns it as a string. The @JavascriptInterface annotation lets page script call these methods
 * once an instance is registered on a WebView as a JavaScript interface. In the multi-series
 * methods, each non-empty data list takes the next entry of names in a fixed order.
 */
package com.ralrevo.app.utils

import format.NumberFormatter

import android.app.Activity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.github.abel533.echarts.AxisPointer
import com.github.abel533.echarts.DataZoom
import com.github.abel533.echarts.Grid
import com.github.abel533.echarts.Legend
import com.github.abel533.echarts.axis.Axis
import com.github.abel533.echarts.axis.CategoryAxis
import com.github.abel533.echarts.axis.ValueAxis
import com.github.abel533.echarts.code.DataZoomType
import com.github.abel533.echarts.code.PointerType
import com.github.abel533.echarts.code.Trigger
import com.github.abel533.echarts.data.Data
import com.github.abel533.echarts.json.GsonOption
import com.github.abel533.echarts.series.Bar
import com.github.abel533.echarts.series.Line
import com.github.abel533.echarts.series.Pie
import com.just.agentweb.core.AgentWeb
import com.just.agentweb.core.client.DefaultWebClient
import com.ralrevo.app.bean.ChartBean
import com.ralrevo.app.bean.InverterPowerChartData
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.bean.StatisticsBatteryAh
import com.ralrevo.app.bean.StatisticsInverterEnergy

import kotlin.math.abs

class ChartInterface {

    companion object {
        private const val TAG = "ChartInterface"
        /**
         * Readiness flags keyed by container view id, set to true by onPageFinished and never
         * reset here. Containers with no id all share the key View.NO_ID (-1).
         */
        val WEB_MAP = mutableMapOf<Int, Boolean>()

        /**
         * Fragment-scoped factory: attaches a full-size AgentWeb as the container's child, then
         * starts loading the chart template. Loading is asynchronous, so the returned AgentWeb may
         * not have a ready page yet; check WEB_MAP[viewGroup.id] first.
         */
        fun createAgentWeb(fragment: Fragment, viewGroup: ViewGroup): AgentWeb{
            // Index -1 appends the WebView to the parent, and the indicator is a 3-pixel-high bar.
            // The custom WebViewClient exists only to flip the readiness flag.
            val webAgent: AgentWeb = AgentWeb.with(fragment)
                .setAgentWebParent(viewGroup, -1, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) //传入AgentWeb的父控件。
                .useDefaultIndicator(ViewGroup.LayoutParams.MATCH_PARENT, 3)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他应用时，弹窗咨询用户是否前往其他应用
                .setWebViewClient(object: WebViewClient(){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // This runs for every finished page in this WebView, not just the first.
                        // Any later navigation also sets the flag to true.
                        WEB_MAP[viewGroup.id] = true
                    }
                })
                .createAgentWeb()
                .ready().go("file:///android_asset/chart/template.html")
            return webAgent
        }

        /**
         * Same setup as the Fragment overload, but the AgentWeb is tied to an Activity rather than
         * a Fragment.
         */
        fun createAgentWeb(activity: Activity, viewGroup: ViewGroup): AgentWeb{
            val webAgent: AgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(viewGroup, -1, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) //传入AgentWeb的父控件。
                .useDefaultIndicator(ViewGroup.LayoutParams.MATCH_PARENT, 3)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他应用时，弹窗咨询用户是否前往其他应用
                .setWebViewClient(object: WebViewClient(){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        WEB_MAP[viewGroup.id] = true
                    }
                })
                .createAgentWeb()
                .ready().go("file:///android_asset/chart/template.html")
            return webAgent
        }
    }

    @JavascriptInterface
    fun drawLineChartPower(data: ChartBean<Double>, name: String, yName: String = "W"): String {

        val option = GsonOption()
        option.legend(name)
        // The axis trigger shows every series' value at the hovered category rather than one
        // point.
        option.tooltip().trigger(Trigger.axis)

        val grid = option.grid()
        grid.borderWidth(0)
        // A top margin of 35 leaves room for the single legend entry above the plot. containLabel
        // keeps the rotated labels inside the grid even with a left margin of 0.
        grid.top(35)
        grid.bottom(5)
        grid.left(0)
        grid.right(5)
        grid.containLabel(true)

        // With null labels no x-axis is added at all, so the option carries only the value axis.
        data.labels?.let {
            val xAxis: Axis<CategoryAxis> = CategoryAxis()
            // With boundaryGap false, the first and last points sit on the axis edges instead of
            // centred in category slots.
            xAxis.boundaryGap(false)
            xAxis.axisLabel().rotate(40)
            // Spreading the list into varargs preserves label order, and label i pairs with record
            // i.
            xAxis.data(*it.toTypedArray())
            option.xAxis(xAxis)
        }

        val yAxis: Axis<ValueAxis> = ValueAxis()
        yAxis.name(yName)
        yAxis.axisLabel().rotate(45)
        yAxis.axisLine().show(true)
        yAxis.axisTick().show(true)
        option.yAxis(yAxis)

        // With null records no series is added, and the chart renders only the axes and legend.
        data.records?.let {
            val station: Line = Line()
            station.name(name)
            station.smooth(true)
            // Hiding point symbols keeps dense time series readable; values are still shown in the
            // tooltip.
            station.symbol("none")
            station.itemStyle().normal().color("rgba(101,237,189,0.9)")
            val lineStyle = station.itemStyle().normal().lineStyle()
            lineStyle.width(2)
            lineStyle.color("rgb(101,237,189)")
            station.data(*it.toTypedArray())
            option.series(station)
        }


        // GsonOption serialises the whole option to a JSON string for the page script to apply.
        return option.toString()

    }

    @JavascriptInterface
    fun drawBarChartEnergy(data: ChartBean<Double>, name: String, yName: String = "kWh"): String {

        val option = GsonOption()
        option.legend(name)
        option.tooltip().trigger(Trigger.axis)

        val axisPointer: AxisPointer = option.tooltip().axisPointer()
        // A shadow pointer highlights the whole hovered category column, which suits bars better
        // than a line.
        axisPointer.type(PointerType.shadow)
        axisPointer.crossStyle().color("#999")

        val grid: Grid = option.grid()
        grid.borderWidth(0)
        grid.top(35)
        grid.bottom(5)
        grid.left(0)
        grid.right(5)
        grid.containLabel(true)

        data.labels?.let {
            val xAxis: Axis<CategoryAxis> = CategoryAxis()
            // With boundaryGap true, each bar is centred in its category slot. The hidden x ticks
            // and axis line leave only the rotated labels.
            xAxis.boundaryGap(true)
            xAxis.axisTick().show(false)
            xAxis.axisLine().show(false)
            xAxis.axisLabel().rotate(40)
            xAxis.data(*it.toTypedArray())
            option.xAxis(xAxis)
        }

        val yAxis: Axis<ValueAxis> = ValueAxis()
        yAxis.name(yName)
        yAxis.axisLabel().rotate(45)
        yAxis.axisLine().show(true)
        yAxis.axisTick().show(true)
        option.yAxis(yAxis)

        // All bars take one fixed colour; with null records the chart has axes but no bars.
        data.records?.let {
            val seriesBar1 = Bar()
            seriesBar1.name(name)
            seriesBar1.label().normal().show(false)
            seriesBar1.itemStyle().normal().color("rgb(101,237,189)") //设置所有bar的颜色。
            seriesBar1.data(*it.toTypedArray())
            option.series(seriesBar1)
        }

        return option.toString()
    }

    @JavascriptInterface
    fun drawBarChartInverterEnergy(data: StatisticsInverterEnergy, names: List<String>, yName: String = "kWh"): String {

        val option = GsonOption()
        option.legend().data(*names.toTypedArray())
        option.tooltip().trigger(Trigger.axis)

        val axisPointer: AxisPointer = option.tooltip().axisPointer()
        axisPointer.type(PointerType.shadow)
        axisPointer.crossStyle().color("#999")

        val grid: Grid = option.grid()
        grid.borderWidth(0)
        // The larger top margin leaves room for a legend with several entries that may wrap.
        grid.top(80)
        grid.bottom(5)
        grid.left(0)
        grid.right(5)
        grid.containLabel(true)

        data.labels?.let {
            val xAxis: Axis<CategoryAxis> = CategoryAxis()
            xAxis.boundaryGap(true)
            xAxis.axisLabel().rotate(40)
            xAxis.data(*it.toTypedArray())
            option.xAxis(xAxis)
        }

        val yAxis: Axis<ValueAxis> = ValueAxis()
        yAxis.name(yName)
        yAxis.axisLabel().rotate(45)
        yAxis.axisLine().show(true)
        yAxis.axisTick().show(true)
        option.yAxis(yAxis)

        val bars = mutableListOf<Bar>()
        // seriesId counts the series already named, so names must list names only for the series
        // actually present, in this order. Example: with only buyDailyEnergy and loadDailyEnergy
        // non-empty and names ["Buy","Load"], the buy bars take "Buy" and the load bars take
        // "Load".
        var seriesId = 0
        data.dailyEnergy?.let {
            // This first branch has no size check, so a non-empty dailyEnergy needs at least one
            // entry in names, or names[0] throws.
            if (it.isNotEmpty()) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("rgb(101,237,189)") //pv
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
                seriesId += 1
            }
        }
        data.buyDailyEnergy?.let {
            // The bound check skips this list when every name is used up, instead of throwing.
            if (it.isNotEmpty() && seriesId < names.size) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("rgb(255,109,115)") //买
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
                seriesId += 1
            }
        }
        data.sellDailyEnergy?.let {
            if (it.isNotEmpty() && seriesId < names.size) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("rgb(160,191,82)") //卖
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
                seriesId += 1
            }
        }
        data.loadDailyEnergy?.let {
            if (it.isNotEmpty() && seriesId < names.size) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("rgb(241,234,88)") //负载
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
                seriesId += 1
            }
        }
        // This is the last branch, so seriesId is not advanced.
        data.generatorDailyEnergy?.let {
            if (it.isNotEmpty() && seriesId < names.size) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("rgb(233,157,150)") //发电机
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
            }
        }

        // With all lists null or empty, no series is added.
        option.series(*bars.toTypedArray())
        return option.toString()
    }

    @JavascriptInterface
    fun drawLineChartInverterPower(data: InverterPowerChartData, names: List<String>, yName: String = "W"): String {

        val option = GsonOption()
        // Every supplied name becomes a legend entry, even if its series ends up skipped.
        option.legend(Legend(*names.toTypedArray()))
        option.tooltip().trigger(Trigger.axis)

        val grid: Grid = option.grid()
        grid.borderWidth(0)
        grid.top(85)
        grid.bottom(5)
        grid.left(0)
        grid.right(5)
        grid.containLabel(true)

        val dataZoomList: MutableList<DataZoom> = option.dataZoom()
        // An inside-type zoom lets the user pinch or scroll within the plot without a slider
        // widget.
        val dataZoom = option.dataZoomNew()
        dataZoom.type(DataZoomType.inside)
        dataZoomList.add(dataZoom)

        data.labels?.let {
            val xAxis: Axis<CategoryAxis> = CategoryAxis()
            xAxis.boundaryGap(false)
            xAxis.axisLabel().rotate(40)
            xAxis.data(*it.toTypedArray())
            option.xAxis(xAxis)
        }

        val yAxis: Axis<ValueAxis> = ValueAxis()
        yAxis.name(yName)
        yAxis.axisLabel().rotate(45)
        yAxis.axisLine().show(true)
        yAxis.axisTick().show(true)
        // The watt axis is placed on the left; every series except SOC binds to it as index 0.
        yAxis.position("left")

        var yAxis2: Axis<ValueAxis>? = null
        // The second axis depends only on batterySocs being non-null. An empty non-null list still
        // creates the right axis but adds no SOC line.
        data.batterySocs?.let {
            yAxis2 = ValueAxis()
            yAxis2!!.name("SOC")
            yAxis2!!.axisLabel().rotate(45)
            yAxis2!!.axisLine().show(true)
            yAxis2!!.axisTick().show(true)
            yAxis2!!.position("right")
        }

        // yAxis2 stays null when there is no SOC data. Index 0 is the watt axis and index 1 is the
        // SOC axis.
        option.yAxis(yAxis, yAxis2)
        val lines = mutableListOf<Line>()
        // printId advances once per added line, in the order pv, sgcc, battery, load, generator,
        // SOC, expected pv. Example: with only pvPowers and batterySocs present and names
        // ["PV","SOC"], the PV line gets names[0] and the SOC line gets names[1].
        var printId = 0

        data.pvPowers?.let {
            // it is already non-null inside let, so this check only rejects empty lists.
            // names.size > printId guards the lookup.
            if (!it.isNullOrEmpty() && names.size > printId) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")

                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(101,237,189,0.9)")
                normal.lineStyle().width(2)
                normal.lineStyle().color("rgb(101,237,189)")

                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
                printId += 1
            }
        }

        data.sgccPowers?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")
                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(255,109,115,0.9)")
                normal.lineStyle().width(2)
                normal.lineStyle().color("rgb(255,109,115)")

                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
                printId += 1
            }
        }

        data.batteryPowers?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")

                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(85,155,235,0.9)")
                normal.lineStyle().color("rgb(85,155,235)")
                normal.lineStyle().width(2)

                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
                printId += 1
            }
        }

        data.loadPowers?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")
                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(241,234,88,0.9)")
                normal.lineStyle().color("rgb(241,234,88)")
                normal.lineStyle().width(2)

                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
                printId += 1
            }
        }
        data.generatorPowers?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")
                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(233,157,150,0.9)")
                normal.lineStyle().color("rgb(233,157,150)")
                normal.lineStyle().width(2)
                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
                printId += 1
            }
        }

        // This branch runs only when batterySocs is non-null, the same condition that created
        // yAxis2. So index 1 below always refers to an existing axis.
        data.batterySocs?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")

                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(183,214,240,0.9)")
                normal.lineStyle().color("rgb(183,214,240)")
                normal.lineStyle().width(2)

                seriesBar.data(*it.toTypedArray())
                // Binding to index 1 scales SOC against the right axis instead of the watt axis.
                seriesBar.yAxisIndex(1)
                lines.add(seriesBar)
                printId += 1
            }
        }
        // Expected PV is the last series, so printId is not advanced afterwards.
        data.expectPvPowers?.let {
            if (!it.isNullOrEmpty() && printId < names.size) {
                val seriesBar = Line()
                seriesBar.name(names[printId])
                seriesBar.smooth(true)
                seriesBar.symbol("none")

                val normal = seriesBar.itemStyle().normal()
                normal.color("rgba(198,92,122,0.9)")
                normal.lineStyle().color("rgb(198,92,122)")
                normal.lineStyle().width(2)

                seriesBar.data(*it.toTypedArray())
                seriesBar.yAxisIndex(0)
                lines.add(seriesBar)
            }
        }

        option.series(*lines.toTypedArray())
        return option.toString()

    }

    /**
     * 绘制饼图：卖电量与其余发电量
     */
    @JavascriptInterface
    fun drawPieChartGenEnergy(data: StationDailyEnergy, names: List<String>): String {
        // Pie of sold energy against the rest of generation. names needs at least two entries:
        // names[0] for the sold slice and names[1] for the rest.
        val option = GsonOption()
        // The legend is hidden, and the item trigger shows the single hovered slice with its value
        // and share.
        option.legend().show(false)
        option.tooltip().trigger(Trigger.item)

        val pies = mutableListOf<Pie>()

        // This block creates the only series in pies and its first slice. The second block below
        // depends on it having run, since it writes into pies[0].
        run {
            val seriesPie = Pie()
            seriesPie.name(names[0])
            // Both slices go into this one series, so they share one ring and show the proportion.
            seriesPie.radius("45%", "60%")
            seriesPie.avoidLabelOverlap(false)
            seriesPie.label().normal().show(false)
            seriesPie.itemStyle().childBorderWidth(1)
            seriesPie.itemStyle().childBorderColor("#fff")
            seriesPie.itemStyle().color("#c7e0bc")
            // abs makes the sold amount a non-negative slice value regardless of the sign of the
            // formatted value. The slice colour repeats the series colour.
            seriesPie.data(Data(names[0], abs(NumberFormatter.format(data.invSellDailyEnergy))).apply { itemStyle().color("#c7e0bc") })
            pies.add(seriesPie)
        }
        run {

            val seriesPie = Pie()
            seriesPie.name(names[1])
            seriesPie.radius("45%", "60%")
            seriesPie.avoidLabelOverlap(false)
            seriesPie.label().normal().show(false)
            seriesPie.itemStyle().childBorderWidth(1)
            seriesPie.itemStyle().childBorderColor("#fff")
            seriesPie.itemStyle().color("#1BAC6F")
            // Remaining generation is |daily| + |generator| − |sold|. Example: formatted values of
            // 10, 2 and 3 give 9, so the slices 3 and 9 show 25% and 75%.
            val genEnergy = abs(NumberFormatter.format(data.invDailyEnergy)) + abs(
                NumberFormatter.format(
                    data.invGeneratorDailyEnergy
                )
            ) - abs(NumberFormatter.format(data.invSellDailyEnergy))
            // The second slice goes into the first series, and its own colour overrides the series
            // colour for this slice.
            pies[0].data(Data(names[1], genEnergy).apply { itemStyle().color("#1BAC6F") })
        }
        // pies holds a single series, so the output has one ring.
        option.series(*pies.toTypedArray())

        return option.toString()
    }
    @JavascriptInterface
    fun drawBarChartBatteryAh(data: StatisticsBatteryAh, names: List<String>, yName: String = "Ah" ): String {

        val option = GsonOption()
        option.legend().data(*names.toTypedArray())
        option.tooltip().trigger(Trigger.axis)

        val axisPointer: AxisPointer = option.tooltip().axisPointer()
        axisPointer.type(PointerType.shadow)
        axisPointer.crossStyle().color("#999")

        val grid: Grid = option.grid()
        grid.borderWidth(0)
        grid.top(80)
        grid.bottom(5)
        grid.left(0)
        grid.right(5)
        grid.containLabel(true)

        data.labels?.let {
            val xAxis: Axis<CategoryAxis> = CategoryAxis()
            xAxis.boundaryGap(true)
            xAxis.axisLabel().rotate(40)
            xAxis.data(*it.toTypedArray())
            option.xAxis(xAxis)
        }

        val yAxis: Axis<ValueAxis> = ValueAxis()
        yAxis.name(yName)
        yAxis.axisLabel().rotate(45)
        yAxis.axisLine().show(true)
        yAxis.axisTick().show(true)
        option.yAxis(yAxis)

        val bars = mutableListOf<Bar>()
        var seriesId = 0

        // The charge branch has no size check, so it needs names to be non-empty when chargeAhList
        // has entries.
        data.chargeAhList?.let {
            if (it.isNotEmpty()) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("#559BEB") //充电
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
                seriesId += 1
            }
        }
        data.dischargeAhList?.let {
            // Discharge takes names[1] when charge bars were added, otherwise names[0]. It is
            // skipped when no name is left.
            if (it.isNotEmpty() && seriesId < names.size) {
                val seriesBar = Bar()
                seriesBar.name(names[seriesId])
                seriesBar.label().normal().show(false)
                seriesBar.itemStyle().normal().color("#55C2E2") //放电
                seriesBar.data(*it.toTypedArray())
                bars.add(seriesBar)
            }
        }

        // With both lists null or empty, the option has axes and legend but no bars.
        option.series(*bars.toTypedArray())
        return option.toString()
    }
}
