/*
 * Classifies devices from a name or an identifier string. One check uses the device name; the
 * others match uppercase hexadecimal identifiers with regular expressions.
 */
package com.ralrevo.app.utils

import java.util.regex.Pattern

object DeviceUtil {


    fun isHornet(name: String?): Boolean {
        if (name == null) return false
        // The contains checks also cover every listed exact name, so any name holding "hornet" in
        // any case, or the 汇流箱 substring, matches.
        return name == "汇流箱" ||
                name == "集能易汇流箱" ||
                name == "Hornet" ||
                name == "SELMEZO Hornet" ||
                name.contains("hornet", ignoreCase = true) ||
                name.contains("汇流箱")
    }

    fun isButterfly(mac: String): Boolean {
        // Only the text before the first underscore is tested: "A1B2C3D4_2" is checked as
        // "A1B2C3D4" and matches; lowercase hex never matches.
        val deviceMac = mac.split("_")[0]
        val typeEs = "^A[0-9A-F]{7}$"
        val patternEs = Pattern.compile(typeEs)
        val typeEm = "^9999[0-9A-F]{4}$"
        val patternEm = Pattern.compile(typeEm)
        return patternEs.matcher(deviceMac).matches() || patternEm.matcher(deviceMac).matches()
    }

    fun isQueenbee(bluetoothType: String): Boolean {
        val type = "^([91])[0-9A-F]{9}$"
        // No underscore split is done here. Only "Q" matches, or ten characters starting with 9 or
        // 1 followed by nine uppercase hex digits.
        val pattern = Pattern.compile(type)
        // FIXME: 当bluetoothType传空字符串会返回false
        return if (bluetoothType == "Q") true else pattern.matcher(bluetoothType).matches()
    }

    fun isScoutbee(mac : String) : Boolean {
        val deviceMac = mac.split("_")[0]
        val type = "^[34][0-9A-F]{7}$"
        val pattern = Pattern.compile(type)
        return pattern.matcher(deviceMac).matches()
    }
}
