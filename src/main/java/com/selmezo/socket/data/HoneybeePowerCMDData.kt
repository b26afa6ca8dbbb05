/*
 * Builds an 18-byte frame whose length field 0x0012 is 12 framing bytes plus a 6-byte body: the
 * first byte from rs485, a flag, then the first four bytes from mac. The command code is 0x0009 by
 * default or 0x0008 when sendOrOpen is false.
 */
package com.selmezo.socket.data

import android.util.Log
import com.selmezo.socket.base.ISendable
import util.hexToBytes
import util.toHex

class HoneybeePowerCMDData(
    mac: String,
    rs485: String,
    sequence: ByteArray,
    sendOrOpen: Boolean = true
) : ISendable {
    companion object {
        private const val TAG = "HoneybeePowerCMDData"
    }

    private var command: ByteArray = byteArrayOf()

    init {
        val sendByte = if (sendOrOpen) 0x09u else 0x08u
        // Only the exact uppercase text "FFFFFFFF" clears the flag to 0x00; any other mac,
        // including "ffffffff", sets 0x01.
        val sendFlag = if ("FFFFFFFF" != mac) 0x01 else 0x00
        val mac2 = hexToBytes(mac)
        val rs4852 = hexToBytes(rs485)
        command = byteArrayOf(
            0xAA.toByte(),
            0xAA.toByte(),// [0]
            0x00.toByte(),
            0x12.toByte(),//[1]
            sequence[0],
            sequence[1],
            sequence[2],
            sequence[3],//[2]
            0x00.toByte(),
            sendByte.toByte(),
            rs4852[0],
            sendFlag.toByte(),
            mac2[0],
            mac2[1],
            mac2[2],
            mac2[3],
            0xFF.toByte(),
            0xFF.toByte()
        )
    }

    override fun parse(): ByteArray {
        Log.e(TAG, "${TAG} send data: ${command.toHex()}")
        return command
    }
}
