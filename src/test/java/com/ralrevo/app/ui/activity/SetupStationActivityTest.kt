package com.ralrevo.app.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ralrevo.app.R
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.Station
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.ui.fragment.SetupInverterAndModuleFragment
import com.ralrevo.app.ui.fragment.SetupStationInfoFragment
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.LoginBeanUtil
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.cloud.CloudServer
import java.time.Duration

/** The setup wizard against the cloud stand-in on 127.0.0.1, logged in as alice. */
@RunWith(RobolectricTestRunner::class)
class SetupStationActivityTest {
    private lateinit var cloud: CloudServer

    @Before
    fun logIn() {
        cloud = CloudServer(0).start()
        AppRequest.setBaseUrl(cloud.baseUrl())
        cloud.createAccount("alice", "secret1", "alice@example.com", null)
        val token = AppRequest.getInstance().service
            .login(LoginBean(username = "alice", password = "secret1")).blockingFirst().data!!
        AppRequest.setToken(token)
        LoginBeanUtil.loginBean = LoginBean(username = "alice", token = token)
    }

    @After
    fun stop() {
        AppRequest.setToken(null)
        cloud.stop()
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun stepsSaveTheStationAndItsInvertersOnTheCloud() {
        val activity = Robolectric.buildActivity(SetupStationActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.contentViewPager)!!
        idleUntil { activity.supportFragmentManager.fragments.size == 5 }
        val info = activity.supportFragmentManager.fragments.filterIsInstance<SetupStationInfoFragment>().single()
        val form = info.requireView()
        fun field(id: Int, value: String) { form.findViewById<SuperTextView>(id)!!.centerEditValue = value }
        field(R.id.stationNameTV, "Roof")
        form.findViewById<EditText>(R.id.electrovalenceTV2)!!.setText("0.5")
        form.findViewById<EditText>(R.id.currencyTV2)!!.setText("EUR")
        field(R.id.countryTV, "DE")
        field(R.id.provinceTV, "Bavaria")
        field(R.id.cityTV, "Munich")
        field(R.id.districtTV, "Mitte")

        form.findViewById<TextView>(R.id.saveTextView)!!.performClick()
        assertTrue(idleUntil { pager.currentItem == 1 })
        val id = activity.station!!.id!!
        val saved = AppRequest.getInstance().service.getStation(id).blockingFirst().data
        assertEquals("Roof", saved.name)
        assertEquals("Munich", saved.city)

        val step2 = activity.supportFragmentManager.fragments.filterIsInstance<SetupInverterAndModuleFragment>().single()
        step2.inverterList.add(Inverter(label = "INV-1", manufacturer = "Acme", maxPower = "5"))
        step2.moduleList.add(PVModuleType(modulePower = 400, manufacturer = "Sun"))
        step2.requireView().findViewById<TextView>(R.id.saveTextView)!!.performClick()
        assertTrue(idleUntil { pager.currentItem == 2 })
        val layout = AppRequest.getInstance().service.getLayoutDetailByStationId(id, 2).blockingFirst().data
        assertEquals(listOf("INV-1"), layout.inverters!!.map { it.label })
        assertEquals(3, activity.station!!.installstep)
    }

    /** A tap on the step bar reaches only the steps before the station's saved install step. */
    @Test
    fun stepBarOpensOnlyStepsAlreadyReached() {
        val station = Station(id = "s1", name = "Roof", installstep = 3).apply { gTimezoneId = "Europe/Berlin" }
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetupStationActivity::class.java)
            .putExtra("station", IntentDataHelper.putData(station))
        val activity = Robolectric.buildActivity(SetupStationActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.contentViewPager)!!
        val steps = activity.findViewById<android.view.View>(R.id.setUpStepsView)!!
        steps.layout(0, 0, 1080, 200)
        fun tapStep(index: Int) {
            val now = SystemClock.uptimeMillis()
            steps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (1080 / 4f - 40f) * index + 10f, 100f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, pager.currentItem)
        tapStep(3)
        assertEquals(2, pager.currentItem)
        tapStep(1)
        assertEquals(1, pager.currentItem)
    }
}
