/*
 * Runs a Bluetooth LE scan that reports devices whose name contains a given text, and checks the
 * runtime permissions that scanning needs. The companion keeps the one active scan callback.
 * startScan stops any earlier scan before it registers a new one, and stopScan halts whichever
 * callback is stored. Before Android S only location permissions are checked. The UUID constants
 * are shared values that the scan itself does not use.
 */
package ble.support

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import android.util.Log
import app.permission.PermissionHelper
import java.util.UUID

abstract class BluetoothSupport {

    companion object BluetoothCompanion {
        /**
         * Shared by every caller and set by the most recent startScan. It stays set after
         * stopScan.
         */
        private var scanCallback: BluetoothScanCallback? = null

        val serviceUuid = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
        val altServiceUuid = UUID.fromString("0000bbbb-0000-1000-8000-00805f9b34fb")
        val txCharacteristicUuid = UUID.fromString("55535343-fe7d-4ae5-8fa9-9fafd205e455")
        val rxCharacteristicUuid = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3")
        val writeCharacteristicUuid = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616")
        val descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        fun ensurePermissions(activity: Activity, requestIfMissing: Boolean): Boolean {
            // The Bluetooth scan, advertise and connect runtime permissions exist only from
            // Android S on, so older versions check location alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return LocationPermissions.ensurePermissions(activity, requestIfMissing)
            }
            if (PermissionHelper.hasPermissions(activity, permissions)) {
                return true
            }
            if (requestIfMissing) {
                requestPermissions(activity)
            }
            // Returns false even right after a request. The outcome arrives later through the
            // activity's permission result.
            return false
        }

        /**
         * The default code 1001 differs from the location-only request's 1002, so a result handler
         * can tell the two requests apart.
         */
        fun requestPermissions(activity: Activity, requestCode: Int = 1001) {
            PermissionHelper.requestPermissions(activity, permissions, requestCode)
        }

        /**
         * blName is matched as a case-sensitive substring. The default "G-" accepts "G-Sensor" but
         * not "g-Sensor".
         */
        fun startScan(
            bluetoothLeScanner: BluetoothLeScanner,
            blName: String = "G-",
            callback: (BluetoothDevice) -> Unit
        ) {
            val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
            // No filters: devices are matched by name in the callback.
            val scanFilters = mutableListOf<ScanFilter>()
            // Stops the earlier scan first. Once the reference is overwritten, that callback could
            // no longer be stopped and would keep reporting matches.
            scanCallback?.let { bluetoothLeScanner.stopScan(it) }
            scanCallback = BluetoothScanCallback(blName, callback)
            bluetoothLeScanner.startScan(scanFilters, scanSettings, scanCallback)
        }

        fun stopScan(bluetoothLeScanner: BluetoothLeScanner) {
            scanCallback?.let { bluetoothLeScanner.stopScan(it) }
        }

    }

    class BluetoothScanCallback(
        private val blName: String,
        private val callback: (BluetoothDevice) -> Unit
    ) : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val device = result.device
            val deviceName = device.name
            // A device with a null name is skipped, because it cannot match.
            if (deviceName != null && deviceName.contains(blName)) {
                callback(device)
                // scanRecord may be null, and then the service UUIDs and name are logged as null.
                val uuids = result.scanRecord?.serviceUuids
                val name = result.scanRecord?.deviceName
                val address = device.address
                val type = device.type
                Log.e(
                    "BluetoothSupport",
                    "onScanResult: uuids=$uuids name=$name, address=$address, type=$type"
                )
            }
        }

        @SuppressLint("MissingPermission")
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            // A null batch is ignored, and each result is filtered by name in the same way as a
            // single result.
            results?.forEach {
                val device = it.device
                val deviceName = device.name
                if (deviceName != null && deviceName.contains(blName)) {
                    callback(device)
                    val name = device.name
                    val address = device.address
                    val type = device.type
                    Log.e(
                        "BluetoothSupport",
                        "onBatchScanResults: name=$name, address=$address, type=$type"
                    )
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // The failure is only logged; the caller's callback is never told about it.
            Log.e("BluetoothSupport", "onScanFailed: $errorCode")
        }
    }
}
