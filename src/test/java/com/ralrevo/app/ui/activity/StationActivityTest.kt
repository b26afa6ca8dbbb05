package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jpeng.jptabbar.JPTabBar
import com.ralrevo.app.R
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.bean.Station
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.LoginBeanUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.cloud.CloudServer
import java.time.Duration
import java.time.LocalDate

/** The station screen against the cloud stand-in on 127.0.0.1, for a honeybee station alice owns. */
@RunWith(RobolectricTestRunner::class)
class StationActivityTest {
    private lateinit var cloud: CloudServer
    private lateinit var station: Station

    @Before
    fun logInWithAStation() {
        cloud = CloudServer(0).start()
        AppRequest.setBaseUrl(cloud.baseUrl())
        cloud.createAccount("alice", "secret1", "alice@example.com", null)
        val service = AppRequest.getInstance().service
        val token = service.login(LoginBean(username = "alice", password = "secret1")).blockingFirst().data!!
        AppRequest.setToken(token)
        LoginBeanUtil.loginBean = LoginBean(username = "alice", token = token)
        val id = service.saveStationInfo(Station(name = "Sun Farm", hasHoneybee = true)).blockingFirst().data!!
        station = service.getStation(id).blockingFirst().data!!
    }

    @After
    fun stop() {
        AppRequest.setToken(null)
        cloud.stop()
    }

    /** Runs the main looper (and its clock) until [done] holds or 10 s have passed. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun open(): StationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StationActivity::class.java)
            .putExtra("station", IntentDataHelper.putData(station))
        return Robolectric.buildActivity(StationActivity::class.java, intent).setup().get()
    }

    /** The last script the chart page inside [frameId] was given. */
    private fun StationActivity.chartScript(frameId: Int): String? =
        findViewById<ViewGroup>(frameId)?.webView()?.let { shadowOf(it).lastEvaluatedJavascript }

    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    @Test
    fun powerAndEnergyPagesChartTheCloudsReadingsOfTheStation() {
        cloud.reportPower(station.id, LocalDate.now().atTime(10, 5), 1234.5)
        cloud.addEnergy(station.id, LocalDate.now(), 42.25)
        val activity = open()

        assertTrue(idleUntil { activity.chartScript(R.id.powerChartFrameLayout)?.startsWith("javascript:loadChartView(") == true })
        val power = activity.chartScript(R.id.powerChartFrameLayout)!!
        assertTrue(power, power.contains("1234.5") && power.contains("10:05"))

        activity.findViewById<JPTabBar>(R.id.jpTabBar)!!.getChildAt(1).performClick()
        assertTrue(idleUntil { activity.chartScript(R.id.energyChartFrameLayout)?.contains("42.25") == true })
    }

    @Test
    fun switchPageTurnsTheWholeStationOnOnlyAfterConfirming() {
        val activity = open()
        val tabs = activity.findViewById<JPTabBar>(R.id.jpTabBar)!!
        tabs.getChildAt(tabs.childCount - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.switchOnButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(emptyList<String>(), cloud.commands())

        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(idleUntil { cloud.commands().isNotEmpty() })
        assertEquals(listOf("alice cmdControl stationId=${station.id} ids=FFFFFFFF status=0"), cloud.commands())
    }
}
