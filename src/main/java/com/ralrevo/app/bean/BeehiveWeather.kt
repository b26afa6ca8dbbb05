package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Readings of a beehive's weather station, sampled at transTime.
 */
@Parcelize
data class BeehiveWeather(
    var ambientTemp: Double? = null,
    var totalRadiation: Double? = null,
    var windSpeed: Double? = null,
    var windDirection: Double? = null,
    var backplaneTemp1: Double? = null,
    var dewPointTemp: Double? = null,
    var ambientMoisture: Double? = null,
    var transTime: Date? = null
) : Parcelable
