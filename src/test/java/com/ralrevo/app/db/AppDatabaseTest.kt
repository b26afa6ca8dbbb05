package com.ralrevo.app.db

import androidx.room.Room
import com.ralrevo.app.model.GneLayoutData
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.model.LiBatteryDataLog
import com.ralrevo.app.model.LocalQueenbeeData
import com.ralrevo.app.model.QueenbeeAlarmLog
import com.ralrevo.app.model.QueenbeeWarnCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    // DatabaseProvider's database refuses queries on the main thread, as in the app.
    private fun <T> offMain(block: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(block).get()
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun providerOpensPrebuiltAssetAndRoundTripsDeviceData() {
        val db = DatabaseProvider.getDatabase(RuntimeEnvironment.getApplication())
        offMain {
            db.localQueenbeeDataDao().save(LocalQueenbeeData("7:1", 7L, Date(5000), "{\"soc\":80}", 1))
            db.queenbeeAlarmLogDao().saveBatch(listOf(
                QueenbeeAlarmLog("a", 7L, "F03", "过压", "Over voltage", Date(1000)),
                QueenbeeAlarmLog("b", 7L, "F05", "过温", "Over temperature", Date(2000))))
        }
        assertEquals("{\"soc\":80}", offMain { db.localQueenbeeDataDao().getById("7:1") }.data)
        // The two-argument lookup only returns rows modified after the given time.
        assertEquals(Date(5000), offMain { db.localQueenbeeDataDao().getById("7:1", 4999L) }.modifyTime)
        assertNull(offMain { db.localQueenbeeDataDao().getById("7:1", 5000L) })
        val logs = offMain { db.queenbeeAlarmLogDao().getPage(7L, 10, 0) }
        assertEquals(listOf("F05", "F03"), logs.map { it.alarmCode })
        assertEquals("Over temperature", logs[0].alarmInfoEn)
    }

    @Test
    fun batteryLogPagesNewestFirstAndTrimsOnlyItsOwnDevice() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.liBatteryDataLogDao()
        dao.saveBatch((1..5).map { LiBatteryDataLog(id = "l$it", queenbeeId = 7L, totalSoc = it, transTime = Date(it * 1000L)) })
        dao.save(LiBatteryDataLog(id = "other", queenbeeId = 8L, transTime = Date(1000L)))

        assertEquals(listOf(5, 4), dao.getPage(7L, 2, 0).map { it.totalSoc })
        // LiBatteryTableActivity keeps the newest N rows: it reads the row at offset N and
        // deletes it and everything older.
        val cutoff = dao.getPage(7L, 1, 3)[0].transTime!!.time
        dao.deleteExpiredData(7L, cutoff)
        assertEquals(listOf(5, 4, 3), dao.getPage(7L, 10, 0).map { it.totalSoc })
        assertEquals(1, dao.count(8L))
        db.close()
    }

    @Test
    fun layoutRowsAndTimeZonesComeInTheOrderTheirListsShow() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        // The station layout draws a day's rows in slot order, whatever order they were saved in
        db.layoutDataDao().saveBatch(listOf(3, 1, 2).map { GneLayoutData("r$it", stationId = "s", searchDate = "2026-01-01", index5 = it) })
        assertEquals(listOf("r1", "r2", "r3"), db.layoutDataDao().getDataByStationIdAndSearchDate("s", "2026-01-01").map { it.id })
        // The time zone list heads each UTC offset once, so the offsets come sorted
        db.timeZoneDao().saveBatch(listOf(8, -5, 0).map { GneTimezone("z$it", utcValue = it) })
        assertEquals(listOf(-5, 0, 8), db.timeZoneDao().getAll().map { it.utcValue })
        // The inverter's alarm list shows a status word's codes in bit order
        db.queenbeeWarnCodeDao().saveBatch(listOf(4, 1, 2).mapIndexed { i, bit -> QueenbeeWarnCode(i, "F0$bit", msgWord = 0, codeValue = bit) })
        assertEquals(listOf(1, 2, 4), db.queenbeeWarnCodeDao().getByMsgWord(0).map { it.codeValue })
        db.close()
    }
}
