/*
 * Holds an 8-byte frame with command 0xF0 0x0F and no body, returned by a getter that gives back
 * the same shared array on every read.
 */
package app.frames

import protocol.ProtocolConstants

class Packet15 {
    val header: ByteArray
        get() = Companion.header

    companion object {
        private val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0xF0.toByte(), 0x0F,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]
        )
    }
}
