/*
 * Saves one SystemWorkMode as a JSON row tagged with the SYSTEM_WORK_MODE1 type code and stamped
 * with the current time, then broadcasts its id to listeners.
 */
package com.ralrevo.app.service

import alarm.SystemWorkMode
import protocol.QueenbeeDataType
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date

internal class SaveSystemWorkModeTask(private val service: BluetoothService, private val mode: SystemWorkMode) {

    fun save() {
        val date = Date()
        val dao = service.database.localQueenbeeDataDao()
        val type = QueenbeeDataType.SYSTEM_WORK_MODE1
        // The key is id, a colon, then type code, so rows of different types never share a key.
        dao.save(
            LocalQueenbeeData(
                "${mode.id}:${type.code}",
                mode.id,
                date,
                service.gson.toJson(mode),
                type.code
            )
        )
        // Only the id is sent, in the "data" extra.
        service.sendBroadcast(Intent("qb_data_0009").putExtra("data", mode.id))
    }
}
