/*
 * Reads a number after the first underscore, skipping one character: "a_v2.5" gives 2.5.
 */
package com.ralrevo.app.utils

object QueenbeeUtils {
    fun queenbeeRatePower(armVersion: String): Double? {
        return try {
            armVersion.split("_")[1].substring(1).toDouble()
        } catch (e: Throwable) {
            null
        }
    }
}
