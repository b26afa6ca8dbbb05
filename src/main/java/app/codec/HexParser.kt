package app.codec

import util.ByteArrays

/** Hex text to bytes. */
object HexParser {
    @JvmStatic
    fun parse(hex: String): ByteArray = ByteArrays.parseHex(hex)
}
