/*
 * Stores a parsed second battery set as a Gson JSON row for its device, then broadcasts the device
 * id. decodeBatterySet2 calls it on the IO dispatcher.
 */
package com.ralrevo.app.service

import alarm.BatterySet2
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date
import protocol.QueenbeeDataType

fun saveBatterySet2(batterySet2: BatterySet2, service: BluetoothService) {
    val dataCreated = Date()
    val localQueenbeeDataDao = service.database.localQueenbeeDataDao()

    // For example, device id 7 gives key "7:" plus the BATTERY_SET2 code. Rows for other data
    // types of the same device keep separate keys.
    val localData = LocalQueenbeeData(
        id="${batterySet2.id}:${QueenbeeDataType.BATTERY_SET2.code}",
        queenbeeId=batterySet2.id,
        modifyTime=dataCreated,
        data=service.gson.toJson(batterySet2),
        dataType=QueenbeeDataType.BATTERY_SET2.code,
    )
    localQueenbeeDataDao.save(localData)

    // Each data type has its own action string, so receivers can listen for one kind.
    Intent("qb_data_0003").apply {
        putExtra("data", batterySet2.id)
        service.sendBroadcast(this)
    }
}
