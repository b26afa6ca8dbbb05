/*
 * Saves a parsed fourth battery set as a JSON row for its device, then broadcasts that device's
 * id. decodeBatterySet4 calls it on the IO dispatcher.
 */
package com.ralrevo.app.service

import alarm.BatterySet4
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date
import protocol.QueenbeeDataType

fun saveBatterySet4(batterySet4: BatterySet4, service: BluetoothService) {
    val dataCreated = Date()
    val localQueenbeeDataDao = service.database.localQueenbeeDataDao()

    // modifyTime is taken when this function runs, not when the device measured the data. The key
    // pairs the device id with the BATTERY_SET4 code.
    val localData = LocalQueenbeeData(
        id="${batterySet4.id}:${QueenbeeDataType.BATTERY_SET4.code}",
        queenbeeId=batterySet4.id,
        modifyTime=dataCreated,
        data=service.gson.toJson(batterySet4),
        dataType=QueenbeeDataType.BATTERY_SET4.code,
    )
    localQueenbeeDataDao.save(localData)

    // The extra carries only the id. Receivers read the JSON back from the database.
    Intent("qb_data_0005").apply {
        putExtra("data", batterySet4.id)
        service.sendBroadcast(this)
    }
}
