/*
 * Builds a fixed 12-byte frame with command code 0x001A and an empty body, length field 0x000C;
 * the first four sequence bytes go to offsets 4 to 7, and parse returns that same array on every
 * call.
 */
package com.selmezo.socket.data

import com.selmezo.socket.base.ISendable

class RS485CMDData(sequence: ByteArray) : ISendable {
    companion object {
        private const val TAG = "RS485CMDData"
    }

    private var command: ByteArray = byteArrayOf()

    init {
        command = byteArrayOf(
            0xAA.toByte(),
            0xAA.toByte(),// [0]
            0x00.toByte(),
            0x0C.toByte(),//[1]
            sequence[0],
            sequence[1],
            sequence[2],
            sequence[3],//[2]
            0x00.toByte(),
            0x1A.toByte(),
            0xFF.toByte(),
            0xFF.toByte()
        )
    }

    override fun parse(): ByteArray {
        return command
    }
}
