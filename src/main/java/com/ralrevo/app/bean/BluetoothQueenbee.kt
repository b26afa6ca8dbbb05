package com.ralrevo.app.bean

import android.bluetooth.BluetoothDevice
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 描述 ：蓝牙设备实体类
 */
@Parcelize
data class BluetoothQueenbee(var device: BluetoothDevice, var name: String = "", var macId: String = "", var isConnected: Boolean = false) : Parcelable
