/*
 * Checks the Queenbee frame builders against the ByteTaskRunner decoders without a device. Each
 * settings model is framed as a write, its framing is checked, and its payload is decoded back to
 * an equal model. Further tests check that a built frame's bytes stay as they were when another
 * frame of the same kind is built. They also feed hand-made byte arrays to the alarm record,
 * transmission record and ack readers, including answers that are too short.
 */
package app.frames

import alarm.AdvancedFun1
import alarm.AdvancedFun2
import alarm.AlarmRecord
import alarm.BatteryConstants
import alarm.BatterySet2
import alarm.BatterySet3
import alarm.BatterySet4
import alarm.GnePortUse
import alarm.GridSet
import alarm.GridSet2Data
import alarm.SystemWorkMode
import alarm.SystemWorkModeExtended
import alarm.SystemWorkModeExtended.Label
import alarm.SystemWorkModeExtended.Range
import alarm.SystemWorkModeExtended.Setting
import alarm.TelemetryFrame
import alarm.WorkMode3Data
import alarm.WorkMode3Data.DayState
import app.decoder.ByteTaskRunner
import app.decoder.ResponseFetcher
import extensions.subArray
import extensions.uint16At
import extensions.unsignedAt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import protocol.ByteReader
import protocol.ProtocolConstants

@RunWith(RobolectricTestRunner::class)
class QueenbeeFrameRoundTripTest {
    /**
     * The id every model carries; 12345678 is 0x00BC614E, the same eight bytes the alarm record
     * test writes by hand.
     */
    private val id = 12345678L

    /** The device answers a read with the same payload the write frame carries. */
    private fun payload(frame: ByteArray, code: Int): ByteArray {
        // The frame opens with the two head bytes, read at offset 0 by unsignedAt's default index.
        assertEquals(ProtocolConstants.head, frame.unsignedAt())
        // The last two bytes are the tail.
        assertEquals(ProtocolConstants.tail, frame.uint16At(frame.size - 2))
        // The length field at offset 2 counts the whole frame, head and tail included.
        assertEquals(frame.size, frame.uint16At(2))
        // The code field of a write is the read code with the high bit set, so code 2 must read
        // 0x8002.
        assertEquals(0x8000 or code, frame.uint16At(4))
        // Six bytes of head, length and code come before the payload and two tail bytes after it,
        // so a 30-byte frame gives the 22 bytes from offset 6.
        return frame.subArray(6, frame.size - 8)
    }

    private val b1 = BatteryConstants(id, BatteryConstants.BatteryType.LITHIUM, 200, 100, 90, BatteryConstants.Level.ACTIVE)
    private val a = BatterySet2.Rate.ACTIVE
    private val b2 = BatterySet2(id, a, BatterySet2.Rate.NEGATIVE, a, a, 30, 40, 48.55, 2.5, 1.2, 35, 60, 49.01)
    private val b3 = BatterySet3(id, 2, 10, 20, 30, 44.5, 46.0, 52.3)
    private val b4 = BatterySet4(id, 53.6, 57.6, 58.2, 30, 3.5, 20, 35, 50, -5, 25)
    private val s = GnePortUse.Scale.ACTIVE
    private val port = GnePortUse(id, GnePortUse.Phase.SMART_LOAD_OUTPUT, 8000, s, 500, GnePortUse.Scale.NEGATIVE, 44.2, 52.8, 20, 95)
    private val on = AdvancedFun1.Switch.ACTIVE
    private val off = AdvancedFun1.Switch.NEGATIVE
    private val f1 = AdvancedFun1(id, on, off, on, off, on, off, on, off, 60, 2000)
    private val y = AdvancedFun2.ActiveFlag.ACTIVE
    private val n = AdvancedFun2.ActiveFlag.NEGATIVE
    private val f2 = AdvancedFun2(id, y, AdvancedFun2.Role.SLAVE, 3, AdvancedFun2.Phase.C_PHASE, n, y, n, y, y)
    private val sell = SystemWorkMode.SolarSell.ACTIVE
    private val m1 = SystemWorkMode(id, SystemWorkMode.SellingMode.ZERO_EXPORT_TO_CT, 6000, sell, SystemWorkMode.SolarSell.NEGATIVE,
        5000, 20, SystemWorkMode.BatteryPriority.LOAD_FIRST, sell, 3000)
    /**
     * Each Setting, power and Range gets its own value, so a slot written or read into the wrong
     * place fails the comparison.
     */
    private val m2 = SystemWorkModeExtended(id, Setting(1), Setting(2), Setting(3), Setting(4), Setting(5), Setting(6), Setting(7),
        Setting(8), Setting(9), Setting(10), Setting(11), Setting(12), Setting(13),
        Label(100, 500), 40, Range(1, 2), Label(500, 900), 41, Range(3, 4), Label(900, 1300), 42, Range(5, 6),
        Label(1300, 1700), 43, Range(7, 8), Label(1700, 2100), 44, Range(9, 10), Label(2100, 2359), 45, Range(11, 12))
    private val m3 = WorkMode3Data(id, DayState.ACTIVE, DayState.NEGATIVE, DayState.ACTIVE, DayState.NEGATIVE, DayState.NEGATIVE,
        DayState.ACTIVE, DayState.ACTIVE)
    private val g1 = GridSet(id, GridSet.StandardType.SRD_UL_1741, GridSet.PhaseType.SPLIT_PHASE_120_240V,
        GridSet.FrequencyType.FREQUENCY_60HZ, 60.5, 59.3, 264.0, 211.2, 300, 0.95)
    private val g2 = GridSet2Data(id, GridSet2Data.Status.ACTIVE, GridSet2Data.Status.NEGATIVE, 288.0, 264.0, 211.2, 158.4, 105.6,
        0.16, 1.0, 2.0, 3.0, 4.0, 62.0, 61.2, 58.5, 57.0, 0.16, 300.0, 300.0, 0.16)
    private val act = TelemetryFrame.StatusCode.ACTIVE
    private val g3 = TelemetryFrame(id, act, TelemetryFrame.StatusCode.NEGATIVE, act, 44.0, 44.0, 0.0, -44.0,
        1.05, 1.03, 0.97, 0.95, 60.36, 61.0, 253.0, 264.0, 0.05, 0.2)

    @Test
    fun everySettingsFrameDecodesBackToItsModel() = runBlocking {
        // Each line frames a model, checks the framing with its code (2 for BatterySet1 up to 14
        // for GridSet3) and decodes the payload with the matching reader. getOrThrow turns a
        // decoding failure into a test error, and equality needs every field to come back.
        assertEquals(b1, ByteTaskRunner.parseBatteryConstants(payload(BatterySet1Frame(b1).frame, 2)).getOrThrow())
        assertEquals(b2, ByteTaskRunner.parseBatterySet2(payload(BatterySet2Frame(b2).frame, 3)).getOrThrow())
        assertEquals(b3, ByteTaskRunner.parseBatterySet3(payload(BatterySet3Frame(b3).getFrame(), 4)).getOrThrow())
        assertEquals(b4, ByteTaskRunner.parseBatterySet4(payload(BatterySet4Frame(b4).frame, 5)).getOrThrow())
        assertEquals(port, ByteTaskRunner.processGnePortUse(payload(GnePortUseFrame(port).frame, 6)).getOrThrow())
        assertEquals(f1, ByteTaskRunner.processAdvancedFun1(payload(AdvancedFun1Frame(f1).frame, 7)).getOrThrow())
        assertEquals(f2, ByteTaskRunner.processAdvancedFun2(payload(AdvancedFun2Frame(f2).frame, 8)).getOrThrow())
        assertEquals(m1, ByteTaskRunner.decodeSystemWorkMode(payload(SystemWorkModeFrame(m1).frame, 9)).getOrThrow())
        assertEquals(m2, ByteTaskRunner.decodeSystemWorkModeExtended(payload(SystemInfoFrame(m2).getFrame(), 10)).getOrThrow())
        assertEquals(m3, ByteTaskRunner.decodeWorkMode3(payload(ModeStatusFrame(m3).frame, 11)).getOrThrow())
        assertEquals(g1, ByteTaskRunner.decodeGridSet(payload(GridSetFrame(g1).getFrame(), 12)).getOrThrow())
        // The two packet classes expose their framed bytes as payload, and payload() still checks
        // their head, length, code and tail.
        assertEquals(g2, ByteTaskRunner.processGridSet2Bytes(payload(GridSet2Packet(g2).payload, 13)).getOrThrow())
        assertEquals(g3, ByteTaskRunner.processTelemetryFrameBytes(payload(GridSet3Packet(g3).payload, 14)).getOrThrow())
    }

    /** Building a second frame of the same kind leaves the bytes of the first one as they were. */
    private fun <F> keepsItsBytes(build: (Long) -> F, frame: (F) -> ByteArray) {
        val first = build(id)
        // A copy, so the bytes sent first cannot change along with the frame's own array.
        val sent = frame(first).copyOf()
        // A second frame of the same kind, built from a model that differs in one property; the
        // result is thrown away.
        build(1L)
        // Fails if the two builders wrote into shared storage.
        assertArrayEquals(sent, frame(first))
    }

    @Test
    fun eachFrameKeepsItsOwnBytesWhenAnotherIsBuilt() {
        // The property set to 1 differs by model, since the models name their fields differently.
        keepsItsBytes({ BatterySet1Frame(b1.copy(id = it)) }) { it.frame }
        keepsItsBytes({ BatterySet2Frame(b2.copy(id = it)) }) { it.frame }
        keepsItsBytes({ BatterySet3Frame(b3.copy(mac = it)) }) { it.getFrame() }
        keepsItsBytes({ BatterySet4Frame(b4.copy(code = it)) }) { it.frame }
        keepsItsBytes({ GnePortUseFrame(port.copy(address = it)) }) { it.frame }
        keepsItsBytes({ AdvancedFun1Frame(f1.copy(time = it)) }) { it.frame }
        keepsItsBytes({ AdvancedFun2Frame(f2.copy(calcSeq = it)) }) { it.frame }
        keepsItsBytes({ SystemWorkModeFrame(m1.copy(id = it)) }) { it.frame }
        keepsItsBytes({ SystemInfoFrame(m2.copy(id = it)) }) { it.getFrame() }
        keepsItsBytes({ ModeStatusFrame(m3.copy(id = it)) }) { it.frame }
        keepsItsBytes({ GridSetFrame(g1.copy(mac = it)) }) { it.getFrame() }
        keepsItsBytes({ GridSet2Packet(g2.copy(macId = it)) }) { it.payload }
        keepsItsBytes({ GridSet3Packet(g3.copy(macId = it)) }) { it.payload }
    }

    @Test
    fun alarmRecordsStopAtTheFirstEmptyRecord() = runBlocking {
        // Eight id bytes (0x00BC614E = 12345678), then 7-byte records: code, year in two bytes
        // (0x07E9 = 2025), month, day, hour and minute.
        val records = byteArrayOf(0, 0, 0, 0, 0, 0xBC.toByte(), 0x61, 0x4E) +
            byteArrayOf(7, 0x07, 0xE9.toByte(), 3, 14, 9, 30) +
            byteArrayOf(12, 0x07, 0xE8.toByte(), 12, 31, 23, 59) +
            ByteArray(7) + byteArrayOf(5, 0x07, 0xE9.toByte(), 1, 1, 0, 0)
        // Only the two records before the all-zero one come back, each with the id from the head;
        // the record with code 5 after it is not read.
        assertEquals(listOf(AlarmRecord(id, 7, 2025, 3, 14, 9, 30), AlarmRecord(id, 12, 2024, 12, 31, 23, 59)),
            ByteTaskRunner.processRecordListBytes(records).getOrThrow())
    }

    @Test
    fun transmissionRecordFillsEveryPart() = runBlocking {
        // id, solar 24, grid 24, lead battery 12, load 10, inverter 12, generator 8, device info 50,
        // lithium battery 24 bytes, then 16 chart lists; the last list holds two points.
        val payload = ByteArray(8 + 164 + 15 + 9)
        ByteReader.toBytes(id).copyInto(payload, 0)
        // Solar power, the first field after the id.
        ByteReader.shortToBytes(1234).copyInto(payload, 8)
        // Offset 34, the second field of the grid part; 2305 is read in tenths as 230.5 V.
        ByteReader.shortToBytes(2305).copyInto(payload, 8 + 24 + 2)
        // Offset 148, the first byte pair after the device info part (8 + 90 + 50); 1 reads as the
        // lithium battery type.
        ByteReader.shortToBytes(1).copyInto(payload, 8 + 90 + 50)
        "QB_P5.0".toByteArray().copyInto(payload, 8 + 90 + 20)
        // The count of the last chart list, at offset 187: two points.
        payload[8 + 164 + 15] = 2
        // The second point holds 15 in the last four bytes and reads back as 1.5; the first point
        // stays 0.
        ByteReader.intToBytes(15).copyInto(payload, payload.size - 4)
        val data = ByteTaskRunner.parseTransData(payload).getOrThrow()
        assertEquals(1234, data.solarTransData.solarPower)
        assertEquals(230.5, data.gridTransData.gridVoltage.value, 0.0)
        assertEquals("QB_P5.0", data.deviceInfoTransData.ratePowerCode)
        assertEquals(BatteryConstants.BatteryType.LITHIUM, data.liBatTransData.batType)
        assertEquals(listOf(0.0, 1.5), data.loadChartData.loadTotal)
        // The id comes from the first eight bytes.
        assertEquals(id, data.id)
    }

    @Test
    fun shortAnswersFailAndAcksReadTheirStatusByte() = runBlocking {
        // 31 bytes are too few for a BatterySet2 answer; the reader reports a failure instead of
        // throwing.
        assertTrue(ByteTaskRunner.parseBatterySet2(ByteArray(31)).isFailure)
        // Eight bytes hold only the id, with none of the parts.
        assertTrue(ByteTaskRunner.parseTransData(ByteArray(8)).isFailure)
        // An ack is the 8-byte id and one status byte: 0 gives true, 1 gives false.
        assertTrue(ResponseFetcher.fetch(ByteArray(8) + 0).getOrThrow())
        assertFalse(ResponseFetcher.fetch(ByteArray(8) + 1).getOrThrow())
        // An answer longer than id and status is not an ack
        assertTrue(ResponseFetcher.fetch(ByteArray(10)).isFailure)
    }
}
