package app.util

import java.util.UUID

object StringUtils {
	
	fun String?.orDefault(default: String = ""): String {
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
		return this!!.trim().startsAndEndsWith('{', '}')
	}

	fun CharSequence?.startsAndEndsWith(start: Char, end: Char): Boolean {
		if (this == null) return false
		return this[0] == start && this[this.lastIndex] == end
	}

	inline fun randomUuid(): String = UUID.randomUUID().toString().replace("-", "")
}
