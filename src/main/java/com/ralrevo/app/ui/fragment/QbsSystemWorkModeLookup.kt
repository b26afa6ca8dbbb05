package com.ralrevo.app.ui.fragment

import protocol.QueenbeeDataType
import alarm.SystemWorkModeExtended

/**
 * Loads the stored SYSTEM_WORK_MODE2 record for [macId].
 * Returns null if no record exists or it cannot be read.
 */
suspend fun QbsSystemWorkMode2Fragment.loadSystemWorkMode(macId: String): SystemWorkModeExtended? =
    database.localQueenbeeDataDao().getById(
        "$macId:${QueenbeeDataType.SYSTEM_WORK_MODE2.code}",
    )?.data?.let { str ->
        runCatching { gson.fromJson(str, SystemWorkModeExtended::class.java) }.getOrNull()
    }
