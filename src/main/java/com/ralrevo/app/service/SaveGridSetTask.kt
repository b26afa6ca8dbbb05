/*
 * Saves one GridSet as a JSON row tagged with the GRID_SET1 type code and stamped with the current
 * time, then broadcasts its id to listeners.
 */
package com.ralrevo.app.service

import alarm.GridSet
import protocol.QueenbeeDataType
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date

internal class SaveGridSetTask(private val service: BluetoothService, private val mode: GridSet) {

    fun save() {
        val date = Date()
        val dao = service.database.localQueenbeeDataDao()
        val type = QueenbeeDataType.GRID_SET1
        // The key is id, a colon, then the type code, so the same id under another type gets its
        // own key.
        dao.save(
            LocalQueenbeeData(
                "${mode.id}:${type.code}",
                mode.id,
                date,
                service.gson.toJson(mode),
                type.code
            )
        )
        // The broadcast is sent after the save call returns.
        service.sendBroadcast(Intent("qb_data_000C").putExtra("data", mode.id))
    }
}
