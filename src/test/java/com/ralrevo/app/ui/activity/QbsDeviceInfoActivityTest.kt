/*
 * Seeds the Room database with alarm logs and stored device data, opens the device-info screen for
 * one inverter, and checks the alarm list, a version field and the read request the screen starts.
 * Seeding runs on its own single-thread executor, and get() blocks until it is done, because Room
 * refuses queries on the main thread by default and the Robolectric test thread is that thread.
 * The test then pumps the main looper until the adapter holds the expected rows. Finally it reads
 * the first service intent the screen started.
 */
package com.ralrevo.app.ui.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.frames.Packet15
import com.ralrevo.app.R
import com.ralrevo.app.adapter.QbsAlarmItemAdapter
import com.ralrevo.app.bean.BluetoothQueenbee
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.model.LocalQueenbeeData
import com.ralrevo.app.model.QueenbeeAlarmLog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The inverter's device-info screen: its alarm log from Room, and the 0x000F read it sends. */
@RunWith(RobolectricTestRunner::class)
class QbsDeviceInfoActivityTest {

    @Test
    fun refreshListsOwnAlarmLogNewestFirstAndAsksDeviceForRecords() {
        val app = RuntimeEnvironment.getApplication()
        // The same address is expected back as the mac extra on the service intent.
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .adapter.getRemoteDevice("66:55:44:33:22:11")
        val dao = DatabaseProvider.getDatabase(app).queenbeeAlarmLogDao()
        Executors.newSingleThreadExecutor().submit {
            // Clearing first makes the table hold exactly the rows saved here.
            dao.clear()
            // Two rows belong to id 42 and one to 43; a screen for "42" should list only the first
            // two, with the Date(2000) row ahead of the Date(1000) row.
            dao.saveBatch(listOf(
                QueenbeeAlarmLog("a", 42L, "F03", "过压", "Over voltage", Date(1000)),
                QueenbeeAlarmLog("b", 42L, "F07", "过温", "Over temperature", Date(2000)),
                QueenbeeAlarmLog("c", 43L, "F09", "其他", "Other device", Date(3000))))
            // The dspsVersion 305419896 is 0x12345678 in hex, which is where the expected dashed
            // text comes from.
            DatabaseProvider.getDatabase(app).localQueenbeeDataDao()
                .save(LocalQueenbeeData("42:7", 42L, Date(4000), "{\"sn\":9,\"dspsVersion\":305419896}", 7))
        }.get()

        val intent = Intent(app, QbsDeviceInfoActivity::class.java)
            .putExtra("bluetoothQueenbee", BluetoothQueenbee(device, "X-Q-42", "42", true))
        // setup() takes the activity through create, start and resume, so it has queued its loads
        // and its read request before the wait.
        val activity = Robolectric.buildActivity(QbsDeviceInfoActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val adapter = list.adapter as QbsAlarmItemAdapter
        // Each round moves the looper's clock 100 ms and sleeps 10 ms, giving the database load
        // room to post its result.
        repeat(100) {
            if (adapter.itemCount == 2) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }

        // F07 ahead of F03 shows newest first, and the missing F09 shows that rows of id 43 are
        // left out.
        assertEquals(listOf("F07", "F03"), adapter.qbsAlarmList.map { it.alarmCode })
        assertEquals("Over temperature", adapter.qbsAlarmList[0].alarmInfo)
        // The slave DSP version 0x12345678 shows each of its eight digits once
        assertEquals("12-34-56-78", activity.findViewById<TextView>(R.id.dspsTextView)!!.text.toString())
        // The payload sent must equal Packet15's header.
        val sent = shadowOf(app).nextStartedService
        assertEquals("ACTION_SEND_DATA_GNE_M", sent.action)
        assertEquals(device.address, sent.getStringExtra("mac"))
        assertArrayEquals(Packet15().header, sent.getByteArrayExtra("data"))
    }
}
