/*
 * Saves one SystemWorkModeExtended as a JSON row tagged with the SYSTEM_WORK_MODE2 type code and
 * stamped with the current time, then broadcasts its id so receivers learn a record arrived.
 */
package com.ralrevo.app.service

import alarm.SystemWorkModeExtended
import protocol.QueenbeeDataType
import android.content.Intent
import com.ralrevo.app.model.LocalQueenbeeData
import java.util.Date

internal class SaveSystemWorkModeExtendedTask(private val service: BluetoothService, private val mode: SystemWorkModeExtended) {

    fun save() {
        val date = Date()
        val dao = service.database.localQueenbeeDataDao()
        val type = QueenbeeDataType.SYSTEM_WORK_MODE2
        // The key pairs id with type code, keeping this type's row apart from other types sharing
        // that id.
        dao.save(
            LocalQueenbeeData(
                "${mode.id}:${type.code}",
                mode.id,
                date,
                service.gson.toJson(mode),
                type.code
            )
        )
        // Receivers get only the id in the "data" extra.
        service.sendBroadcast(Intent("qb_data_000A").putExtra("data", mode.id))
    }
}
