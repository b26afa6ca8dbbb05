package util

/**
 * Hex text and sub-ranges of byte arrays.
 */
object ByteArrays {

    /** Hex digits without separators, upper case unless told otherwise ("8007"). */
    @JvmStatic
    @JvmOverloads
    fun toHex(bytes: ByteArray, upperCase: Boolean = true): String {
        val text = bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
        return if (upperCase) text else text.lowercase()
    }

    /** Upper-case hex digits, separated by one space when [spaced]. */
    @JvmStatic
    fun toHexString(bytes: ByteArray, spaced: Boolean): String =
        bytes.joinToString(if (spaced) " " else "") { String.format("%02X", it.toInt() and 0xFF) }

    /** [length] bytes from [offset]. */
    @JvmStatic
    fun slice(bytes: ByteArray, offset: Int, length: Int): ByteArray =
        bytes.copyOfRange(offset, offset + length)

    /** Hex text (spaces allowed) as bytes: "FFFFFFFF" gives four 0xFF bytes. */
    @JvmStatic
    fun parseHex(hex: String): ByteArray {
        val digits = hex.filterNot { it.isWhitespace() }
        return ByteArray(digits.length / 2) { i -> digits.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }
}
