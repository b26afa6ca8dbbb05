/*
 * Opens StationActivity under Robolectric for a station made on a fresh TestCloud server, after
 * feeding that server readings, alarms, weather or layouts through cloud.server. Each test walks
 * the screen's JPTabBar tabs and inner pagers and polls with idleUntil until the data shows. It
 * then checks the rendered text, the JavaScript given to the chart WebViews, the commands the
 * server received, or where a panel sits in the layout view. The open helper records every
 * controller so stop can close them before the server stops. The texts and webView helpers search
 * the view tree.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jpeng.jptabbar.JPTabBar
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.CanvasImage
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.ui.fragment.StationLayoutFragment
import com.ralrevo.app.idleUntil
import com.google.android.material.tabs.TabLayout
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import java.time.LocalDateTime
import com.ralrevo.app.utils.IntentDataHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.time.LocalDate

/** The station screen against the cloud stand-in on 127.0.0.1, for a station alice made. */
@RunWith(RobolectricTestRunner::class)
class StationActivityTest {
    private lateinit var cloud: TestCloud
    /**
     * Some tests replace this with a second station made on the same server, and open always uses
     * the current value.
     */
    private lateinit var station: Station

    @Before
    fun logInWithAStation() {
        cloud = TestCloud()
        cloud.logInNew("alice")
        station = cloud.makeStation("Sun Farm", Inverter(label = "INV-1", manufacturer = "Acme", maxPower = "5"))
    }

    /**
     * Every screen that open builds goes in here, so stop can take each one down.
     */
    private val opened = mutableListOf<ActivityController<StationActivity>>()

    /** Each screen is closed, so its power page's refresh timer stops before the next test's cloud starts. */
    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    /**
     * Passes the current station through IntentDataHelper under the "station" extra and registers
     * the controller for teardown.
     */
    private fun open(): StationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StationActivity::class.java)
            .putExtra("station", IntentDataHelper.putData(station))
        return Robolectric.buildActivity(StationActivity::class.java, intent).also { opened += it }.setup().get()
    }

    /** The last script the chart page inside [frameId] was given. */
    private fun StationActivity.chartScript(frameId: Int): String? =
        findViewById<ViewGroup>(frameId)?.webView()?.let { shadowOf(it).lastEvaluatedJavascript }

    /**
     * Depth-first search for the first WebView under a view, or null if there is none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    @Test
    fun powerAndEnergyPagesChartTheCloudsReadingsOfTheStation() {
        // A power reading of 1234.5 at 10:05 today and 42.25 of energy for today, so both should
        // appear in the chart scripts.
        cloud.server.reportPower(station.id, LocalDate.now().atTime(10, 5), 1234.5)
        cloud.server.addEnergy(station.id, LocalDate.now(), 42.25)
        val activity = open()

        // The chart is fed by evaluating a javascript:loadChartView( call on its WebView.
        // Robolectric's shadow keeps the last script, which is polled until it is that call.
        assertTrue(idleUntil { activity.chartScript(R.id.powerChartFrameLayout)?.startsWith("javascript:loadChartView(") == true })
        val power = activity.chartScript(R.id.powerChartFrameLayout)!!
        // The script itself is the failure message, so a mismatch shows what the chart was given.
        assertTrue(power, power.contains("1234.5") && power.contains("10:05"))

        // Child 1 of the tab bar is the energy tab, whose chart is checked next.
        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(1).performClick()
        assertTrue(idleUntil { activity.chartScript(R.id.energyChartFrameLayout)?.contains("42.25") == true })
    }

    @Test
    fun switchPageTurnsTheWholeStationOnOnlyAfterConfirming() {
        val activity = open()
        val tabs = activity.findViewById<JPTabBar>(R.id.jpTabBar)!!
        // The last tab holds the switch-on button used below.
        tabs.getChildAt(tabs.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.switchOnButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Nothing is sent while the confirmation is only showing.
        assertEquals(emptyList<String>(), cloud.server.commands())

        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(idleUntil { cloud.server.commands().isNotEmpty() })
        // After confirming, exactly one command for this station, with ids FFFFFFFF and status 0,
        // is recorded.
        assertEquals(listOf("alice cmdControl stationId=${station.id} ids=FFFFFFFF status=0"), cloud.server.commands())
    }

    @Test
    fun theStatusTabOutlivesARotation() {
        // Child 3 is the Status tab.
        open().findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The system makes each page anew through its no-argument constructor
        opened.last().recreate()
        // Passing means the new activity rebuilt its tab bar.
        assertTrue(opened.last().get().findViewById<JPTabBar>(R.id.jpTabBar) != null)
    }

    @Test
    fun aModuleTickedBeforeAPullIsNoLongerSwitched() {
        val activity = open()
        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.supportFragmentManager.fragments.filterIsInstance<com.ralrevo.app.ui.fragment.StationStatusFragment>()
            .single().requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // Moves to the status pager's last page, where StationSwitchHoneybeeFragment is looked
        // for.
        pager.currentItem = pager.adapter!!.itemCount - 1
        // Searched among the child fragments of each top-level fragment, because the status pages
        // live inside the status fragment.
        fun page() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.ralrevo.app.ui.fragment.StationSwitchHoneybeeFragment>().singleOrNull()?.view
        fun firstRow() = page()?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
        assertTrue(idleUntil { firstRow() != null })
        firstRow()!!.performClick()
        // A tap on the row ticks its checkbox.
        assertTrue(firstRow()!!.findViewById<CheckBox>(R.id.smoothCheckBox)!!.isChecked)

        // The pull brings the rows back unticked, and with them the selection goes
        page()!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.autoRefresh()
        assertTrue(idleUntil { firstRow()?.findViewById<CheckBox>(R.id.smoothCheckBox)?.isChecked == false })
        // The select-all button is also clear after the pull.
        assertTrue(!page()!!.findViewById<CompoundButton>(R.id.selectAllButton)!!.isChecked)
        // The confirmation is answered only if one is showing, so the test runs the same way
        // whether or not the button asks first.
        page()!!.findViewById<View>(R.id.switchOnButton)!!.performClick()
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.getActionButton(DialogAction.POSITIVE)?.performClick()
        // One second of looper time lets the toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.select_item), ShadowToast.getTextOfLatestToast())
        // With nothing selected, the screen shows its select_item toast and sends no command.
        assertEquals(emptyList<String>(), cloud.server.commands())
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aQueenbeeStationShowsItsTabsItsInvertersReadingsAndItsDevicesStatus() {
        // This station has an inverter with isGneInverter set and the devices B2 and H2, and the
        // test expects the five tabs checked below.
        station = cloud.makeStation("Roof", Inverter(label = "Q1", manufacturer = "SelmeZo", isGneInverter = true), "B2", "H2")
        // batterySoc 0.8 is expected to show as 80%.
        cloud.server.reportInverter("Q1", LocalDateTime.now(), mapOf("pvPower" to 3.2, "sgccPower" to -1.1, "batterySoc" to 0.8))
        val activity = open()

        val tabs = activity.findViewById<JPTabBar>(R.id.jpTabBar)!!
        assertEquals(listOf("Power", "Energy", "Layout", "Status", "Control"), tabs.texts())
        // Polled, because the readings arrive only after the screen has opened.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.pvPowerTextView)!!.text.contains("3.2") })
        assertEquals("80%", activity.findViewById<TextView>(R.id.batterySocTextView)!!.text.toString())

        tabs.getChildAt(3).performClick()
        fun statusPage() = activity.supportFragmentManager.fragments.filterIsInstance<com.ralrevo.app.ui.fragment.StationStatusFragment>().single().requireView()
        // The status tab's pages each hold a list: read the one of the page asked for.
        fun pageTexts(page: Class<*>) = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .singleOrNull { page.isInstance(it) }?.view?.texts()
        // pageTexts gives null while the page is not yet made, so the poll keeps waiting.
        assertTrue(idleUntil { pageTexts(com.ralrevo.app.ui.fragment.StatusQueenbeeFragment::class.java)?.contains("Q1") == true })
        val statusTabs = statusPage().findViewById<TabLayout>(R.id.tabLayout)!!
        val swarmTab = (0 until statusTabs.tabCount).single { statusTabs.getTabAt(it)!!.text == "Swarm" }
        // As a tap on a tab turns it: to the last page past the swarm page, then back to it.
        val pager = statusPage().findViewById<ViewPager2>(R.id.viewPager)!!
        pager.currentItem = statusTabs.tabCount - 1
        // Waiting for SCROLL_STATE_IDLE lets the first move end before the pager is turned back.
        assertTrue(idleUntil { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE })
        pager.currentItem = swarmTab
        assertTrue(idleUntil { pageTexts(com.ralrevo.app.ui.fragment.StatusSwarmFragment::class.java)?.contains("S1 B2") == true })
    }

    @Test
    fun aSinengInverterThatReportedIsOnlineWithItsRatedPowerAndOpensItsAlarms() {
        // maxPower "6" is expected to show as 6000W on the status screen.
        station = cloud.makeStation("Barn", Inverter(label = "S1", manufacturer = "Sineng", maxPower = "6", typeInfo = "SP-6K"), "B4", "H4")
        cloud.server.reportInverter("S1", LocalDateTime.now(), mapOf("pvPower" to 5.1))
        cloud.server.reportAlarm("S1", "101", "Fan fault")
        val activity = open()
        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(3).performClick()
        fun page() = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.ralrevo.app.ui.fragment.StatusSinengInverterFragment>().singleOrNull()?.view
        // Status normal shows once the page has the inverter's report.
        assertTrue(idleUntil { page()?.texts()?.contains("Status normal") == true })

        page()!!.findViewById<View>(R.id.statusSuperTextView)!!.performClick()
        // The status row starts SinengInverterStatusActivity, whose intent is built here by hand.
        val details = Robolectric.buildActivity(SinengInverterStatusActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val texts = details.window.decorView.texts()
        // The rated power of 6 shows as 6000W, which is 6 x 1000, and the inverter counts as
        // Online after reporting just now.
        assertTrue(texts.toString(), texts.containsAll(listOf("Online", "6000W")))
        details.findViewById<View>(R.id.alarmSuperTextView)!!.performClick()
        val alarms = Robolectric.buildActivity(SinengWarnListActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The alarm code and the alarm text reported for S1 are both listed.
        assertTrue(alarms.window.decorView.texts().containsAll(listOf("101", "Fan fault")))
    }

    @Test
    fun theWeatherRowOpensTheServicesWeatherThenTheSensorsOnceTheyReport() {
        // Only the service weather fields, temp and windSpeed, are reported at first.
        cloud.server.reportWeather(station.id, LocalDateTime.now(), mapOf("temp" to 21, "windSpeed" to 3.4))
        val activity = open()
        val weatherRow = activity.findViewById<View>(R.id.weatherTextView)!!
        assertTrue(idleUntil { weatherRow.texts().any { it.contains("21") } })
        fun tapWeather(): Intent {
            weatherRow.performClick()
            var opened: Intent? = null
            // nextStartedActivity is used up when read, so the first non-null intent is kept.
            assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.also { opened = it } != null })
            return opened!!
        }
        val service = tapWeather()
        // With only the service weather reported, the row opens StationWeatherActivity.
        assertEquals(StationWeatherActivity::class.java.name, service.component?.className)
        assertTrue(Robolectric.buildActivity(StationWeatherActivity::class.java, service).setup().get()
            .window.decorView.texts().contains("3.4m/s"))

        // Once a report with the sensor fields ambientTemp and sensorWindSpeed is on the server,
        // the same row opens BeehiveWeatherActivity instead.
        cloud.server.reportWeather(station.id, LocalDateTime.now(), mapOf("ambientTemp" to 18, "sensorWindSpeed" to 2.1))
        val sensors = tapWeather()
        assertEquals(BeehiveWeatherActivity::class.java.name, sensors.component?.className)
        assertTrue(Robolectric.buildActivity(BeehiveWeatherActivity::class.java, sensors).setup().get()
            .window.decorView.texts().contains("2.1m/s"))
    }

    @Test
    fun theLayoutTabFitsTheFarthestPanelInsideTheLayout() {
        station = cloud.makeStation("Roof", Inverter(label = "Q1", manufacturer = "SelmeZo", isGneInverter = true), "B3", "H3")
        // As the wizard's last step saves them: the inverter at 0,0, the panel to its right.
        val layout = cloud.service.getLayoutDetailByStationId(station.id!!, 5).blockingFirst().data!!
        // The single panel is moved to x 145, y 25, and the next line saves the layout back with
        // the inverters unchanged.
        layout.pvpanels!!.single().apply { xAxis = 145f; yAxis = 25f }
        cloud.service.saveLayout(StationLayout(stationId = station.id, inverters = layout.inverters, pvpanels = layout.pvpanels)).blockingFirst()
        val activity = open()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<StationLayoutFragment>().single()
        // Waits for the layout page to load the station's layout before its tab is shown.
        assertTrue(idleUntil { page.stationLayoutMap.isNotEmpty() })

        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // pVpanelMap is private, so it is read by reflection. Its CanvasImage values carry each
        // panel's drawn position and size.
        @Suppress("UNCHECKED_CAST")
        val panels = StationLayoutFragment::class.java.getDeclaredField("pVpanelMap").apply { isAccessible = true }.get(page) as Map<String, CanvasImage>
        val area = page.requireView().findViewById<View>(R.id.layoutRelativeLayout)!!
        val panel = panels.values.single()
        // The panel's drawn box must lie wholly inside the layout view's width and height, and the
        // message shows the numbers if it does not.
        assertTrue("${panel.xAxis} + ${panel.width} in ${area.width}", panel.xAxis >= 0 && panel.xAxis + panel.width <= area.width)
        assertTrue("${panel.yAxis} + ${panel.height} in ${area.height}", panel.yAxis >= 0 && panel.yAxis + panel.height <= area.height)
    }
}
