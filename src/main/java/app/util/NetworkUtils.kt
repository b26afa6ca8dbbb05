/*
 * Small helpers for IPv4 and MAC addresses: masking an address octet by octet, checking
 * dotted-quad syntax with a regex, and building a random MAC string.
 */
package app.util

import kotlin.random.Random

object NetworkUtils {
	
	fun applySubnetMask(ipAddress: String, subnetMask: String): String {
		// toInt throws NumberFormatException on any non-numeric part before the size and range
		// checks below are reached.
		val ipParts = ipAddress.split('.').map { it.toInt() }
		val maskParts = subnetMask.split('.').map { it.toInt() }
		
		if (ipParts.size != 4 || maskParts.size != 4) {
			throw IllegalArgumentException("IP地址或子网掩码格式错误，必须包含4个部分")
		}
		
		if (ipParts.any { it !in 0..255 } || maskParts.any { it !in 0..255 }) {
			throw IllegalArgumentException("IP地址或子网掩码的每个部分必须在0-255之间")
		}
		
		val result = IntArray(4) { i -> ipParts[i] and maskParts[i] }
		
		return result.joinToString(".")
	}
	
	fun isValidIpv4(ip: String): Boolean {
		// The anchors make containsMatchIn need the whole string to match; octets above 255 are
		// rejected, but leading zeros such as 010 pass.
		val regex = Regex("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\$")
		return regex.containsMatchIn(ip)
	}
	
	fun randomMacAddress(): String {
		return buildString {
			// Each of the six random bytes becomes two uppercase hex digits, followed by a colon
			// on all but the last.
			repeat(6) { index ->
				val part = "%02X%s".format(
					Random.nextInt(0, 256),
					if (index == 5) "" else ":"
				)
				append(part)
			}
		}
	}
}
