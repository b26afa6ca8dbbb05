/*
 * Chooses which weather screen to open once the BeehiveWeather request returns. A non-null result
 * opens BeehiveWeatherActivity with both it and the fragment's weather. Otherwise the fragment's
 * own weather, if present, opens StationWeatherActivity. With neither, a dataError toast is shown.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.bean.BeehiveWeather
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.BeehiveWeatherActivity
import com.ralrevo.app.ui.activity.StationActivity
import com.ralrevo.app.ui.activity.StationWeatherActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 天气数据订阅处理器
 */
class WeatherSubscriber(
    private val fragment: StationPowerFragment,
    activity: StationActivity
) : ServiceSubscriber<BeehiveWeather>(activity, false) {

    override fun onHandleSuccess(weather: BeehiveWeather?) {
        if (weather != null) {
            // fragment.weather may still be null on this branch and is passed as an extra
            // regardless.
            BeehiveWeatherActivity::class.run {
                // requireActivity throws if the fragment is no longer attached to an activity.
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    this.java,
                    arrayOf<Pair<String, Any?>>(
                        "beehiveWeather" to weather,
                        "weather" to fragment.weather
                    )
                )
            }
        } else if (fragment.weather != null) {
            StationWeatherActivity::class.run {
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    this.java,
                    arrayOf<Pair<String, Any?>>("weather" to fragment.weather)
                )
            }
        } else {
            fragment.xToasts(R.string.dataError, 2)
        }
    }
}
