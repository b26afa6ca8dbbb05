package com.ralrevo.app.ui.fragment

import protocol.QueenbeeDataType
import alarm.LeadBatTransData

/**
 * Loads the stored LeadBatTransData for [macId], or null if there is none or it cannot be read.
 */
suspend fun QbsSystemWorkMode2Fragment.loadLeadBatTransData(macId: String): LeadBatTransData? =
    database.localQueenbeeDataDao().getById(
        "$macId:${QueenbeeDataType.QB_LEAD_BAT_TRANS_DATA.code}",
    )?.data?.let { str ->
        runCatching { gson.fromJson(str, LeadBatTransData::class.java) }.getOrNull()
    }
