/*
 * Holds one device's work-mode settings, with power limits as plain integers and each coded field
 * as an enum whose codec.decode maps a received 16-bit word to its entry by code. The same
 * SolarSell enum serves both solar-sell switches and grid peak shaving.
 */
package alarm

/**
 * 0009 / 8009: selling mode, solar and sell power limits, battery priority and grid peak shaving,
 * in wire order after the 8-byte device id.
 */
data class SystemWorkMode(
    var id: Long,
    var sellingMode: SellingMode,
    var maxSolarPower: Int,
    var solarSell1: SolarSell,
    var solarSell2: SolarSell,
    var maxSellPower: Int,
    var zeroExportPower: Int,
    var batteryPriority: BatteryPriority,
    var gridPeakShaving: SolarSell,
    var gridPeakShavingPower: Int
) {
    enum class SellingMode(val code: Int) {
        NULL(0), SELLING_FIRST(1), ZERO_EXPORT_TO_LOAD(2), ZERO_EXPORT_TO_CT(3);

        /**
         * decode throws NoSuchElementException when no entry has the code, for example 4 here.
         */
        object codec {
            @JvmStatic
            fun decode(code: Short): SellingMode = SellingMode.entries.first { it.code == code.toInt() }
        }
    }

    enum class SolarSell(val code: Int) {
        NEGATIVE(0), ACTIVE(1);

        object codec {
            @JvmStatic
            fun decode(code: Short): SolarSell = SolarSell.entries.first { it.code == code.toInt() }
        }
    }

    enum class BatteryPriority(val code: Int) {
        NULL(0), BATT_FIRST(1), LOAD_FIRST(2);

        object codec {
            @JvmStatic
            fun decode(code: Short): BatteryPriority = BatteryPriority.entries.first { it.code == code.toInt() }
        }
    }
}
