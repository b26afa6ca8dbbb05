/*
 * Saves a parsed third battery set as a JSON row stamped with the current time, then broadcasts
 * its device id. decodeBatterySet3 calls it on the IO dispatcher.
 */
package com.ralrevo.app.service

import alarm.BatterySet3
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date
import protocol.QueenbeeDataType

fun saveBatterySet3(batterySet3: BatterySet3, service: BluetoothService) {
    val dataCreated = Date()
    val localQueenbeeDataDao = service.database.localQueenbeeDataDao()

    // The key is the device id plus the BATTERY_SET3 code. dataType repeats that code for queries
    // by type.
    val localData = LocalQueenbeeData(
        id="${batterySet3.id}:${QueenbeeDataType.BATTERY_SET3.code}",
        queenbeeId=batterySet3.id,
        modifyTime=dataCreated,
        data=service.gson.toJson(batterySet3),
        dataType=QueenbeeDataType.BATTERY_SET3.code,
    )
    localQueenbeeDataDao.save(localData)

    // The broadcast follows the save, so listeners never get this id before the row is written.
    Intent("qb_data_0004").apply {
        putExtra("data", batterySet3.id)
        service.sendBroadcast(this)
    }
}
