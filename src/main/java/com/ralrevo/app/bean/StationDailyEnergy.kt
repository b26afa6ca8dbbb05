package com.ralrevo.app.bean

import java.util.Date

/**
 * An inverter's power flow at modifyInvPowerLocTime (kW; R/S/T are the three phases; SOC as a
 * 0..1 fraction) and its energy totals for the day (kWh). The fields are vals because screens
 * null-check and then read them.
 */
data class StationDailyEnergy(
    val invPvPower: Double? = null,
    val invSgccPower: Double? = null,
    val invSgccRPower: Double? = null,
    val invSgccSPower: Double? = null,
    val invSgccTPower: Double? = null,
    val invBatteryPower: Double? = null,
    val invBatterySoc: Double? = null,
    val invLoadPower: Double? = null,
    val invLoadRPower: Double? = null,
    val invLoadSPower: Double? = null,
    val invLoadTPower: Double? = null,
    val invGeneratorPower: Double? = null,
    val invDailyEnergy: Double? = null,
    val invGeneratorDailyEnergy: Double? = null,
    val invBuyDailyEnergy: Double? = null,
    val invSellDailyEnergy: Double? = null,
    val invLoadDailyEnergy: Double? = null,
    val invTotalEnergy: Double? = null,
    val modifyInvPowerLocTime: Date? = null
)
