package extensions

import protocol.ByteReader
import util.ByteArrays

/** [length] bytes from [offset]. */
fun ByteArray.subArray(offset: Int, length: Int): ByteArray = ByteArrays.slice(this, offset, length)

/** [length] bytes from [offset]. */
fun ByteArray.slice(offset: Int, length: Int): ByteArray = ByteArrays.slice(this, offset, length)

/** The big-endian unsigned 16-bit value at [index]. */
fun ByteArray.uint16At(index: Int): Int = ByteReader.read(subArray(index, 2))

/** The big-endian unsigned 16-bit value at [index], the frame head by default. */
fun ByteArray.unsignedAt(index: Int = 0): Int = uint16At(index)
