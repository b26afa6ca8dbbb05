package util

/** Upper-case hex digits without separators. */
fun ByteArray.toHex(): String = ByteArrays.toHex(this)

/** Upper-case hex digits, separated by one space when [spaced]. */
fun ByteArray.formatHex(spaced: Boolean): String = ByteArrays.toHexString(this, spaced)

/** The text's UTF-8 bytes, followed by one NUL byte when [nulTerminated]. */
fun stringToBytes(text: String, nulTerminated: Boolean): ByteArray {
    val bytes = text.toByteArray(Charsets.UTF_8)
    return if (nulTerminated) bytes + 0 else bytes
}

fun hexToBytes(hex: String): ByteArray = ByteArrays.parseHex(hex)

/** [length] bytes of [bytes] from [offset]. */
fun slice(bytes: ByteArray, offset: Int, length: Int): ByteArray = ByteArrays.slice(bytes, offset, length)

/** [length] bytes from [offset]. */
fun ByteArray.ranges(offset: Int, length: Int): ByteArray = ByteArrays.slice(this, offset, length)

/** The byte at [index] as 0..255. */
fun ByteArray.valueAt(index: Int): Int = this[index].toInt() and 0xFF
