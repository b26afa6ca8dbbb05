/*
 * Stores one decoded AdvancedFun2 record as a JSON row stamped with the current time, then
 * broadcasts the device address so listeners can react.
 */
package com.ralrevo.app.service

import alarm.AdvancedFun2
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import protocol.QueenbeeDataType
import java.util.Date

internal class SaveAdvancedFun2Task(private val service: BluetoothService, private val advancedFun2: AdvancedFun2) {
    fun run() {
        // The id joins the address and type code, as in "<address>:<code>", so records of
        // different types from one device get distinct ids.
        val entities = arrayOf(
            LocalQueenbeeData(
                "${advancedFun2.address}:${QueenbeeDataType.ADVANCED_FUN2.code}",
                advancedFun2.address,
                Date(),
                service.gson.toJson(advancedFun2),
                QueenbeeDataType.ADVANCED_FUN2.code
            )
        )
        val localQueenbeeDataDao = service.database.localQueenbeeDataDao()
        localQueenbeeDataDao.save(*entities)
        val intent = Intent("qb_data_0008")
        // The broadcast carries only the address under "data", not the record itself.
        intent.putExtra("data", advancedFun2.address)
        service.sendBroadcast(intent)
    }
}
