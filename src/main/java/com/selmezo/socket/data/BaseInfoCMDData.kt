/*
 * Builds a fixed 12-byte frame with command code 0x0007 and no body: head AA AA, length 0x000C,
 * the caller's sequence, code, then tail FF FF.
 */
package com.selmezo.socket.data

import android.util.Log
import com.selmezo.socket.base.ISendable
import util.toHex

class BaseInfoCMDData(sequence: ByteArray) : ISendable {
    companion object {
        private const val TAG = "BaseInfoCMDData"
    }

    private var command: ByteArray = byteArrayOf()

    init {
        // Only sequence[0..3] are used; a shorter array throws when indexed.
        command = byteArrayOf(
            0xAA.toByte(), 0xAA.toByte(),// [0]
            0x00.toByte(), 0x0C.toByte(),//[1]
            sequence[0], sequence[1], sequence[2], sequence[3],//[2]
            0x00.toByte(), 0x07.toByte(),
            0xFF.toByte(), 0xFF.toByte()
        )
    }

    override fun parse(): ByteArray {
        Log.e(TAG, "${TAG}: ${command.toHex()}")
        return command
    }
}
