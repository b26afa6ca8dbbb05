/*
 * Holds an 8-byte frame with length 0x08, command 0x80 0x11 and no body, which all instances share
 * through the header getter.
 */
package app.frames

import protocol.ProtocolConstants

class Packet17 {
    val header: ByteArray
        get() = Companion.header

    companion object {
        private val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0x80.toByte(), 0x11,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]

        )
    }
}
