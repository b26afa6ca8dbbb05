/*
 * Stores one decoded AdvancedFun1 record as a JSON row stamped with the current time, then
 * broadcasts the device address so listeners can react.
 */
package com.ralrevo.app.service

import alarm.AdvancedFun1
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import protocol.QueenbeeDataType
import java.util.Date

internal class SaveAdvancedFun1Task(private val service: BluetoothService, private val advancedFun1: AdvancedFun1) {
    fun run() {
        // The id joins the address and type code, as in "<address>:<code>", so records of
        // different types from one device get distinct ids.
        val entities = arrayOf(
            LocalQueenbeeData(
                "${advancedFun1.address}:${QueenbeeDataType.ADVANCED_FUN1.code}",
                advancedFun1.address,
                Date(),
                service.gson.toJson(advancedFun1),
                QueenbeeDataType.ADVANCED_FUN1.code
            )
        )
        val localQueenbeeDataDao = service.database.localQueenbeeDataDao()
        localQueenbeeDataDao.save(*entities)
        val intent = Intent("qb_data_0007")
        // The broadcast carries only the address under "data", not the record itself.
        intent.putExtra("data", advancedFun1.address)
        service.sendBroadcast(intent)
    }
}
