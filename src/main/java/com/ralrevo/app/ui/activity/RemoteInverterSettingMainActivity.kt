/*
 * Hosts the remote inverter settings menu and shows a live power-flow diagram for one device at
 * one station. The device and station IDs and a serialized inverter status come from the launching
 * intent, and the screen closes when either ID is blank. At setup the screen sends a read request
 * to the device and keeps the settings entries dimmed and disabled; once the device confirms, a
 * five-second wait follows before the entries are enabled. Between onStart and onStop a coroutine
 * stored in powerRefreshJob reloads the station's daily energy data every 60 seconds and redraws
 * the diagram.
 */
package com.ralrevo.app.ui.activity

import android.view.View
import dateutil.DateFormatter
import format.NumberFormatter
import org.jetbrains.anko.internals.AnkoInternals
import units.UnitFormatter
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.InverterStatus
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.databinding.ActivityRemoteInverterSettingMainBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.IntentDataHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

class RemoteInverterSettingMainActivity : BaseActivity() {

    companion object {
        const val EXTRA_DEVICE_ID = "deviceId"
        const val EXTRA_STATION_ID = "stationId"
        const val EXTRA_INVERTER_STATUS = "inverterStatus"
    }

    private val binding by lazy { ActivityRemoteInverterSettingMainBinding.inflate(layoutInflater) }

    /**
     * A missing extra turns into a blank ID, which both initView and startPowerRefresh treat as a
     * reason to stop.
     */
    private val deviceId by lazy { intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty() }

    private val stationId by lazy { intent.getStringExtra(EXTRA_STATION_ID).orEmpty() }

    /**
     * Null when the extra is absent or IntentDataHelper returns nothing; the device info entry
     * then does nothing when tapped.
     */
    private val inverterStatus: InverterStatus? by lazy {
        IntentDataHelper.getData<InverterStatus>(intent.getStringExtra(EXTRA_INVERTER_STATUS).orEmpty())
    }

    /**
     * Non-null only while a polling loop may be running; onStop clears it so the next onStart can
     * launch a fresh loop.
     */
    private var powerRefreshJob: Job? = null

    override fun bindView() {
        setContentView(binding.root)
    }

    override fun initData() {
        super.initData()
        refreshConfiguration()
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.setSubTitle(deviceId)
            .setLeftClickListener { finish() }
            .setTypeface(pingfangMedium)

        binding.systemWorkModeItem.setOnClickListener { open<RemoteQbsSystemWorkModeActivity>() }
        binding.gridSettingItem.setOnClickListener { open<RemoteQbsGridSettingActivity>() }
        binding.generatorSettingItem.setOnClickListener { open<RemoteQbsGenPortUseActivity>() }
        binding.batterySettingItem.setOnClickListener { open<RemoteQbsBatterySettingActivity>() }
        binding.advancedSettingItem.setOnClickListener {
            open<RemoteQbsAdvancedFunctionActivity>()
        }
        binding.deviceInfoItem.setOnClickListener {
            // With no inverter status there is nothing to hand to the info page, so the tap is
            // ignored.
            val status = inverterStatus ?: return@setOnClickListener
            AnkoInternals.internalStartActivity(
                this,
                RemoteQbsDeviceInfoActivity::class.java,
                arrayOf(
                    EXTRA_DEVICE_ID to deviceId,
                    EXTRA_INVERTER_STATUS to IntentDataHelper.putData(status)
                )
            )
        }
    }

    override fun initView() {
        super.initView()
        changeStatusBarBackground(R.color.homePageBg)
        // Both IDs are needed for the device read and the power query, so the screen closes
        // instead of showing an empty menu.
        if (stationId.isBlank() || deviceId.isBlank()) {
            finish()
            return
        }

        binding.powerFlow.ratePowerTextView.text =
            NumberFormatter.formatDecimal(inverterStatus?.peakPower, "", 3, "kW")
        // Entries stay disabled until refreshConfiguration sees a successful read and its delay
        // has passed.
        setItemsEnabled(false)
    }

    override fun onStart() {
        super.onStart()
        startPowerRefresh()
    }

    override fun onStop() {
        // Cancelling here stops polling while the screen is not visible; setting the field to null
        // lets startPowerRefresh start again on the next onStart.
        powerRefreshJob?.cancel()
        powerRefreshJob = null
        super.onStop()
    }

    /**
     * 跳转到子设置页面，并携带设备 ID。
     */
    private inline fun <reified T : BaseActivity> open() {
        AnkoInternals.internalStartActivity(this, T::class.java, arrayOf(EXTRA_DEVICE_ID to deviceId))
    }

    /**
     * 下发读取请求，成功后等待 5 秒再恢复各设置项的交互。
     */
    private fun refreshConfiguration() {
        // Each failure path below calls hideLoading before passing the error to the base
        // subscriber, so the dialog never stays open after a failed request.
        showLoading(15_000L, getString(2131952513))
        AppRequest
            .getInstance()
            .service
            .readInverterLcdInfo(listOf(deviceId))
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<Boolean>(this@RemoteInverterSettingMainActivity, false) {
                override fun onHandleError(s: String?) {
                    hideLoading()
                    super.onHandleError(s)
                }

                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }

                override fun onHandleSuccess(b: Boolean?) {
                    // A null result counts as a failure just like false and leaves the entries
                    // disabled.
                    if (b != true) {
                        hideLoading()
                        xToasts(R.string.cmd_fail, 0)
                        return
                    }
                    hideLoading()
                    // The second dialog gets a 7000 ms argument but is closed by the coroutine
                    // after 5000 ms.
                    showLoading(7_000L, getString(R.string.loading_wait))
                    scope.launch {
                        delay(5_000.milliseconds)
                        hideLoading()
                        setItemsEnabled(true)
                    }
                }
            })
    }

    private fun setItemsEnabled(enabled: Boolean) {
        val items = listOf(
            binding.systemWorkModeItem,
            binding.gridSettingItem,
            binding.generatorSettingItem,
            binding.batterySettingItem,
            binding.advancedSettingItem,
            binding.deviceInfoItem
        )
        items.forEach {
            it.isEnabled = enabled
            // Disabled entries are drawn at 55% opacity so their locked state is visible.
            it.alpha = if (enabled) 1f else 0.55f
        }
    }

    /**
     * 实时功率取自站点日能量接口返回的最新数据，并渲染到功率流图上。
     */
    private fun loadRealtimePower() {
        AppRequest.getInstance().service.getStationDailyEnergy(stationId, deviceId)
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<StationDailyEnergy>(this@RemoteInverterSettingMainActivity, false) {
                override fun onHandleSuccess(stationDailyEnergy: StationDailyEnergy?) {
                    // A null payload leaves the diagram showing its previous values.
                    stationDailyEnergy?.let {
                        showRealtimePower(it)
                    }
                }
            })
    }

    private fun showRealtimePower(stationDailyEnergy: StationDailyEnergy) {
        binding.powerFlow.timeTextView.text =
            stationDailyEnergy.modifyInvPowerLocTime?.let { DateFormatter.format(it) }.orEmpty()
        // 光伏
        binding.powerFlow.pvPowerTextView.text = stationDailyEnergy.invPvPower
            ?.let { UnitFormatter.formatValue(it.absoluteValue, "kW") }.orEmpty()
        // The PV arrow always gets a non-negative value, so its direction never depends on the
        // sign of the reading.
        binding.powerFlow.pvPowerLineArrowView.setMoveDirection(
            stationDailyEnergy.invPvPower?.absoluteValue ?: 0.0
        )
        // 电网
        binding.powerFlow.gridPowerTextView.text = stationDailyEnergy.invSgccPower
            ?.let { UnitFormatter.formatValue(it.absoluteValue, "kW") }.orEmpty()
        // Grid and battery arrows get the signed reading, so the sign decides the direction of
        // flow; a missing value becomes 0.0.
        binding.powerFlow.gridPowerLineArrowView.setMoveDirection(
            stationDailyEnergy.invSgccPower ?: 0.0
        )
        // 电池
        binding.powerFlow.batterySocTextView.text =
            stationDailyEnergy.invBatterySoc?.let { (it * 100).roundToInt().toString() + "%" }.orEmpty()
        binding.powerFlow.batteryPowerTextView.text =
            stationDailyEnergy.invBatteryPower
                ?.let { UnitFormatter.formatValue(it.absoluteValue, "kW") }.orEmpty()
        binding.powerFlow.batteryPowerLineArrowView.setMoveDirection(
            stationDailyEnergy.invBatteryPower ?: 0.0
        )
        // 负载
        binding.powerFlow.loadPowerTextView.text = stationDailyEnergy.invLoadPower
            ?.let { UnitFormatter.formatValue(it.absoluteValue, "kW") }.orEmpty()
        // Load power is forced to be zero or negative, so its arrow always points the same way
        // whatever sign the reading has.
        binding.powerFlow.loadPowerLineArrowView.setMoveDirection(
            stationDailyEnergy.invLoadPower?.let { -it.absoluteValue } ?: 0.0
        )
        // 发电机
        val generatorPower = stationDailyEnergy.invGeneratorPower ?: 0.0
        // Both null and exactly 0.0 count as no generator; then the generator block and arrow are
        // hidden and the text is cleared. A reading of -1.2 shows the magnitude 1.2 with "kW" and
        // passes -1.2 to the arrow.
        val noEntry = generatorPower == 0.0
        binding.powerFlow.orangeLinearLayout.visibility = if (noEntry) View.GONE else View.VISIBLE
        binding.powerFlow.generatorPowerLineArrowView.visibility =
            if (!noEntry) View.VISIBLE else View.GONE
        binding.powerFlow.generatorPowerTextView.text =
            if (noEntry) "" else UnitFormatter.formatValue(generatorPower.absoluteValue, "kW")
        binding.powerFlow.generatorPowerLineArrowView.setMoveDirection(generatorPower)

    }


    /**
     * 每 60 秒轮询一次实时功率，已有任务运行时不重复启动。
     */
    private fun startPowerRefresh() {
        if (stationId.isBlank() || deviceId.isBlank()) {
            return
        }
        val activeJob = powerRefreshJob
        // This guard keeps repeated onStart calls from running two polling loops at the same time.
        if (activeJob != null && activeJob.isActive) {
            return
        }
        powerRefreshJob = scope.launch {
            while (isActive) {
                // The request is sent asynchronously and the loop does not wait for its answer, so
                // the 60-second interval is counted from when each request is sent. The first load
                // happens right away.
                loadRealtimePower()
                delay(60_000.milliseconds)
            }
        }
    }
}
