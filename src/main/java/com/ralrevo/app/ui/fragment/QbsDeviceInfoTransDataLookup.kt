package com.ralrevo.app.ui.fragment

import protocol.QueenbeeDataType
import alarm.DeviceInfoTransData

/**
 * Returns the stored device info record's `systemDmgLevel` for [macId],
 * or null if there is no record or it cannot be read.
 */
suspend fun QbsSystemWorkMode2Fragment.loadDeviceInfoTransData(macId: String): Double? =
    database.localQueenbeeDataDao().getById(
        "$macId:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}",
    )?.data?.let { str ->
        runCatching { gson.fromJson(str, DeviceInfoTransData::class.java)?.systemDmgLevel }.getOrNull()
    }
