/*
 * Builds a 72-byte frame with command code 0x0003 whose 60-byte body carries the text
 * "SSID=<ssid>&PSW=<password>" followed by zero padding. It copies a shared template, overwrites
 * the sequence if one is given, then writes the text at offset 10.
 */
package com.selmezo.socket.data

import android.util.Log
import com.selmezo.socket.base.ISendable
import util.toHex

class WiFiCMDData(SSID: String, password: String, sequence: ByteArray? = null) : ISendable {
    companion object {
        private const val TAG = "SendData"
        /**
         * Template: length field 0x0048 = 72, default sequence 00 00 00 03 at offsets 4 to 7, code
         * at 8 and 9, sixty zero bytes at 10 to 69, tail at 70 and 71.
         */
        private val buffer = byteArrayOf(
            0xAA.toByte(), 0xAA.toByte(),// [0]
            0x00.toByte(), 0x48.toByte(),//[1]
            0x00.toByte(), 0x00.toByte(),
            0x00.toByte(), 0x03.toByte(),//[2]
            0x00.toByte(), 0x03.toByte(),
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0xFF.toByte(), 0xFF.toByte()
        )
    }

    private var command: ByteArray = byteArrayOf()

    init {
        // toByteArray encodes as UTF-8, so each non-ASCII character takes more than one of the 60
        // bytes.
        val src = "SSID=${SSID}&PSW=${password}".toByteArray()
        // Cloning keeps the companion template untouched, so one instance's sequence and text
        // never leak into the next.
        command = buffer.clone()
        if (sequence != null) {
            for (i in 4..7) {
                command[i] = sequence[i - 4]
            }
        }
        // The payload fits in 60 bytes at offsets 10 to 69; longer text is rejected. SSID "ab"
        // with password "12345678" gives 20 bytes, filling 10 to 29.
        val srcPos = 10
        require(src.size <= command.size - srcPos - 2) { "payload exceeds ${command.size - srcPos - 2} bytes" }
        val srcEnd = srcPos + src.size - 1
        for (i in srcPos..srcEnd) {
            command[i] = src[i - srcPos]
        }
        Log.e(TAG, "configWifiCmd0003 send data: ${command.toHex()}")
    }

    override fun parse(): ByteArray {
        return command
    }
}
