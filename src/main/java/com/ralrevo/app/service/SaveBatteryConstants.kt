/*
 * Stores parsed battery constants as a JSON row for their device, then broadcasts the device id so
 * listeners can reload it. The DAO call runs on the IO dispatcher when decodeBatteryConstants
 * calls it.
 */
package com.ralrevo.app.service

import alarm.BatteryConstants
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date
import protocol.QueenbeeDataType

fun saveBatteryConstants(batteryConstants: BatteryConstants, service: BluetoothService) {
    val dataCreated = Date()
    val localQueenbeeDataDao = service.database.localQueenbeeDataDao()

    // The key joins the device id with the BATTERY_SET1 code, giving one key per device and data
    // type; constants use the set-one code.
    val localData = LocalQueenbeeData(
        id="${batteryConstants.id}:${QueenbeeDataType.BATTERY_SET1.code}",
        queenbeeId=batteryConstants.id,
        modifyTime=dataCreated,
        data=service.gson.toJson(batteryConstants),
        dataType=QueenbeeDataType.BATTERY_SET1.code,
    )
    localQueenbeeDataDao.save(localData)

    // Sent only after save returns, so a receiver that reads by this id sees the new row.
    Intent("qb_data_0002").apply {
        putExtra("data", batteryConstants.id)
        service.sendBroadcast(this)
    }
}
