package app.decoder

import alarm.BatteryConstants
import alarm.DeviceInfoTransData
import alarm.GenTransData
import alarm.GridChartData
import alarm.GridTransData
import alarm.InverterTransData
import alarm.LeadBatTransData
import alarm.LiBatTransData
import alarm.LoadChartData
import alarm.LoadTransData
import alarm.QbSolarChartData
import alarm.QbSolarTransData
import alarm.QbTransData
import alarm.QbTransData.MultiplyDouble
import alarm.QbTransData.PercentageInt
import android.util.Log
import extensions.subArray
import protocol.ByteReader
import java.util.Date

/**
 * 传输 指令 0001
 *
 * The device's layout of this record is not known; this build reads it in the order of the
 * QbTransData parts: the 8-byte id, then each part's fields as big-endian words (signed 16-bit
 * unless noted; totals and versions 32-bit, the serial 64-bit, the rate code 16 ASCII bytes
 * NUL-padded), then the chart lists, each a count byte followed by that many 32-bit values in tenths
 * (a month's days in Wh pass 16 bits).
 * Part sizes: solar 24, grid 24, lead battery 12, load 10, inverter 12, generator 8, device info
 * 50, lithium battery 24 bytes; then 4 solar, 8 grid and 4 load chart lists.
 */
class WeatherPacketDecoder(private val bytes: ByteArray) {
    private var position = 0

    private fun word(): Int = ByteReader.readShort(take(2)).toInt()
    private fun long32(): Int = ByteReader.readInt(take(4))
    private fun tenths(): MultiplyDouble = MultiplyDouble.fromTenths(word())
    private fun hundredths(): MultiplyDouble = MultiplyDouble.fromHundredths(word())
    private fun totalTenths(): MultiplyDouble = MultiplyDouble.fromTenths(long32())
    private fun list(): List<Double> = List(take(1)[0].toInt() and 0xFF) { long32() / 10.0 }
    private fun take(size: Int): ByteArray = bytes.subArray(position, size).also { position += size }

    fun decode(): Result<QbTransData> = runCatching {
        check(bytes.size >= 8) { "0001数据区长度不正常${bytes.size}" }
        val id = ByteReader.readLong(take(8))
        val time = Date()
        val solar = QbSolarTransData(id, word(), word(), tenths(), tenths(), tenths(), tenths(), word(), word(),
            tenths(), totalTenths(), word(), time)
        val grid = GridTransData(id, word(), tenths(), tenths(), hundredths(), word(), word(),
            tenths(), totalTenths(), tenths(), totalTenths(), time)
        val leadBat = LeadBatTransData(id, BatteryConstants.BatteryType.fromCode(word().toShort()),
            PercentageInt.ofClamped(word()), tenths(), tenths(), word(), tenths(), time)
        val load = LoadTransData(id, word(), tenths(), tenths(), totalTenths(), time)
        val inverter = InverterTransData(id, word(), hundredths(), tenths(), tenths(), tenths(), tenths(), time)
        val gen = GenTransData(id, word(), tenths(), hundredths(), tenths(), time)
        val deviceInfo = DeviceInfoTransData(id, ByteReader.readLong(take(8)), long32(), long32(), long32(),
            String(take(16), Charsets.US_ASCII).trimEnd('\u0000'), word(), word(), word() / 10.0,
            word(), word(), word(), word(), time)
        val liBat = LiBatTransData(id, BatteryConstants.BatteryType.fromCode(word().toShort()), tenths(), tenths(),
            tenths(), tenths(), tenths(), tenths(), PercentageInt.ofClamped(word()), tenths(), word(), word(), word(), time)
        val solarChart = QbSolarChartData(id, list(), list(), list(), list(), time)
        val gridChart = GridChartData(id, list(), list(), list(), list(), list(), list(), list(), list(), time)
        val loadChart = LoadChartData(id, list(), list(), list(), list(), time)
        QbTransData(id, solar, grid, leadBat, load, inverter, gen, deviceInfo, liBat, solarChart, gridChart, loadChart, time)
    }.onFailure { e -> Log.e("DataDecoder", "decoder failure: ${e.message}") }
}
