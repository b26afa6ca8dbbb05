/*
 * Top-level suspend functions that send each answer code from 0001 to 000F to the decoder for its
 * payload, plus a send helper and a grid-set-2 save extension. Codes 0001-0005 call decode methods
 * on BluetoothService. Codes 0006-000C build a decode task and run it, and 000D-000F call
 * top-level decoders. For 0009 through 000C, a failed decode saves nothing, while a success is
 * stored on Dispatchers.IO and then broadcast as qb_data_ plus the code.
 */
package com.ralrevo.app.service

import alarm.GridSet2Data

/*
 * The handlers BluetoothService.decodeData dispatches to, one per 00xx answer code; each hands the
 * payload to the decode task of its code (SystemWorkModeDecodeTask handles 0009,
 * SystemWorkModeExtendedDecodeTask 000A, ...).
 */

suspend fun handleCode0001(data: ByteArray, service: BluetoothService) = service.decodeTransData(data)

suspend fun handleCode0002(data: ByteArray, service: BluetoothService) = service.decodeBatteryConstants(data)

suspend fun handleCode0003(data: ByteArray, service: BluetoothService) = service.decodeBatterySet2(data)

suspend fun handleCode0004(data: ByteArray, service: BluetoothService) = service.decodeBatterySet3(data)

suspend fun handleCode0005(data: ByteArray, service: BluetoothService) = service.decodeBatterySet4(data)

/**
 * Tasks 0006-0008 take (service, data), while those from 0009 on take (data, service).
 */
suspend fun handleCode0006(data: ByteArray, service: BluetoothService) = GnePortUseDecodeTask(service, data).run()

suspend fun handleCode0007(data: ByteArray, service: BluetoothService) = AdvancedFun1DecodeTask(service, data).run()

suspend fun handleCode0008(data: ByteArray, service: BluetoothService) = AdvancedFun2DecodeTask(service, data).run()

suspend fun handleCode0009(data: ByteArray, service: BluetoothService) = SystemWorkModeDecodeTask(data, service).run()

suspend fun handleCode000A(data: ByteArray, service: BluetoothService) = SystemWorkModeExtendedDecodeTask(data, service).run()

suspend fun handleCode000B(data: ByteArray, service: BluetoothService) = WorkMode3DecodeTask(data, service).run()

suspend fun handleCode000C(data: ByteArray, service: BluetoothService) = GridSetDecodeTask(data, service).run()

/**
 * 000D goes to a top-level decoder, not a task class; storeGridSet2 below saves a decoded
 * GridSet2Data.
 */
suspend fun handleCode000D(data: ByteArray, service: BluetoothService) = decodeGridSet2(data, service)

suspend fun handleCode000E(data: ByteArray, service: BluetoothService) = decodeTelemetryFrame(data, service)

suspend fun handleCode000F(data: ByteArray, service: BluetoothService) = decodeRecordList(data, service)

/** Sends [data] to the client of [mac]; [isDelay] waits 200-500 ms first. */
suspend fun sendSuspend(isDelay: Boolean, service: BluetoothService, mac: String, data: ByteArray) =
    SendTask(isDelay, service, mac, data).run()

/**
 * Unlike the decode tasks, this does not switch to Dispatchers.IO itself, so the database write
 * runs on whatever thread calls it.
 */
fun BluetoothService.storeGridSet2(gridSet2: GridSet2Data) = SaveGridSet2Task(this, gridSet2).save()
