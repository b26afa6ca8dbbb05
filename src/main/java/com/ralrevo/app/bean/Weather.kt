/*
 * Carries one weather observation (time, temperatures, icon, wind, cloud cover, sun times and
 * solar figures) across Android components as a Parcelable. Strings are written directly, while
 * each nullable Double is preceded by an int presence flag. writeToParcel and
 * CREATOR.createFromParcel must therefore walk the fields in the same order with the same flag
 * layout.
 */
package com.ralrevo.app.bean

import android.os.Parcel
import android.os.Parcelable

data class Weather(
    var obsTime: String? = null,
    var temp: String? = null,
    var tempMax: String? = null,
    var tempMin: String? = null,
    var icon: String? = null,
    var iconUrl: String? = null,
    var windSpeed: Double? = null,
    var windDir: Double? = null,
    var cloudCover: Double? = null,
    var sunrise: String? = null,
    var sunset: String? = null,
    var solarRadiation: Double? = null,
    var solarEnergy: Double? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(obsTime)
        dest.writeString(temp)
        dest.writeString(tempMax)
        dest.writeString(tempMin)
        dest.writeString(icon)
        dest.writeString(iconUrl)
        // A flag of 0 means null and no double follows; 1 means a double follows. For example,
        // windSpeed 3.5 writes 1 then 3.5, while null writes only 0. The !! is needed because a
        // var property cannot be smart-cast.
        if (windSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windSpeed!!)
        }
        if (windDir == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(windDir!!)
        }
        if (cloudCover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(cloudCover!!)
        }

        // sunrise and sunset sit between cloudCover and solarRadiation here, just as they do in
        // the constructor.
        dest.writeString(sunrise)
        dest.writeString(sunset)

        if (solarRadiation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(solarRadiation!!)
        }

        if (solarEnergy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(solarEnergy!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Weather> = object : Parcelable.Creator<Weather> {
            // Arguments are evaluated left to right, so each flag is read just before its double,
            // which mirrors writeToParcel. Skipping one flag read, or reading a double when the
            // flag is 0, would shift every later value.
            override fun createFromParcel(parcel: Parcel): Weather {
                return Weather(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<Weather?> {
                return arrayOfNulls(size)
            }
        }
    }
}
