package protocol

/**
 * Big-endian conversions between numbers and the byte arrays of the device protocols.
 */
object ByteReader {

    /** Two bytes as a signed short. */
    @JvmStatic
    fun readShort(bytes: ByteArray): Short = readLong(bytes).toShort()

    /** All bytes (up to four) as one int; two bytes give the unsigned value 0..65535. */
    @JvmStatic
    fun readInt(bytes: ByteArray): Int = readLong(bytes).toInt()

    /** All bytes (up to eight) as one long. */
    @JvmStatic
    fun readLong(bytes: ByteArray): Long {
        var value = 0L
        for (b in bytes) {
            value = (value shl 8) or (b.toLong() and 0xFF)
        }
        return value
    }

    /** Two bytes as an unsigned value 0..65535. */
    @JvmStatic
    fun read(bytes: ByteArray): Int = readInt(bytes) and 0xFFFF

    @JvmStatic
    fun bytesToShort(bytes: ByteArray): Short = readShort(bytes)

    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int = readInt(bytes)

    @JvmStatic
    fun shortToBytes(value: Short): ByteArray = fixed(value.toLong(), 2)

    @JvmStatic
    fun shortToBytes(value: Int): ByteArray = fixed(value.toLong(), 2)

    @JvmStatic
    fun intToBytes(value: Int): ByteArray = fixed(value.toLong(), 4)

    @JvmStatic
    fun toBytes(value: Int): ByteArray = fixed(value.toLong(), 4)

    @JvmStatic
    fun toBytes(value: Long): ByteArray = fixed(value, 8)

    /** A device serial (its numeric id) as the 8 bytes the Queenbee frames carry. */
    @JvmStatic
    fun toFixedBytes(serial: Long): ByteArray = fixed(serial, 8)

    private fun fixed(value: Long, size: Int): ByteArray =
        ByteArray(size) { i -> (value shr (8 * (size - 1 - i))).toByte() }
}
