/*
 * Shows the readings of a beehive weather station and general weather, taken from the Parcelable
 * extras "beehiveWeather" and "weather". On SDK 33 and above they are read with the typed
 * getParcelableExtra, and on older versions with the older form. Each numeric field is shown with
 * its unit, using "N/A" when it is null. If an extra is absent, its rows are not filled.
 */
package com.ralrevo.app.ui.activity

import dateutil.DateFormatter
import android.os.Build
import android.util.Log
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.BeehiveWeather
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.ActivityBeehiveWeatherBinding
import com.ralrevo.app.utils.WindDirectionUtil

/**
 * 蜂箱气象信息查询界面
 */
class BeehiveWeatherActivity : BaseActivity() {

    // properties =====

    private val viewBinding by lazy { ActivityBeehiveWeatherBinding.inflate(layoutInflater) }

    /**
     * Both stay null when their extra is missing, which skips the matching apply block below.
     */
    private var beehiveWeather: BeehiveWeather? = null
    private var weather: Weather? = null

    // functions =====

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        super.initView()

    }

    override fun initData() {
        super.initData()

        // Android 13 起使用带类型参数的 getParcelableExtra
        val sdkInt = Build.VERSION.SDK_INT
        beehiveWeather = if (sdkInt >= 33) intent.getParcelableExtra("beehiveWeather", BeehiveWeather::class.java)
        else intent.getParcelableExtra<BeehiveWeather>("beehiveWeather")
        weather = if (sdkInt >= 33) intent.getParcelableExtra("weather", Weather::class.java)
        else intent.getParcelableExtra<Weather>("weather")

        // Logs both objects at error level under TAG, including null when an extra is absent.
        Log.e(TAG, "beehiveWeather: $beehiveWeather")
        Log.e(TAG, "weather: $weather")

        beehiveWeather?.apply {
            // The unit is appended even when the value is missing; for example, a null ambientTemp
            // shows "N/A℃".
            viewBinding.ambientTempSuperTextView.setRightString("${this.ambientTemp ?: "N/A"}℃")// 环境温度
            viewBinding.totalRadiationSuperTextView.setRightString("${this.totalRadiation ?: "N/A"}W/㎡")// 辐射总量
            viewBinding.windSpeedSuperTextView.setRightString("${this.windSpeed ?: "N/A"}m/s")// 风速

            viewBinding.backplateTempSuperTextView.setRightString("${this.backplaneTemp1 ?: "N/A"}℃")// 背板温度(℃)
            viewBinding.dewPointSuperTextView.setRightString("${this.dewPointTemp ?: "N/A"}℃")// 露点温度(℃)
            viewBinding.ambientHumiditySuperTextView.setRightString("${this.ambientMoisture ?: "N/A"}%RH")// 环境湿度
            // The text comes from WindDirectionUtil using this activity as the context, given the
            // raw windDirection.
            viewBinding.windDirectionSuperTextView.setRightString(WindDirectionUtil.getWindDirectionText(this@BeehiveWeatherActivity, this.windDirection))// 风向
            // The sample time is formatted with DateFormatter only when present, otherwise "--" is
            // shown.
            viewBinding.transTimeSuperTextView.setRightString(this.transTime?.let {
                DateFormatter.format(
                    it
                )
            } ?: "--")// 采样时间
        }
        weather?.apply {
            viewBinding.cloudCoverSuperTextView.setRightString("${this.cloudCover ?: "N/A"}%")// 云层覆盖
            // Sunrise and sunset are passed through as they are, with no placeholder for a missing
            // value.
            viewBinding.sunriseSuperTextView.setRightString(this.sunrise)// 日出时间
            viewBinding.sunsetSuperTextView.setRightString(this.sunset)// 日落时间
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)
    }

    // static block =====

    companion object {
        private const val TAG = "BeehiveWeatherActivity"
    }
}
