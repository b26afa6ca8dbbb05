/*
 * getHeader returns one shared 8-byte frame with command 0x80 0xFF. The 0xFF literal needs toByte
 * because 255 exceeds the Byte range.
 */
package app.frames

import protocol.ProtocolConstants

class Packet255 {
    fun getHeader(): ByteArray = Companion.header

    companion object {
        private val header = byteArrayOf(
            ProtocolConstants.frameStart()[0], ProtocolConstants.frameStart()[1],
            0x00, 0x08, // frame length
            0x80.toByte(), 0xFF.toByte(),
            ProtocolConstants.frameEnd()[0], ProtocolConstants.frameEnd()[1]
        )
    }
}
