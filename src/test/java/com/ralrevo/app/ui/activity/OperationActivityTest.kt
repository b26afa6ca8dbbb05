/*
 * Runs OperationActivity against a GatewaySimulator on the loopback address and checks the base
 * info it shows, the reads it sends afterwards and the reboot flow. startGateway sets
 * BEEHIVE_IP_PROPERTY before the simulator starts. stopGateway destroys every opened activity
 * first, then closes the simulator and clears the property, so no screen outlives its socket peer.
 * open records each controller for that teardown. waitFor polls a condition while pumping the main
 * looper, where the screen's socket replies arrive.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import com.ralrevo.app.R
import com.selmezo.socket.consts.BeehiveContact
import com.selmezo.socket.model.BeehiveBean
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stub.gateway.GatewaySimulator
import java.time.Duration

/** OperationActivity against the gateway simulator on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class OperationActivityTest {
    private lateinit var gateway: GatewaySimulator
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun startGateway() {
        System.setProperty(BeehiveContact.BEEHIVE_IP_PROPERTY, "127.0.0.1")
        gateway = GatewaySimulator().start()
    }

    @After
    fun stopGateway() {
        // Activities go down before the gateway closes, so they are not left connected to a closed
        // simulator.
        opened.forEach { it.pause().stop().destroy() }
        gateway.close()
        System.clearProperty(BeehiveContact.BEEHIVE_IP_PROPERTY)
    }

    private fun open(): OperationActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OperationActivity::class.java)
            .putExtra("beehiveBean", BeehiveBean("", "127.0.0.1", gateway.port()))
        return Robolectric.buildActivity(OperationActivity::class.java, intent).also { opened += it }.setup().get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Gives every wait ten seconds of wall-clock time.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Fails with the waited-for name as soon as the deadline has passed and the condition
            // is still false.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            // Each round sleeps 20 ms and then runs whatever the socket threads posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun showsTheGatewaysBaseInfoAndReadsItsSettings() {
        // Set before the screen opens, so the first base-info reply already carries these values.
        gateway.setBaseInfo("95AB34CD", "2025.03.18", "2025-06-01 08:30:00")
        val activity = open()
        waitFor("base info") { activity.viewBinding.verTextView.text.toString() == "2025.03.18" }
        // The MAC and time are asserted with no further wait once the version has appeared.
        assertEquals("95AB34CD", activity.viewBinding.macTextView.text.toString())
        assertEquals("2025-06-01 08:30:00", activity.viewBinding.timeTextView.text.toString())
        // 8007 leads to addr.conf, then the time zone (first line), then the net type
        waitFor("time zone") { activity.viewBinding.timeZoneTextView.text.toString() == "UTC+08:00" }
        // The regex accepts the nettype.conf read from either /etc or /configs.
        waitFor("net type") { gateway.received().any { it.command().matches(Regex("cat /(etc|configs)/nettype.conf")) } }
        assertTrue(gateway.received().any { it.code == 0x0007 })
    }

    @Test
    fun rebootIsAcknowledgedAndTheScreenCloses() {
        val activity = open()
        // Waiting for the simulator's MAC shows that the connection and base info are up before
        // the button is pressed.
        waitFor("base info") { activity.viewBinding.macTextView.text.toString() == gateway.mac() }
        activity.viewBinding.rebootButton.performClick()
        // Exactly one reboot must reach the simulator.
        waitFor("reboot") { gateway.reboots() == 1 }
        waitFor("done toast") { ShadowToast.showedToast(activity.getString(R.string.text_done_wait5seconds)) }
        // The screen closes 5 s after the acknowledgement: the main looper's clock moves on while waiting.
        waitFor("the screen to close") {
            // Each round moves the looper's clock 200 ms, so the 5 s delay needs about 25 rounds,
            // roughly half a second of real time and far inside the ten-second limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            activity.isFinishing
        }
    }
}
