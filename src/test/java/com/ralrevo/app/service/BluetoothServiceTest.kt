package com.ralrevo.app.service

import alarm.BatteryConstants
import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import app.frames.BatterySet1Frame
import app.frames.Packet15
import com.google.gson.JsonParser
import com.ralrevo.app.R
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.idleUntil
import com.ralrevo.app.ui.activity.QueenbeeSolarActivity
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.model.QueenbeeWarnCode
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
import org.robolectric.android.controller.ServiceController
import protocol.QueenbeeDataType
import stub.queenbee.QueenbeeInverter
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BluetoothServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One fixed address, so the connect intent and every send intent name the same remote device.
     */
    private val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
        .adapter.getRemoteDevice("66:55:44:33:22:11")
    private val inverter = QueenbeeInverter(123456789L)
    /**
     * Lazy: the database is opened only in tests that read or seed it.
     */
    private val database by lazy { DatabaseProvider.getDatabase(app) }
    private lateinit var controller: ServiceController<BluetoothService>
    /**
     * Read through the controller each time, because controller is only assigned in connect.
     */
    private val service: BluetoothService get() = controller.get()
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Runs block on a one-off thread and waits for its result; the database from DatabaseProvider
     * refuses queries on the main thread.
     */
    private fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(block).get()
        } finally {
            executor.shutdown()
        }
    }

    /**
     * Calls onStartCommand directly with flags 0 and start id 1, as the system would deliver each
     * intent.
     */
    private fun start(intent: Intent) = service.onStartCommand(intent, 0, 1)

    /**
     * Wraps a raw frame and the device address in the send action the service handles.
     */
    private fun send(frame: ByteArray) =
        start(Intent("ACTION_SEND_DATA_GNE_M").putExtra("data", frame).putExtra("mac", device.address))

    /** Runs the main looper (the send delay, the heartbeat) until the service broadcasts [action]. */
    private fun awaitBroadcast(action: String): Intent {
        // Up to 200 rounds of 100 ms looper time, about 20 s simulated, each followed by a short
        // real sleep so the service's thread can catch up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // The service's thread adds to this synchronized list while it is read: read under its lock.
            val intents = shadowOf(app).broadcastIntents
            synchronized(intents) { intents.lastOrNull { it.action == action } }?.let { return it }
            Thread.sleep(10)
        }
        // Reached only when no round found the action.
        throw AssertionError("no broadcast $action")
    }

    @Before
    fun connect() {
        // Granted before the service is created, ahead of the connect that uses the device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        controller = Robolectric.buildService(BluetoothService::class.java).create()
        start(Intent("ACTION_CONNECT_GNE_M").putExtra("bluetoothDevice", device))
        // last() takes the newest GATT on the device, the one this connect opened.
        inverter.attach(shadowOf(device).bluetoothGatts.last())
    }

    @After
    fun disconnect() {
        // Activities go first and the service last, so nothing opened on top of the service
        // outlives it.
        opened.forEach { it.pause().stop().destroy() }
        controller.destroy()
    }

    @Test
    fun readAnswerIsStoredUnderDeviceAndTypeThenBroadcast() {
        // Battery type LITHIUM, rated 200 / 100 / 90, charge level active.
        inverter.setFields(0x02, byteArrayOf(0, 1, 0, 200.toByte(), 0, 100, 0, 90, 0, 1))
        // The 0x02 in this frame is the same type as the field set above and the 0002 in the
        // expected broadcast action.
        send(byteArrayOf(0x5A, 0x5A, 0, 8, 0xF0.toByte(), 0x02, 0xA5.toByte(), 0xA5.toByte()))

        assertEquals(123456789L, awaitBroadcast("qb_data_0002").getLongExtra("data", 0))
        // One row per device and data type, keyed "123456789:" plus the type code.
        val row = offMain { database.localQueenbeeDataDao().getById("123456789:${QueenbeeDataType.BATTERY_SET1.code}") }
        assertEquals(QueenbeeDataType.BATTERY_SET1.code, row.dataType)
        val json = JsonParser.parseString(row.data).asJsonObject
        assertEquals("LITHIUM", json["batteryType"].asString)
        // The heartbeat went out on its own once notifications were on, and got no answer.
        val heartbeat = { inverter.received.any { it.size == 8 && it[4] == 0x80.toByte() && it[5] == 0x01.toByte() } }
        // Polls up to 200 times; once the heartbeat has been seen the remaining rounds do nothing,
        // so the assert below decides the outcome.
        repeat(200) {
            if (!heartbeat()) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }
        assertTrue(heartbeat())
    }

    @Test
    fun settingsWriteIsStoredByDeviceAndAckBroadcastAsSaved() {
        val settings = BatteryConstants(123456789L, BatteryConstants.BatteryType.LITHIUM, 150, 48, 100, BatteryConstants.Level.ACTIVE)
        send(BatterySet1Frame(settings).frame)

        val saved = awaitBroadcast("qb_data_save")
        // The expected code 0x8002 is 0x8000 plus the 0x02 of the field written; data true reports
        // the write as saved.
        assertEquals(0x8002, saved.getIntExtra("code", 0))
        assertTrue(saved.getBooleanExtra("data", false))
        assertEquals(listOf<Byte>(0, 1, 0, 150.toByte(), 0, 48, 0, 100, 0, 1), inverter.getFields(0x02).toList())
    }

    @Test
    fun liveDataChartsAreStoredAndEachSolarTabDrawsItsOwn() {
        // Type 0x01 this time; once stored, the service announces it as qb_data_0001.
        send(byteArrayOf(0x5A, 0x5A, 0, 8, 0xF0.toByte(), 0x01, 0xA5.toByte(), 0xA5.toByte()))
        assertEquals(123456789L, awaitBroadcast("qb_data_0001").getLongExtra("data", 0))

        val intent = Intent(app, QueenbeeSolarActivity::class.java)
            .putExtra("bluetoothQueenbee", BluetoothQueenbee(device, macId = "123456789"))
        // Added to opened straight away, so disconnect tears it down even if an assertion fails.
        val solar = Robolectric.buildActivity(QueenbeeSolarActivity::class.java, intent).also { opened += it }.setup().get()
        val frame = solar.findViewById<ViewGroup>(R.id.chartFrameLayout)!!
        val page = (0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<WebView>().single()
        // Robolectric does not run the page, so onPageFinished is called by hand with the last
        // loaded URL, as a real load would end.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        // Clicks a tab, then idles until the WebView's last evaluated script names the series
        // unit, and returns that script.
        fun chart(tab: Int, unit: String): String {
            solar.findViewById<ViewGroup>(R.id.segmentTabLayout)!!.getChildAt(tab).performClick()
            var script = ""
            assertTrue(idleUntil { (shadowOf(page).lastEvaluatedJavascript ?: "").also { script = it }.contains("\"name\": \"$unit\"") })
            return script
        }
        // The inverter stand-in's log: this hour's solar power (W), today's energy (Wh).
        assertTrue(chart(0, "W").contains("3200.0]"))
        // Each tab draws its own series: the power tab ends at 3200.0 W and the energy tab at
        // 12500.0 Wh.
        assertTrue(chart(1, "Wh").contains("12500.0]"))
    }

    @Test
    fun alarmRecordsReplaceTheAlarmLogWithWarnCodeTexts() {
        offMain {
            // Only the entry with code value 3 is seeded with texts in both languages; code 7 has
            // none.
            database.queenbeeWarnCodeDao().save(QueenbeeWarnCode(1, "F03", "Over voltage", "过压", 0, 3))
        }
        // Two alarms, codes 3 and 7, the second with the later timestamp, so newest first puts it
        // ahead.
        inverter.addAlarm(3, 2025, 6, 1, 12, 30)
        inverter.addAlarm(7, 2025, 6, 2, 8, 5)
        send(Packet15().header)

        assertEquals(123456789L, awaitBroadcast("qb_data_000F").getLongExtra("data", 0))
        val logs = offMain { database.queenbeeAlarmLogDao().getPage(123456789L, 10, 0) }
        // Codes 3 and 7 come back as F03 and F07, newest first; only F03 has the seeded texts
        // checked below.
        assertEquals(listOf("F07", "F03"), logs.map { it.alarmCode })
        assertEquals("Over voltage", logs[1].alarmInfoEn)
        assertEquals("过压", logs[1].alarmInfoZh)
    }
}
