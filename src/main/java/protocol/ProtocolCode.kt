package protocol

/**
 * Codes of the Queenbee frames: 00xx device answers to the F0xx reads, 80xx acks of the writes.
 */
enum class ProtocolCode(val code: Int) {
    CODE_0001(0x0001), CODE_0002(0x0002), CODE_0003(0x0003), CODE_0004(0x0004), CODE_0005(0x0005),
    CODE_0006(0x0006), CODE_0007(0x0007), CODE_0008(0x0008), CODE_0009(0x0009), CODE_000A(0x000A),
    CODE_000B(0x000B), CODE_000C(0x000C), CODE_000D(0x000D), CODE_000E(0x000E), CODE_000F(0x000F),
    CODE_8001(0x8001), CODE_8002(0x8002), CODE_8003(0x8003), CODE_8004(0x8004), CODE_8005(0x8005),
    CODE_8006(0x8006), CODE_8007(0x8007), CODE_8008(0x8008), CODE_8009(0x8009), CODE_800A(0x800A),
    CODE_800B(0x800B), CODE_800C(0x800C), CODE_800D(0x800D), CODE_800E(0x800E),
    CODE_8010(0x8010), CODE_8011(0x8011), CODE_80FF(0x80FF);

    fun value(): Int = code

    companion object {
        /** The code with this value, or null for one the app does not know. */
        @JvmStatic
        fun fromCode(code: Int): ProtocolCode? = entries.firstOrNull { it.code == code }
    }
}
