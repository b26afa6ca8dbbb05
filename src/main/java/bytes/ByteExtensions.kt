package bytes

import util.ByteArrays
import java.nio.charset.Charset

/** [length] bytes from [offset]. */
fun ByteArray.subBytes(offset: Int, length: Int): ByteArray = ByteArrays.slice(this, offset, length)

/** [length] bytes from [offset] as text in the named charset ("ascii"). */
fun ByteArray.decodeString(offset: Int, length: Int, charsetName: String): String =
    String(this, offset, length, Charset.forName(charsetName))
