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

    private var weather: Weather? = null

    private val viewBinding: ActivityStationWeatherBinding by lazy {
        ActivityStationWeatherBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // From API 33 the typed getParcelableExtra is used. Older releases only have the untyped
        // form, so as? turns a missing or wrongly typed extra into null.
        weather = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("weather", Weather::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("weather") as? Weather
        }
        Log.e(TAG, "initData: $weather")
        // Without a weather extra, no field is set and every view keeps its layout text.
        weather?.let {
            viewBinding.run {
                // A null reading still gets its unit, so a missing temperature shows "N/A℃".
                tempSuperTextView.Y("${it.temp ?: "N/A"}℃")
                solarRadiationSuperTextView.Y("${it.solarRadiation ?: "N/A"}W/m2")
                windSpeedSuperTextView.Y("${it.windSpeed ?: "N/A"}m/s")
                solarEnergySuperTextView.Y("${it.solarEnergy ?: "N/A"}MJ/m2")
                windDirSuperTextView.Y(
                    WindDirectionUtil.getWindDirectionText(
                        this@StationWeatherActivity,
                        it.windDir
                    )
                )
                cloudCoverSuperTextView.Y("${it.cloudCover ?: "N/A"}%")
                // Sunrise and sunset are passed as they are, with no placeholder for null.
                sunriseSuperTextView.Y(it.sunrise)
                sunsetSuperTextView.Y(it.sunset)
                transTimeSuperTextView.Y(it.obsTime ?: "--")
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.p { finish() }.setTypeface(pingfangMedium)
    }

    override fun initView() {
        super.initView()

    }

}
