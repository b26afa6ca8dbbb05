/*
 * Drives the swarm honeybee list screen under Robolectric against a local GatewaySimulator. Each
 * test opens the activity with one swarm and two honeybees in its intent, waits until the activity
 * has connected to the simulator, then clicks the fragment's buttons and dialogs. Results are
 * checked in three places: the fragment's text views, the commands the simulator received and the
 * files it holds. Every opened activity is destroyed before the simulator closes.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.ui.fragment.SwarmHoneybeeListFragment
import com.ralrevo.app.utils.IntentDataHelper
import com.selmezo.socket.model.HoneybeeBean
import com.selmezo.socket.model.SwarmBean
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import stub.gateway.GatewaySimulator

/** The swarm list opened from OperationActivity's scan, against the gateway simulator. */
@RunWith(RobolectricTestRunner::class)
class SwarmHoneybeeListActivityTest {
    /**
     * A new simulator is started before each test; its port goes into the intent in open().
     */
    private lateinit var gateway: GatewaySimulator
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun startGateway() {
        gateway = GatewaySimulator().start()
    }

    @After
    fun stopGateway() {
        // Activities are destroyed before the gateway closes, so no screen outlives the simulator
        // it talks to.
        opened.forEach { it.pause().stop().destroy() }
        gateway.close()
    }

    /**
     * Polls every 20 ms and idles the main looper each round, so replies posted from socket
     * threads reach the UI. A condition that is already true returns at once. Otherwise the assert
     * fails after 10 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(): SwarmHoneybeeListActivity {
        // The swarm's first field is "3"; of the two honeybees only the one with 3 matches it, so
        // the list should show one honeybee, not two.
        val swarms = listOf(SwarmBean("3", "40", "1", "1", "ABCDEF01", "V1.2.0"))
        val honeybees = listOf(HoneybeeBean("B3000001", 3), HoneybeeBean("A1000001", 1))
        // The swarm list goes in as Gson JSON and the honeybees through IntentDataHelper; ip and
        // port point the activity at the simulator on loopback.
        val intent = Intent(RuntimeEnvironment.getApplication(), SwarmHoneybeeListActivity::class.java)
            .putExtra("swarmList", Gson().toJson(swarms))
            .putExtra("honeybeeList", IntentDataHelper.putData(honeybees))
            .putExtra("ip", "127.0.0.1")
            .putExtra("port", gateway.port())
        val activity = Robolectric.buildActivity(SwarmHoneybeeListActivity::class.java, intent).also { opened += it }.setup().get()
        waitFor("connection") { gateway.connections() == 1 }
        // After the connection is seen, a short sleep and one more idle let the work that follows
        // it reach the main thread before the test clicks anything.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns the dialog it confirmed, so a caller can later wait for a different dialog by
     * identity.
     */
    private fun confirmLatestDialog(): MaterialDialog {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        return dialog
    }

    @Test
    fun swarmTabListsItsOwnHoneybeesAndItsChannelIsKeptInRangeAndChangedOnTheGateway() {
        val activity = open()
        val view = (activity.supportFragmentManager.fragments.single() as SwarmHoneybeeListFragment).requireView()
        // only the honeybee on the swarm's RS485 address is listed
        assertEquals("1", view.findViewById<TextView>(R.id.honeybeeCountTextView)!!.text.toString())

        view.findViewById<android.view.View>(R.id.editChannelButton)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Channel, at most 96", dialog.inputEditText!!.hint.toString())
        // 99 is above the hint's limit of 96, so it is rejected with a toast and the same dialog
        // stays open for the next value.
        dialog.inputEditText!!.setText("99")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        waitFor("range message") { ShadowToast.getTextOfLatestToast() == "The channel must be between 0 and 96" }
        dialog.inputEditText!!.setText("26")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()

        waitFor("channel") { view.findViewById<TextView>(R.id.channelTextView)!!.text.toString() == "26" }
        // 26 is 0x1A, which gives the last argument 0x0000001A; 0x03 is the swarm's 3.
        assertEquals("upgradeswarm -s 0x03 0x01 0x0000001A", gateway.received().last().command())
        // The channel is kept on the second line of the swarm's info file.
        assertEquals("26", gateway.file("/tmp/gatewayinfo3.txt").split("\n")[1])
    }

    @Test
    fun clearingTheSwarmsListRemovesItsFileThenRebootsTheGatewayAndReturnsRestart() {
        val activity = open()
        val view = (activity.supportFragmentManager.fragments.single() as SwarmHoneybeeListFragment).requireView()
        view.findViewById<android.view.View>(R.id.refreshHoneybeeButton)!!.performClick()
        val clear = confirmLatestDialog()

        waitFor("cleared") { view.findViewById<TextView>(R.id.honeybeeCountTextView)!!.text.toString() == "0" }
        // Only swarm 3's file is removed; swarm 1's file must still exist.
        assertEquals(null, gateway.file("/root/mmu/gateway3.txt"))
        assertTrue(gateway.file("/root/mmu/gateway1.txt") != null)

        // The reboot prompt is any dialog newer than the clear confirmation.
        waitFor("reboot prompt") { ShadowDialog.getLatestDialog() !== clear }
        confirmLatestDialog()
        waitFor("reboot") { gateway.reboots() == 1 }
        Thread.sleep(300)
        // Advancing the main looper's clock by 9 seconds runs delayed posts, after which the
        // activity finishes with restart set to 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9))
        assertTrue(activity.isFinishing)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("restart", 0))
    }
}
