package com.ralrevo.app.service

import alarm.BatterySet3
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date
import queenbee.QueenbeeDataType

fun saveBatterySet3(batterySet3: BatterySet3, service: BluetoothService) {
    val dataCreated = Date()
    val localQueenbeeDataDao = service.getDatabase().localQueenbeeDataDao()

    // The account id and BATTERY_SET3 code form the key, one per account for this type.
    val localData1 = LocalQueenbeeData(
        id="${batterySet3.id}:${QueenbeeDataType.BATTERY_SET3.code}",
        accountId=batterySet3.id,
        dataCreated=dataCreated,
        data=service.getGson().toJson(batterySet3),
        dataType=QueenbeeDataType.BATTERY_SET3.code,
    )
    localQueenbeeDataDao.save(localData1)

    // Fires after the save, so the row exists when receivers look it up.
    Intent("qb_data_0004").apply {
        putExtra("data", batterySet3.id)
        service.sendBroadcast(this)
    }
}
