package com.ralrevo.app.bean

import java.util.Date

/**
 * One battery's reading in a station's battery list (adapter_battery_item_layout). As the query of
 * getPageBatteryData only stationId is set.
 */
data class BatteryDataBean(
    var stationId: String? = null,
    var batteryId: String? = null,
    var transTime: Date? = null,
    var voltage: Double? = null,
    var current: Double? = null,
    var power: Double? = null,
    var soc: Double? = null,
    var soh: Double? = null,
    var maxTemp: Double? = null,
    var minTemp: Double? = null,
    var chargeEnergy: Double? = null,
    var dischargeEnergy: Double? = null,
    var cycleCount: Int? = null
)
