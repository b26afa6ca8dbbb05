/*
 * Stores one decoded GnePortUse record as a JSON row stamped with the current time, then
 * broadcasts the device address so listeners can react.
 */
package com.ralrevo.app.service

import alarm.GnePortUse
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import protocol.QueenbeeDataType
import java.util.Date

internal class SaveGnePortUseTask(private val service: BluetoothService, private val gnePortUse: GnePortUse) {
    fun run() {
        // The id joins the address and GEN_PORT_USE code, as in "<address>:<code>", so different
        // record types from one device get distinct ids.
        val entities = arrayOf(
            LocalQueenbeeData(
                "${gnePortUse.address}:${QueenbeeDataType.GEN_PORT_USE.code}",
                gnePortUse.address,
                Date(),
                service.gson.toJson(gnePortUse),
                QueenbeeDataType.GEN_PORT_USE.code
            )
        )
        val localQueenbeeDataDao = service.database.localQueenbeeDataDao()
        localQueenbeeDataDao.save(*entities)
        val intent = Intent("qb_data_0006")
        // The broadcast carries only the address under "data", not the record itself.
        intent.putExtra("data", gnePortUse.address)
        service.sendBroadcast(intent)
    }
}
