/*
 * Manages Bluetooth connections for a background service, driven by intent actions for connect,
 * disconnect and send. Each device is keyed by its MAC address and held first in
 * connectingClients, then in bluetoothDeviceMap once the client reports success type 1. The
 * client's callbacks report each state change as a broadcast. Incoming frames pass through
 * decodeData, which checks the head and tail, cuts out the payload and starts a handler coroutine
 * chosen by the protocol code. Outgoing bytes go through send, which hands them to sendSuspend on
 * the service scope.
 */
package com.ralrevo.app.service

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.selmezo.qb.client.BluetoothClientQb
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseService
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import protocol.ByteReader
import app.decoder.ResponseFetcher
import extensions.subArray
import extensions.uint16At
import extensions.unsignedAt
import app.frames.ConfigFrameHeader
import app.frames.Packet255
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import protocol.ProtocolCode
import protocol.ProtocolConstants

/**
 * 蓝牙连接服务
 */
class BluetoothService : BaseService() {
    companion object {
        private const val TAG = "BluetoothService"
    }

    /**
     * Built on first access from the application context, so the database is not opened until
     * something reads this property.
     */
    val database: AppDatabase by lazy { DatabaseProvider.getDatabase(applicationContext) }

    val gson: Gson by lazy { Gson() }

    /**
     * Holds only clients whose connect succeeded with type 1, keyed by device address; the connect
     * and failure callbacks add and remove entries here.
     */
    val bluetoothDeviceMap = mutableMapOf<String, BluetoothClientQb>()

    /**
     * Holds clients from the moment connect() is called until they report type 1 success or type
     * 0/1 failure, so shutdown can still stop connections that are not yet established.
     */
    private val connectingClients = mutableMapOf<String, BluetoothClientQb>()

    override fun onCreate() {
        super.onCreate()
    }


    /**
     * Only established clients are disconnected here, with no disconnect packet sent; clients
     * still connecting stay in connectingClients.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        for ((_, client) in bluetoothDeviceMap) {
            client.disconnect()
        }
        bluetoothDeviceMap.clear()

        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // Each established device first goes through disconnectBluetoothDevice, which sends the
        // disconnect packet and broadcasts, and is then disconnected directly, because the delayed
        // map removal there may not run once the service is gone.
        for ((mac, client) in bluetoothDeviceMap) {
            disconnectBluetoothDevice(mac)
            client.disconnect()
        }
        bluetoothDeviceMap.clear()
        // Clients still connecting are stopped too, so no callback fires into a destroyed service.
        for ((_, client) in connectingClients) {
            client.disconnect()
        }
        connectingClients.clear()

        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // Returns a plain Binder that exposes no methods, so bound components get no API and all
        // work arrives through onStartCommand intents.
        return Binder()
    }


    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.action) {
                "ACTION_CONNECT_GNE_M" -> {
                    // From Android 13 (TIRAMISU) the typed getParcelableExtra is used; older
                    // releases need the untyped, deprecated form, hence the suppression.
                    val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        it.getParcelableExtra("bluetoothDevice", BluetoothDevice::class.java)
                    else it.getParcelableExtra("bluetoothDevice")

                    device?.let { device ->
                        connectBluetoothDevice(device)
                    }
                }
                "ACTION_DISCONNECT_GNE_M" -> {
                    it.getStringExtra("mac")?.let { mac ->
                        disconnectBluetoothDevice(mac)
                    }
                }
                "ACTION_SEND_DATA_GNE_M" -> {
                    // If either extra is missing, the whole action is dropped without error.
                    val data = it.getByteArrayExtra("data") ?: return@let
                    val mac = it.getStringExtra("mac") ?: return@let

                    send(data, mac)
                }
                else -> {

                }
            }
        }

        // The return value is whatever BaseService decides for restart behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 连接蓝牙设备
     */
    private fun connectBluetoothDevice(device: BluetoothDevice) {
        // Any existing client for the same address, connected or still connecting, is torn down
        // first, so one MAC never has two live clients.
        bluetoothDeviceMap.remove(device.address)?.disconnect()
        connectingClients.remove(device.address)?.disconnect()
        val client = BluetoothClientQb(
            context = this,
            device = device,
            callbackFailure = { type, message ->
                val intent = Intent("ACTION_BLUETOOTH_DEVICE_FAILED_GNE_M").apply {
                    putExtra("type", type)
                    putExtra("name", message)
                    putExtra("mac", device.address)
                }
                sendBroadcast(intent)

                when (type) {
                    // Failure types 0 and 1 drop the device from both maps; other failure types
                    // are only broadcast, and the client stays tracked.
                    0, 1 -> {
                        bluetoothDeviceMap.remove(device.address)
                        connectingClients.remove(device.address)
                    }
                }
            },
            //成功回调
            callbackSuccess = { type, bluetoothClientQb, message ->
                val intent = Intent("ACTION_BLUETOOTH_DEVICE_SUCCESS_GNE_M").apply {
                    putExtra("type", type)
                    putExtra("name", message)
                    putExtra("mac", device.address)
                }
                sendBroadcast(intent)
                when(type) {
                    // Type 1 promotes the client from connecting to connected.
                    1 -> {
                        bluetoothDeviceMap[device.address] = bluetoothClientQb
                        connectingClients.remove(device.address)
                    }
                    // Type 3 starts a heartbeat loop that runs until isConnected() turns false,
                    // waiting 500 ms first and then sending a config frame header every 30 s; a
                    // failed send is logged and the loop keeps going.
                    3 -> {
                        // 连接期间每30秒发送一次心跳
                        scope.launch {
                            delay(500)
                            while (bluetoothClientQb.isConnected()) {
                                runCatching {
                                    val data = ConfigFrameHeader().getHeader()
                                    bluetoothClientQb.sendBytes(data)
                                }.onFailure {
                                    Log.e("心跳", it.message, it)
                                }

                                delay(30 * 1000)
                            }
                        }
                    }
                }

            }
        ) {
            // Every block of bytes the client receives is passed here with the device it came
            // from.
            decodeData(it, device)
        }
        // Registered before connect() so the success and failure callbacks can find and move the
        // entry even if they fire at once.
        connectingClients[device.address] = client
        client.connect()
    }



    /**
     * 断开设备连接
     */
    private fun disconnectBluetoothDevice(mac: String) {
        // The Packet255 header goes out as a non-response send before the link is closed, so the
        // device is told about the disconnect.
        send(Packet255().getHeader(), mac, false)

        val bluetoothClientQb = bluetoothDeviceMap[mac]
        bluetoothClientQb?.disconnect()

        val intent = Intent("ACTION_BLUETOOTH_DEVICE_DISCONNECTED_GNE_M").apply {
            putExtra("mac", mac)
        }
        // The broadcast goes out even if the MAC was never connected.
        sendBroadcast(intent)

        // The entry stays in bluetoothDeviceMap for 500 ms after disconnect before it is removed.
        scope.launch {
            delay(500)

            bluetoothDeviceMap.remove(mac)
        }
    }

    /**
     * 解析数据
     */
    private fun decodeData(data: ByteArray, device: BluetoothDevice) {
        //是否是有效的
        if (isValid(data).not()) {
            //广播原始数据
            val intent = Intent("ACTION_DATA_RECEIVED_TEST_GNE_M").apply {
                // Frames that fail isValid are not dropped but broadcast raw on a test action.
                putExtra("data", data)
            }
            sendBroadcast(intent)
            return
        }

        // subArray is used as offset and length, as in subArray(4, 2) for the two code bytes. The
        // payload therefore starts at byte 6 and stops before the 2-byte tail, e.g. a 20-byte
        // frame gives bytes 6 to 17, 12 bytes. An 8-byte frame gives an empty payload.
        val realData = data.subArray(6, data.size - 8)
        // A code that fromCode does not know yields null, which the null branch ignores.
        val code = ProtocolCode.fromCode(ByteReader.read(data.subArray(4, 2)))

        when(code) {
            // Codes 0001 to 000F each start their own handler coroutine with the payload and this
            // service.
            ProtocolCode.CODE_0001 -> {
                scope.launch {
                    handleCode0001(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0002 -> {
                scope.launch {
                    handleCode0002(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0003 -> {
                scope.launch {
                    handleCode0003(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0004 -> {
                scope.launch {
                    handleCode0004(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0005 -> {
                scope.launch {
                    handleCode0005(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0006 -> {
                scope.launch {
                    handleCode0006(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0007 -> {
                scope.launch {
                    handleCode0007(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0008 -> {
                scope.launch {
                    handleCode0008(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_0009 -> {
                scope.launch {
                    handleCode0009(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000A -> {
                scope.launch {
                    handleCode000A(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000B -> {
                scope.launch {
                    handleCode000B(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000C -> {
                scope.launch {
                    handleCode000C(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000D -> {
                scope.launch {
                    handleCode000D(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000E -> {
                scope.launch {
                    handleCode000E(realData, this@BluetoothService)
                }
            }

            ProtocolCode.CODE_000F -> {
                scope.launch {
                    handleCode000F(realData, this@BluetoothService)
                }
            }

            // Codes with the high bit set share one path: ResponseFetcher reads a success flag
            // from the payload.
            ProtocolCode.CODE_8001,
            ProtocolCode.CODE_8002,
            ProtocolCode.CODE_8003,
            ProtocolCode.CODE_8004,
            ProtocolCode.CODE_8005,
            ProtocolCode.CODE_8006,
            ProtocolCode.CODE_8007,
            ProtocolCode.CODE_8008,
            ProtocolCode.CODE_8009,
            ProtocolCode.CODE_800A,
            ProtocolCode.CODE_800B,
            ProtocolCode.CODE_800C,
            ProtocolCode.CODE_800D,
            ProtocolCode.CODE_800E,
            ProtocolCode.CODE_8010,
            ProtocolCode.CODE_8011,
            ProtocolCode.CODE_80FF -> {

                scope.launch {
                    // A failed fetch counts as false, so any decode error shows the failure toast.
                    val decode = ResponseFetcher.fetch(realData).getOrDefault(false)

                    if (decode) {
                        xToasts(R.string.text_xui_save_success, 0)
                    } else {
                        xToasts(R.string.text_xui_save_fail, 2)
                    }

                    // The result broadcast is sent on the main dispatcher after the toast and
                    // carries the numeric code and the success flag.
                    withContext(Dispatchers.Main) {
                        val intent = Intent("qb_data_save").apply {
                            putExtra("code", code.code)
                            putExtra("data", decode)
                        }
                        sendBroadcast(intent)
                    }
                }
            }

            null -> {

            }
        }
    }


    /**
     * 是否是有效数据
     */
    private fun isValid(data: ByteArray): Boolean {
        // Anything under 8 bytes is rejected before indexing, since the checks below read the head
        // and the last two bytes.
        return if (data.size < 8) false
        else {
            // The value from unsignedAt() must equal ProtocolConstants.head, and the 16-bit value
            // at the last two bytes must equal ProtocolConstants.tail.
            data.unsignedAt() == ProtocolConstants.head && data.uint16At(data.size - 2) == ProtocolConstants.tail
        }
    }


    /**
     * 发送[data]数据包
     */
    private fun send(data: ByteArray, mac: String, isResponse: Boolean = true) {
        // Sending is asynchronous on the service scope, so callers return before the bytes go out.
        // isResponse defaults to true and only the disconnect path passes false.
        scope.launch {
            sendSuspend(isResponse, this@BluetoothService, mac, data)
        }
    }
}
