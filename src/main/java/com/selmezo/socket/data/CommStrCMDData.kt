/*
 * Builds a 268-byte frame with command code 0x002A whose 256-byte body, offsets 10 to 265, starts
 * with the bytes stringToBytes makes from cmd; body bytes past them stay zero.
 */
package com.selmezo.socket.data

import protocol.ByteReader
import android.util.Log
import com.selmezo.socket.base.ISendable
import util.stringToBytes
import util.toHex

class CommStrCMDData(cmd: String, sequence: ByteArray) : ISendable {
    companion object {
        private const val TAG = "CommStrCMDData"
    }

    private var command: ByteArray = byteArrayOf()

    init {
        command = ByteArray(268)
        command[0] = 0xAA.toByte()
        command[1] = 0xAA.toByte()
        // 268 is the whole frame: 12 framing bytes plus the 256-byte body.
        val len = ByteReader.shortToBytes(268)
        command[2] = len[0]
        command[3] = len[1]

        command[4] = sequence[0]
        command[5] = sequence[1]
        command[6] = sequence[2]
        command[7] = sequence[3]

        command[8] = 0x00.toByte()
        command[9] = 0x2A.toByte()

        command[266] = 0xFF.toByte()
        command[267] = 0xFF.toByte()

        val cmd2 = stringToBytes(cmd, true)
        for (index in cmd2.indices) {
            command[index + 10] = cmd2[index]
        }

        Log.e(TAG, "${TAG} send data: ${command.toHex()}")
    }

    override fun parse(): ByteArray {
        return command
    }
}
