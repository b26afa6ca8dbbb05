/*
 * Checks that MqttClientService, started with a user topic, subscribes through MqttClient and
 * turns a retained message into a notification that opens the detail screen. Each test starts an
 * in-memory Moquette broker on a free local port and passes its URI to MqttClient through a system
 * property. Robolectric binds no service on its own, so a real Paho MqttService is created and
 * registered to answer bindService. A plain Paho client publishes before the app connects, which
 * means delivery depends on the message being retained. Afterwards the shared client disconnects,
 * the property is cleared and the broker stops.
 */
package com.ralrevo.app.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.util.Properties

@RunWith(RobolectricTestRunner::class)
class MqttClientTest {
    private val broker = Server()
    private var port = 0

    @Before
    fun startBroker() {
        // A ServerSocket on port 0 picks a free port and use closes it again, so the broker can
        // bind the same port.
        port = ServerSocket(0).use { it.localPort }
        broker.startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1"); setProperty("port", port.toString())
            // No websocket listener, and clients connect without credentials.
            setProperty("websocket_port", "disabled"); setProperty("allow_anonymous", "true")
            // Persistence off keeps the broker's state in memory only.
            setProperty("persistence_enabled", "false"); setProperty("telemetry_enabled", "false")
        }))
        // Set before the service starts in the test, so MqttClient reaches this broker.
        System.setProperty(MqttClient.SERVER_URI_PROPERTY, "tcp://127.0.0.1:$port")
        // Robolectric binds no service by itself: hand MqttAndroidClient the real Paho service
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MqttService::class.java).create().get()
        // Any bindService call for MqttService then receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MqttService::class.java), service.onBind(Intent()))
    }

    @After
    fun stopBroker() {
        // MqttClient is a shared instance, so it is disconnected before the broker goes away.
        MqttClient.getInstance().disconnect()
        System.clearProperty(MqttClient.SERVER_URI_PROPERTY)
        broker.stopServer()
    }

    private fun waitFor(what: () -> Boolean) {
        // Waits up to 10 s of wall time, idling the main looper between 50 ms sleeps; it returns
        // quietly on timeout and the assertions that follow report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
    }

    @Test
    fun subscribesToTheUserTopicAndShowsEachMessageAsANotification() {
        val app = RuntimeEnvironment.getApplication()
        // A separate Paho client with its own id; MemoryPersistence keeps its state off disk.
        val sender = org.eclipse.paho.client.mqttv3.MqttClient("tcp://127.0.0.1:$port", "sender", MemoryPersistence())
        sender.connect()
        // the cloud leaves a notice retained on the user's topic until the app has read it
        sender.publish("selmezoTopic/u42/alarm", """{"title":"Alarm","message":"Grid lost","time":"2026-12-14 10:00:00","payload":"n-7"}""".toByteArray(), 1, true)
        // The sender leaves before the app subscribes, so the message can only arrive because it
        // was published retained at QoS 1.
        sender.disconnect()

        // The topic extra u42 is the user part of selmezoTopic/u42/alarm, where the message was
        // published.
        Robolectric.buildService(MqttClientService::class.java, Intent().putExtra("topic", "u42"))
            .create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }

        // single() also checks that the retained message produced exactly one notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Alarm", shadowOf(notification).contentTitle)
        assertEquals("Grid lost", shadowOf(notification).contentText)
        // savedIntent is the Intent inside the PendingIntent; the message's payload field n-7
        // reappears as notification_id.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.ralrevo.app.ui.activity.NotificationDetailActivity", opened.component?.className)
        assertEquals("n-7", opened.getStringExtra("notification_id"))
    }
}
