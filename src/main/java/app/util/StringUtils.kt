/*
 * Null-tolerant string checks, offered both as extension functions and as @JvmStatic wrappers. The
 * @JvmName values keep the Java names of the wrappers apart from the extensions that share their
 * names. Here blank means null, empty or whitespace only, and empty means null or zero length.
 */
package app.util

import java.util.UUID

object StringUtils {

	@JvmStatic
	@JvmName("isBlankValue")
	fun isBlank(value: String?): Boolean = value.isBlank()

	@JvmStatic
	@JvmName("isNotBlankValue")
	fun isNotBlank(value: String?): Boolean = value.isNotBlank()

	@JvmStatic
	fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

	@JvmStatic
	fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

	@JvmStatic
	@JvmOverloads
	@JvmName("orDefaultValue")
	fun orDefault(value: String?, default: String = ""): String = value.orDefault(default)

	@JvmStatic
	@JvmName("isBracedValue")
	fun isBraced(value: String?): Boolean = value.isBraced()
	
	fun String?.orDefault(default: String = ""): String {
		// Blank values are replaced as well as null, so "  " returns default.
		return if (isNullOrBlank()) default else this
	}
	
	fun String?.isBlank(): Boolean {
		return this.isNullOrBlank()
	}
	
	fun String?.isNotBlank(): Boolean {
		return !this.isBlank()
	}
	
	fun String?.isNull(): Boolean {
		return this == null
	}

	fun String?.isBraced(): Boolean {
		if (this.isBlank()) return false
		// !! is reached only for non-blank text, and trimming first lets " {a} " count as braced.
		return this!!.trim().startsAndEndsWith('{', '}')
	}

	fun CharSequence?.startsAndEndsWith(start: Char, end: Char): Boolean {
		if (this == null) return false
		return this[0] == start && this[this.lastIndex] == end
	}

	/**
	 * Removing the hyphens leaves 32 hex characters.
	 */
	inline fun randomUuid(): String = UUID.randomUUID().toString().replace("-", "")
}
