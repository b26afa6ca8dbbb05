package com.ralrevo.app.utils

import android.content.Context
import com.ralrevo.app.R

/**
 * Names the compass direction a wind comes from, given in degrees clockwise from north: eight
 * sectors of 45°, each centred on its direction (337.5°..22.5° is north).
 */
object WindDirectionUtil {

    private val DIRECTIONS = intArrayOf(
        R.string.wind_north, R.string.wind_northeast, R.string.wind_east, R.string.wind_southeast,
        R.string.wind_south, R.string.wind_southwest, R.string.wind_west, R.string.wind_northwest
    )

    /** "N/A" when the reading is missing. */
    @JvmStatic
    fun getWindDirectionText(context: Context, degrees: Double?): String {
        if (degrees == null) return "N/A"
        val normalized = ((degrees % 360) + 360) % 360
        val sector = ((normalized + 22.5) / 45).toInt() % 8
        return context.getString(DIRECTIONS[sector])
    }
}
