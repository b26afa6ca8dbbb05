/*
 * Drives the notification detail screen against a local CloudServer and checks what it shows and
 * that opening it clears the account's unread count. signIn points AppRequest at the server,
 * creates an account and stores its login token, so later service calls are authenticated. stop
 * clears the token before stopping the server. The unread helper reads the message count through
 * the service and is polled until the screen's own read request has taken effect.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import stub.cloud.CloudServer
import com.ralrevo.app.R
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.service.AppRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationDetailActivityTest {
    /**
     * Created with each test-class instance, and JUnit makes a new instance for every test, so
     * each test gets its own server.
     */
    private val cloud = CloudServer(0).start()

    @Before
    fun signIn() {
        AppRequest.setBaseUrl(cloud.baseUrl())
        cloud.createAccount("ann", "secret", "ann@example.org", null)
        // blockingFirst waits on the test thread for the login reply; its data is the token every
        // later request sends.
        AppRequest.setToken(AppRequest.getInstance().service.login(LoginBean(username = "ann", password = "secret")).blockingFirst().data)
    }

    @After
    fun stop() {
        AppRequest.setToken(null)
        cloud.stop()
    }

    /**
     * Yields null when the reply has no data, so the comparisons with 1 and 0 fail rather than
     * pass.
     */
    private fun unread() = AppRequest.getInstance().service.getGneMessageCount().blockingFirst().data?.totalCount

    @Test
    fun showsTheNotificationAndMarksItRead() {
        // A newly added message is unread, so a count of 1 sets the baseline before the screen
        // opens.
        val id = cloud.addMessage("ann", null, 1, 1, "Grid lost", "Inverter 7 lost the grid")
        assertEquals(1, unread())

        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivity::class.java)
            .putExtra("notification_title", "Grid lost")
            .putExtra("notification_message", "Inverter 7 lost the grid")
            .putExtra("notification_time", "2026-12-14 21:00:00")
            .putExtra("notification_id", id)
        val activity = Robolectric.buildActivity(NotificationDetailActivity::class.java, intent).setup().get()
        // The read request goes out on a background thread and answers on the main looper.
        for (i in 0 until 50) {
            Thread.sleep(100)
            // Idling runs whatever the background request posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            if (unread() == 0) break
        }

        // Each view must show exactly the text passed in the intent extras.
        assertEquals("Grid lost", activity.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("Inverter 7 lost the grid", activity.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        assertEquals("2026-12-14 21:00:00", activity.findViewById<TextView>(R.id.tvTime)!!.text.toString())
        assertEquals(0, unread())
    }
}
