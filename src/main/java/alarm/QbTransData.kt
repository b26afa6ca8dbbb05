/*
 * Bundles one timestamped snapshot of every subsystem reading (solar, grid, both battery kinds,
 * load, inverter, generator, device info and three charts). It also holds small value classes that
 * turn raw integer readings into display values: clamped percentages, scaled decimals and
 * hex-formatted DSP versions.
 */
package alarm

import extensions.slice
import protocol.ByteReader
import java.util.Date

data class QbTransData(
    var id: Long,
    var solarTransData: QbSolarTransData,
    var gridTransData: GridTransData,
    var leadBatTransData: LeadBatTransData,
    var loadTransData: LoadTransData,
    var inverterTransData: InverterTransData,
    var genTransData: GenTransData,
    var deviceInfoTransData: DeviceInfoTransData,
    var liBatTransData: LiBatTransData,
    var solarChartData: QbSolarChartData,
    var gridChartData: GridChartData,
    var loadChartData: LoadChartData,
    val transTime: Date
) {

    @JvmInline
    value class PercentageInt(
        val value: Int,
    ) {
        /** Screens show it as `"$soc%"` (callers know it as IntUtils): the number alone. */
        override fun toString() = value.toString()

        companion object {
            // Values outside 0..100 are pinned to the nearest bound, so 130 becomes 100 and -5
            // becomes 0; the plain constructor does no clamping.
            fun ofClamped(value: Int): PercentageInt = PercentageInt(value.coerceIn(0, 100))
        }
    }

    @JvmInline
    value class MultiplyDouble(
        val value: Double,
    ) {
        companion object {
            /**
             * Dividing by a Double keeps the fraction, so 2345 gives 234.5 here, 23.45 from
             * fromHundredths and 2.345 from fromThousandths.
             */
            fun fromTenths(value: Int): MultiplyDouble = MultiplyDouble(value / 10.0)

            fun fromHundredths(value: Int): MultiplyDouble = MultiplyDouble(value / 100.0)

            fun fromThousandths(value: Int): MultiplyDouble = MultiplyDouble(value / 1000.0)
        }
    }

    @JvmInline
    value class DspMasterVersion(
        val value: Int,
    ) {
        /**
         * The Int is split into bytes, and the first and second byte pairs are read as shorts;
         * each short prints as four hex digits. Masking every nibble with 0xf keeps a negative
         * short's sign extension out of the text.
         */
        fun formatUuid(): String {
            val bytes = ByteReader.toBytes(value)
            val version0 = ByteReader.readShort(bytes.slice(0, 2)).toInt()
            val version1 = ByteReader.readShort(bytes.slice(2, 2)).toInt()
            return String.format(
                "%x%x-%x%x-%x%x-%x%x",
                version0 shr 12 and 0xf,
                version0 shr 8 and 0xf,
                version0 shr 4 and 0xf,
                version0 and 0xf,
                version1 shr 12 and 0xf,
                version1 shr 8 and 0xf,
                version1 shr 4 and 0xf,
                version1 and 0xf
            )
        }

        companion object {
            /**
             * Wraps the value unchanged, with no range check.
             */
            fun of(value: Int): DspMasterVersion = DspMasterVersion(value)
        }
    }

    @JvmInline
    value class DspSlaveVersion(
        val value: Int,
    ) {
        fun formatUuid(): String {
            // Each nibble prints as one hex digit, high first, so 0x1A2B3C4D gives "1a-2b-3c-4d".
            return String.format(
                "%x%x-%x%x-%x%x-%x%x",
                value shr 28 and 0xf,
                value shr 24 and 0xf,
                value shr 20 and 0xf,
                value shr 16 and 0xf,
                value shr 12 and 0xf,
                value shr 8 and 0xf,
                value shr 4 and 0xf,
                value and 0xf
            )
        }

        companion object {
            fun of(value: Int): DspSlaveVersion = DspSlaveVersion(value)
        }
    }
}
