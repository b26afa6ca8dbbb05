/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, using hex text as the
 * ciphertext form. HexParser turns hex into bytes on the way in, and ByteArrays.toHex turns bytes
 * into hex on the way out. The UTF-8 bytes of the key string are used directly as the key. Errors
 * in the cipher steps are printed and returned as null instead of being thrown.
 */
package app.util

import util.ByteArrays
import app.codec.HexParser
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object DesCipher {
	
	fun decryptFromHex(data: String, key: String): String? {
		// parse runs outside runCatching, so a parse error reaches the caller instead of becoming
		// null.
		val encrypted = HexParser.parse(data)
		return decryptBytes(encrypted, key)
	}
	
	fun decryptBytes(data: ByteArray, key: String): String? {
		return runCatching {
			// A key whose UTF-8 form is shorter than 8 bytes fails at init, and the method then
			// returns null.
			val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "DES")
			val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
			cipher.init(Cipher.DECRYPT_MODE, keySpec, SecureRandom())
			val decrypted = cipher.doFinal(data)
			String(decrypted, Charsets.UTF_8)
		}.getOrElse {
			it.printStackTrace()
			null
		}
	}
	
	fun encryptToHex(data: String, key: String): String? {
		val encrypted = encryptBytesToHex(data.toByteArray(Charsets.UTF_8), key)
		return encrypted
	}
	
	fun encryptBytesToHex(data: ByteArray, key: String): String? {
		return runCatching {
			val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "DES")
			val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, SecureRandom())
			val encrypted = cipher.doFinal(data)
			ByteArrays.toHex(encrypted, false)
		}.getOrElse {
			it.printStackTrace()
			null
		}
	}
}
