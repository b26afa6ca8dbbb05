/*
 * Reads chart/template.html from the app's assets and checks that it declares the two JavaScript
 * functions by their exact signatures. It also checks that the script it loads is an asset
 * containing "echarts". Finally it checks that ChartInterface's bar option parses as JSON with
 * exactly one series of type "bar".
 */
package com.ralrevo.app.utils

import com.google.gson.JsonParser
import com.ralrevo.app.bean.ChartBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chart page the app loads (chart/template.html) takes what ChartInterface builds and calls. */
@RunWith(RobolectricTestRunner::class)
class ChartInterfaceTest {
    private val assets = RuntimeEnvironment.getApplication().assets

    @Test
    fun thePageHasTheFunctionsTheAppCallsAndTheEChartsItLoads() {
        val page = assets.open("chart/template.html").bufferedReader().readText()
        assertTrue(page.contains("function loadChartView(width, height, option)"))
        assertTrue(page.contains("function clearChartView(width, height)"))
        // Only the first script src is taken; find() returning null fails the test.
        val script = Regex("<script src=\"([^\"]+)\"").find(page)!!.groupValues[1]
        assertTrue(assets.open("chart/$script").bufferedReader().readText().contains("echarts"))

        // The page reads the option with JSON.parse.
        val option = ChartInterface().drawBarChartEnergy(ChartBean(listOf("1", "2"), listOf(1.5, 2.0), 2), "Energy")
        // single() requires exactly one series in the option.
        val series = JsonParser.parseString(option).asJsonObject["series"].asJsonArray.single().asJsonObject
        assertEquals("bar", series["type"].asString)
    }
}
