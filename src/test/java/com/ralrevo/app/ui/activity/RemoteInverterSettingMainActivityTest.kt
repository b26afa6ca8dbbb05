/*
 * Checks that a work-mode change saved through the remote settings screens is read back from the
 * local server on a later visit. Setup logs in a new account, makes a station with one inverter
 * and has the server report that inverter's settings, so the work-mode screen starts with a
 * maximum solar power of 5000. openWorkMode opens the settings menu, waits for the work-mode item
 * to be enabled and builds the work-mode screen from the intent its click started. It is called
 * twice, and every screen it opens is kept for teardown.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.TestCloud
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.idleUntil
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
import org.robolectric.android.controller.ActivityController

/** The inverter's remote settings over the cloud stand-in, for a queenbee that reported its settings. */
@RunWith(RobolectricTestRunner::class)
class RemoteInverterSettingMainActivityTest {
    private lateinit var cloud: TestCloud
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Set in setup from makeStation; the !! fails setup if the server returned no id.
     */
    private lateinit var stationId: String

    @Before
    fun aStationWhoseInverterReportedItsSettings() {
        cloud = TestCloud()
        cloud.logInNew("alice")
        stationId = cloud.makeStation("Roof", Inverter(label = "Q1", manufacturer = "SelmeZo", isGneInverter = true)).id!!
        // Only maxSolarPower is read back; the other values fill out the report.
        cloud.server.reportInverterSettings("Q1", mapOf("deviceModel" to "QB-5K", "gridPowerMode" to 1, "maxSolarPower" to 5000,
            "maxSellPower" to 4000, "zeroExportPower" to 50, "pvEnergyMode" to 1, "gridPeakShavingPower" to 100))
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        cloud.stop()
    }

    private fun openWorkMode(): RemoteQbsSystemWorkModeActivity {
        val main = Robolectric.buildActivity(RemoteInverterSettingMainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RemoteInverterSettingMainActivity::class.java)
                .putExtra("deviceId", "Q1").putExtra("stationId", stationId)).also { opened += it }.setup().get()
        // Both extras name the inverter and station made in setup.
        val item = main.findViewById<View>(R.id.systemWorkModeItem)!!
        // The click is made only once the item reports enabled.
        assertTrue(idleUntil { item.isEnabled })
        item.performClick()
        // The work-mode screen is built from the exact intent the menu started.
        return Robolectric.buildActivity(RemoteQbsSystemWorkModeActivity::class.java, shadowOf(main).nextStartedActivity).also { opened += it }.setup().get()
    }

    /**
     * Returns null until the field exists, so callers use safe calls.
     */
    private fun RemoteQbsSystemWorkModeActivity.maxSolarPower(): EditText? = findViewById(R.id.et_max_solar_power)

    @Test
    fun aSavedWorkModeChangeReadsBackWhenTheScreenOpensAgain() {
        val screen = openWorkMode()
        // 5000 is the value reported in setup.
        assertTrue(idleUntil { screen.maxSolarPower()?.text?.toString() == "5000" })
        screen.maxSolarPower()!!.setText("4500")
        screen.findViewById<View>(R.id.btn_save)!!.performClick()
        val disclaimer = ShadowDialog.getLatestDialog() as MaterialDialog
        (disclaimer.findViewById(R.id.disclaimerAcceptedCheckBox) as CheckBox).isChecked = true
        disclaimer.getActionButton(DialogAction.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A command containing "editLCDInfo" in the server's log shows that the save reached the
        // cloud.
        assertTrue(idleUntil { cloud.server.commands().any { it.contains("editLCDInfo") } })

        val again = openWorkMode()
        // Waiting for any text first, then asserting the exact value, makes a stale 5000 fail as a
        // mismatch instead of a timeout.
        assertTrue(idleUntil { again.maxSolarPower()?.text?.isNotEmpty() == true })
        assertEquals("4500", again.maxSolarPower()!!.text.toString())
    }
}
