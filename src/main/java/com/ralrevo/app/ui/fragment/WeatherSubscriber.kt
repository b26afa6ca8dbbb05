/*
 * Passes a received weather to the fragment's showWeather and ignores a null result. The request
 * runs without a loading indicator.
 */
package com.ralrevo.app.ui.fragment

import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.service.ServiceSubscriber

class LayoutWeatherSubscriber(
        private val fragment: StationLayoutFragment,
        activity: BaseActivity
) : ServiceSubscriber<Weather>(activity, false) {
    override fun onHandleSuccess(weather: Weather?) {
        if (weather != null) {
            fragment.showWeather(weather)
        }
    }
}
