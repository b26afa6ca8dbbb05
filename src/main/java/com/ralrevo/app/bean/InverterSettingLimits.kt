/*
 * Turns a device model string into inverter limits: the factory reads a kilowatt rating from the
 * text and maps it to a fixed table row, or scales limits for other ratings.
 */
package com.ralrevo.app.bean

import kotlin.math.roundToInt

data class InverterSettingLimits(
    val ratedPowerKw: Double,
    val maxSolarPower: Int,
    val maxSellPower: Int,
    val maxBatteryCapacity: Int,
    val maxBatteryCurrent: Int,
) {
    /**
     * Has no value of its own; it always equals maxSellPower.
     */
    val maxOutputPower: Int
        get() = maxSellPower

    companion object {
        fun fromDeviceModel(model: String?): InverterSettingLimits {
            // Takes the first run of digits and dots before k or K, so "3.6K" gives 3.6; a null
            // model, no match or unparsable text such as "1.2.3K" falls back to 3.0.
            val ratedKw = Regex("""0*([\d.]+)\s*[kK]""")
                .find(model.orEmpty())
                ?.groupValues
                ?.getOrNull(1)
                ?.toDoubleOrNull()
                ?: 3.0
            // Matches on exact Double equality, so "3.60K" still selects the 3.6 row.
            return when (ratedKw) {
                3.0 -> InverterSettingLimits(ratedKw, 3900, 3300, 2000, 135)
                3.6 -> InverterSettingLimits(ratedKw, 4680, 3960, 2000, 135)
                5.0 -> InverterSettingLimits(ratedKw, 6500, 5500, 2000, 135)
                6.0 -> InverterSettingLimits(ratedKw, 7800, 6600, 2000, 135)
                // Example for the scaled branch: a 4.0 rating gives 5200, 4400, 2000 and 135.
                8.0 -> InverterSettingLimits(ratedKw, 10400, 8800, 5000, 190)
                // Unlisted ratings: larger battery limits only from 8 kW upwards
                else -> InverterSettingLimits(
                    ratedKw,
                    (ratedKw * 1300).roundToInt(),
                    (ratedKw * 1100).roundToInt(),
                    if (ratedKw >= 8.0) 5000 else 2000,
                    if (ratedKw >= 8.0) 190 else 135,
                )
            }
        }
    }
}
