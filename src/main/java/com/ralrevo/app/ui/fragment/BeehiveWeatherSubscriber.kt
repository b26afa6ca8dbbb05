/*
 * Handles the result of a beehive weather request. When data arrives, it opens the beehive weather
 * screen and also passes the fragment's current station weather. With no data, it falls back to
 * the station weather screen, or shows a failure toast if the fragment has no station weather
 * either.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BeehiveWeather
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.BeehiveWeatherActivity
import com.ralrevo.app.ui.activity.StationWeatherActivity
import org.jetbrains.anko.startActivity

/**
 * 获取蜂箱天气信息Subscriber：有数据跳蜂箱天气页，否则回退至场站天气
 */
class BeehiveWeatherSubscriber(
        private val fragment: StationLayoutFragment,
        activity: BaseActivity
) : ServiceSubscriber<BeehiveWeather>(activity) {

    override fun onHandleSuccess(beehiveWeather: BeehiveWeather?) {
        if (beehiveWeather != null) {
            fragment.requireActivity().startActivity<BeehiveWeatherActivity>(
                    "beehiveWeather" to beehiveWeather,
                    "weather" to fragment.weather
            )
        } else if (fragment.weather != null) {
            fragment.requireActivity().startActivity<StationWeatherActivity>("weather" to fragment.weather!!)
        } else {
            fragment.xToasts(R.string.fetchStationWeatherFailed, 2)
        }
    }
}
