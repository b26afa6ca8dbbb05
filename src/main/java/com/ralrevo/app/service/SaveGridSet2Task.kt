/*
 * Saves one GridSet2Data as a JSON row tagged with the GRID_SET2 type code and stamped with the
 * current time, then broadcasts its id.
 */
package com.ralrevo.app.service

import alarm.GridSet2Data
import protocol.QueenbeeDataType
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date

internal class SaveGridSet2Task(private val service: BluetoothService, private val mode: GridSet2Data) {

    fun save() {
        val date = Date()
        val dao = service.database.localQueenbeeDataDao()
        val type = QueenbeeDataType.GRID_SET2
        // The key joins id and type code, so one id can hold separate rows under different types.
        dao.save(
            LocalQueenbeeData(
                "${mode.id}:${type.code}",
                mode.id,
                date,
                service.gson.toJson(mode),
                type.code
            )
        )
        // Only the id travels in the "data" extra, not the record itself.
        service.sendBroadcast(Intent("qb_data_000D").putExtra("data", mode.id))
    }
}
