/*
 * Persists one decoded TransData snapshot. Each of the eight transport sections and three chart
 * series is serialized to JSON into its own LocalQueenbeeData row, keyed by device id and data
 * type, and all eleven rows are saved in one batch. When the battery type is lithium, a
 * LiBatteryDataLog row with a fresh id is also written, so those readings build up as history. The
 * function does not suspend or switch dispatcher, so all database work runs on the caller's
 * thread. A final broadcast carries the device id once every save has returned.
 */
package com.ralrevo.app.service

import alarm.BatteryConstants
import alarm.TransData
import android.content.Intent
import android.util.Log
import com.ralrevo.app.model.LiBatteryDataLog
import com.ralrevo.app.model.LocalQueenbeeData
import com.ralrevo.app.utils.QueenbeeUtils
import protocol.QueenbeeDataType
import java.util.Date
import java.util.UUID

/**
 * 保存各项传输数据与图表数据；锂电池时另存电池数据日志，最后发送广播
 */
internal fun saveTransData(transData: TransData, service: BluetoothService) {
    // The rate power is derived from its code before serialization, so the device info JSON below
    // includes it; doing this after the toJson calls would store whatever value it held before.
    transData.deviceInfoTransData.ratePower = QueenbeeUtils.queenbeeRatePower(transData.deviceInfoTransData.ratePowerCode)
    // One Date is shared so all eleven rows get the same modifyTime. Each id has the form
    // "<transData.id>:<type code>", which gives one key per device and data type.
    Date().let { date ->
        val localDatas = listOf(
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_SOLAR_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.solarTransData),
                dataType = QueenbeeDataType.QB_SOLAR_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_GRID_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.gridTransData),
                dataType = QueenbeeDataType.QB_GRID_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_LEAD_BAT_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.leadBatTransData),
                dataType = QueenbeeDataType.QB_LEAD_BAT_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_LOAD_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.loadTransData),
                dataType = QueenbeeDataType.QB_LOAD_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_INVERTER_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.inverterTransData),
                dataType = QueenbeeDataType.QB_INVERTER_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_GEN_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.genTransData),
                dataType = QueenbeeDataType.QB_GEN_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.deviceInfoTransData),
                dataType = QueenbeeDataType.QB_DEVICE_INFO_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_LI_BAT_TRANS_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.liBatTransData),
                dataType = QueenbeeDataType.QB_LI_BAT_TRANS_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_SOLAR_CHART_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.solarChartData),
                dataType = QueenbeeDataType.QB_SOLAR_CHART_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_GRID_CHART_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.gridChartData),
                dataType = QueenbeeDataType.QB_GRID_CHART_DATA.code
            ),
            LocalQueenbeeData(
                id = "${transData.id}:${QueenbeeDataType.QB_LOAD_CHART_DATA.code}",
                queenbeeId = transData.id,
                modifyTime = date,
                data = service.gson.toJson(transData.loadChartData),
                dataType = QueenbeeDataType.QB_LOAD_CHART_DATA.code
            )
        )
        // The chart series are logged before saving; this logging has no effect on what is stored.
        Log.e("BluetoothService", "decodeData: 光伏图表数据： " + transData.solarChartData)
        Log.e("BluetoothService", "decodeData: 电网图表数据: " + transData.gridChartData)
        Log.e("BluetoothService", "decodeData: 负载图表数据： " + transData.loadChartData)
        // All eleven rows go to the DAO in one saveBatch call rather than one save per row.
        service.database.localQueenbeeDataDao()
            .saveBatch(localDatas)
        // The lithium battery section is already saved above as JSON whatever the battery type;
        // this block only adds the separate history row.
        transData.liBatTransData.let {
            // Only the lithium type writes a battery log; for any other type this step is skipped.
            if (it.batType == BatteryConstants.BatteryType.LITHIUM) {
                // Measured fields copy their .value, while dump energy, alarms, BMS version and
                // transTime are passed as they are. The row id is a random UUID, so each call adds
                // a new row instead of overwriting the last one.
                service.database.liBatteryDataLogDao()
                    .save(
                        LiBatteryDataLog(
                            id = UUID.randomUUID().toString(),
                            queenbeeId = transData.id,
                            batType = it.batType.code,
                            meanVoltage = it.liBatMeanVoltage.value,
                            chargeVoltage = it.liBatChargeVoltage.value,
                            totalCurrent = it.liBatTotalCurrent.value,
                            dischargeVoltage = it.liBatDischargeVoltage.value,
                            meanTemp = it.liBatMeanTemp.value,
                            chargeCurrent = it.liBatChargingCurrent.value,
                            totalSoc = it.liBatTotalSoc.value,
                            dischargeCurrent = it.liBatDischargeCurrent.value,
                            dumpEnergy = it.liBatDumpEnergy,
                            alarms = it.liBatAlarms,
                            bmsVer = it.liBatBmsVer,
                            transTime = it.transTime
                        )
                    )
            }
        }
        // The broadcast is sent last, after every save, with the device id in the data extra so
        // receivers can load the new rows.
        service.sendBroadcast(Intent("qb_data_0001").apply {
            putExtra("data", transData.id)
        })
    }
}
