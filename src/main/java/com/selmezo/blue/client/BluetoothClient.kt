/*
 * Manages one Bluetooth LE GATT connection to a single device and reports progress through two
 * callbacks, each given a stage code: 0 for connection, 1 for service discovery and 2 for a
 * characteristic write. connect() starts the attempt, and the callback object stores the live
 * handle in bluetoothGatt. Callers should wait for success code 0 before calling
 * discoverServices(), and for code 1 before send(), because send looks up the service and
 * characteristic on that stored handle. close() releases both the connected handle and any pending
 * attempt.
 */
package com.selmezo.blue.client

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.util.Log

import ble.support.BluetoothSupport

@SuppressLint("MissingPermission")
class BluetoothClient(
    private val context: Context,
    private val bluetoothDevice: BluetoothDevice,
    private val failed: (code:Int, name:String?)->Unit,
    private val success: (code:Int, client:BluetoothClient, name: String?)->Unit
) {

    companion object {
        private const val TAG = "BluetoothClient"
    }

    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Handle returned straight from connectGatt, kept so a pending attempt can be closed before
     * any callback has set bluetoothGatt.
     */
    private var connectingGatt: BluetoothGatt? = null
    private var buffer = byteArrayOf()

    fun discoverServices() {
        bluetoothGatt?.discoverServices()
    }

    /**
     * Disconnects and closes the stored handle, then closes the pending one and clears it so the
     * next connect() starts fresh.
     */
    fun close() {
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        connectingGatt?.close()
        connectingGatt = null
    }
    /**
     * Both stay null until a successful callback has stored a handle.
     */
    val name get() = bluetoothGatt?.device?.name
    val mac get() = bluetoothGatt?.device?.address

    @SuppressLint("MissingPermission")
    fun send(value:ByteArray):Boolean {
       bluetoothGatt?.let {
           val characteristic = it
               .getService(BluetoothSupport.serviceUuid)
               ?.getCharacteristic(BluetoothSupport.altServiceUuid)
           if (characteristic != null) {
               // From API 33 the platform call returns a status code, which is compared with
               // GATT_SUCCESS; older versions set the value on the characteristic first and return
               // a boolean.
               return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                   it.writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothGatt.GATT_SUCCESS
               } else {
                   characteristic.value = value
                   it.writeCharacteristic(characteristic)
               }
           }
       }
       return false
    }

    /**
     * Becomes true once any callback succeeds, and false after a failed connection or a failed
     * discovery.
     */
    val isConnection:Boolean get() = bluetoothGatt != null

    @SuppressLint("MissingPermission")
    fun connect() {

        val gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
                super.onConnectionStateChange(gatt, status, newState)
                // A clean disconnect arrives with GATT_SUCCESS but a state other than connected,
                // so it also takes the else branch and reports failed with code 0.
                if (gatt != null && status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // Successfully connected to the GATT server
                    Log.d(TAG, "Connected to GATT server. newState=$newState")
                    bluetoothGatt = gatt
                    success.invoke(0, this@BluetoothClient, gatt.device.name)
                } else {
                    // Connecting failed or the connection was lost
                    Log.e(TAG, "${gatt?.device?.name} Disconnected from GATT server. ")
                    gatt?.close()
                    // Cleared so that send() returns false and isConnection reads false.
                    bluetoothGatt = null
                    failed.invoke(0, gatt?.device?.name)
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
                super.onServicesDiscovered(gatt, status)
                if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                    bluetoothGatt = gatt
                    success.invoke(1, this@BluetoothClient, gatt.device.name)
                } else {
                    Log.e(TAG, "${gatt?.device?.name} onServicesDiscovered received: $status")
                    gatt?.disconnect()
                    gatt?.close()
                    bluetoothGatt = null
                    failed.invoke(1, gatt?.device?.name)
                }
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                value: ByteArray,
                status: Int
            ) {
                super.onCharacteristicRead(gatt, characteristic, value, status)
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt?,
                characteristic: BluetoothGattCharacteristic?,
                status: Int
            ) {
                super.onCharacteristicWrite(gatt, characteristic, status)

                if (gatt != null && status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(TAG, "Characteristic written successfully.")
                    bluetoothGatt = gatt
                    success.invoke(2, this@BluetoothClient, gatt.device.name)
                } else {
                    Log.e(TAG, "${gatt?.device?.name} Characteristic written failed. $status")
                    // A failed write leaves the connection and bluetoothGatt in place.
                    failed.invoke(2, gatt?.device?.name)
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                value: ByteArray
            ) {
                super.onCharacteristicChanged(gatt, characteristic, value)
            }
        }

        // Closes an earlier pending attempt before starting a new one, unless that attempt is the
        // handle already in use.
        connectingGatt?.takeIf { it !== bluetoothGatt }?.close()
        connectingGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 (API level 26) and higher also take a PHY mask
            val transport = BluetoothDevice.TRANSPORT_LE
            val phyMask = BluetoothDevice.PHY_LE_1M_MASK
            // Passing false for autoConnect makes this a direct attempt rather than waiting in the
            // background for the device to appear.
            bluetoothDevice.connectGatt(context, false, gattCallback, transport, phyMask)
        } else {
            bluetoothDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        }
    }
}
