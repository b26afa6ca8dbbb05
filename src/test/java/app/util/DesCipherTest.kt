/*
 * Checks that hex encryption round-trips, and that decrypting with a different key gives null
 * rather than throwing.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DesCipherTest {
    @Test
    fun hexRoundTripAndWrongKey() {
        val hex = DesCipher.encryptToHex("{\"token\":\"abc\"}", "00000000")!!
        assertEquals(32, hex.length)
        assertEquals("{\"token\":\"abc\"}", DesCipher.decryptFromHex(hex, "00000000"))
        assertNull(DesCipher.decryptFromHex(hex.uppercase(), "abcdefgh"))
    }
}
