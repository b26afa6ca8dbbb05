/*
 * Builds a fixed 12-byte frame for command code 0x000A with no body: head AA AA, length 0x000C,
 * four sequence bytes, code, tail FF FF. The array built once at construction is what parse hands
 * out.
 */
package com.selmezo.socket.data

import com.selmezo.socket.base.ISendable

class ScanRS485CMDData(sequence: ByteArray) : ISendable {
    companion object {
        private const val TAG = "ScanRS485CMDData"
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
            0x0A.toByte(),
            0xFF.toByte(),
            0xFF.toByte()
        )
    }

    override fun parse(): ByteArray {
        return command
    }
}
