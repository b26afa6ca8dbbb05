package protocol

/**
 * Head and tail of the Queenbee Bluetooth frames: head 2 | length 2 | code 2 | payload | tail 2.
 */
object ProtocolConstants {
    // The device's real head/tail values are unknown; 0x5A5A / 0xA5A5 is this build's own choice.
    private val HEAD = byteArrayOf(0x5A, 0x5A)
    private val TAIL = byteArrayOf(0xA5.toByte(), 0xA5.toByte())

    @JvmStatic
    val head: Int = ByteReader.read(HEAD)

    @JvmStatic
    val tail: Int = ByteReader.read(TAIL)

    @JvmStatic
    fun prefix(): ByteArray = HEAD.copyOf()

    @JvmStatic
    fun suffix(): ByteArray = TAIL.copyOf()

    @JvmStatic
    fun frameHead(): ByteArray = prefix()

    @JvmStatic
    fun frameTail(): ByteArray = suffix()

    @JvmStatic
    fun frameStart(): ByteArray = prefix()

    @JvmStatic
    fun frameEnd(): ByteArray = suffix()
}
