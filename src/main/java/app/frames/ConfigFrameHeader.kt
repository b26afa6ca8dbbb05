/*
 * Holds one 8-byte header array. getHeader returns that same array, so any caller's edits reach
 * every other caller.
 */
package app.frames

import protocol.ProtocolConstants

class ConfigFrameHeader {
    fun getHeader(): ByteArray = Companion.header

    companion object {
        @JvmField
        val header: ByteArray = byteArrayOf(ProtocolConstants.prefix()[0], ProtocolConstants.prefix()[1], 0, 8, -128, 1, ProtocolConstants.suffix()[0], ProtocolConstants.suffix()[1])
    }
}
