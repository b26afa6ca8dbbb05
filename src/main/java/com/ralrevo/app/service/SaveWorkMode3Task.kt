/*
 * Saves one WorkMode3Data as a JSON row under the SYSTEM_WORK_MODE3 type code, stamped with the
 * current time, then broadcasts its id to listeners.
 */
package com.ralrevo.app.service

import alarm.WorkMode3Data
import protocol.QueenbeeDataType
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date

internal class SaveWorkMode3Task(private val service: BluetoothService, private val mode: WorkMode3Data) {

    fun save() {
        val date = Date()
        val dao = service.database.localQueenbeeDataDao()
        val type = QueenbeeDataType.SYSTEM_WORK_MODE3
        // The key combines id and type code, so this type's row stays distinct from other types
        // with that id.
        dao.save(
            LocalQueenbeeData(
                "${mode.id}:${type.code}",
                mode.id,
                date,
                service.gson.toJson(mode),
                type.code
            )
        )
        // The broadcast follows the save and carries just the id.
        service.sendBroadcast(Intent("qb_data_000B").putExtra("data", mode.id))
    }
}
