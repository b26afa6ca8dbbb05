/*
 * Shows one station's weather readings, which arrive as a Parcelable "weather" extra, with one
 * labelled row per reading showing its value and unit. The lazy binding inflates on first access,
 * so bindView and initData work on the same views. initData reads the extra and fills the rows,
 * and the title bar's left button closes the screen.
 */
package com.ralrevo.app.ui.activity

import android.os.Build
import android.util.Log
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.ActivityStationWeatherBinding
import com.ralrevo.app.utils.WindDirectionUtil

class StationWeatherActivity : BaseActivity() {

    companion object {
        private const val TAG = "StationWeatherActivity"
    }

    /**
     * This stays null when the extra is missing or is not a Weather, and then no row is filled.
     */
    private var weather: Weather? = null

    private val viewBinding: ActivityStationWeatherBinding by lazy {
        ActivityStationWeatherBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // API 33 and up use the typed getParcelableExtra. Older versions use the untyped call with
        // a safe cast, so a value of another type gives null instead of an exception.
        weather = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("weather", Weather::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("weather") as? Weather
        }
        Log.e(TAG, "initData: $weather")
        weather?.let {
            viewBinding.run {
                // A null reading shows "N/A" followed by its unit. For example, a null temp gives
                // "N/A℃" and 21.5 gives "21.5℃".
                tempSuperTextView.setRightString("${it.temp ?: "N/A"}℃")
                solarRadiationSuperTextView.setRightString("${it.solarRadiation ?: "N/A"}W/m2")
                windSpeedSuperTextView.setRightString("${it.windSpeed ?: "N/A"}m/s")
                solarEnergySuperTextView.setRightString("${it.solarEnergy ?: "N/A"}MJ/m2")
                // The direction text comes from WindDirectionUtil, given the activity as context
                // and the raw windDir value.
                windDirSuperTextView.setRightString(
                    WindDirectionUtil.getWindDirectionText(
                        this@StationWeatherActivity,
                        it.windDir
                    )
                )
                cloudCoverSuperTextView.setRightString("${it.cloudCover ?: "N/A"}%")
                // sunrise and sunset are passed on as they are with no placeholder, while obsTime
                // falls back to "--".
                sunriseSuperTextView.setRightString(it.sunrise)
                sunsetSuperTextView.setRightString(it.sunset)
                transTimeSuperTextView.setRightString(it.obsTime ?: "--")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()

    }

}
