/*
 * Holds an 8-byte frame with command 0x80 0x10 and no body. The header getter hands out the single
 * companion array, so writing to it affects every caller.
 */
package app.frames

import protocol.ProtocolConstants

class Packet16 {
    val header: ByteArray
        get() = Companion.header

    companion object {
        private val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0x80.toByte(), 0x10,
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]

        )
    }
}
