/*
 * Shows one power station's live status: a 2D/3D flow diagram, the weather and a daily power chart
 * for a chosen date. The hosting StationActivity supplies the Station, and its device flags
 * (hasQueenbee, hasSinengInverter, hasHornet, hasHyxiInverter, hasHoneybee) decide which labels,
 * chart and request variant are used. loadData starts the weather, daily-energy and chart loads,
 * and the date controls, inverter picker and auto-refresh timer later re-run those same loaders.
 * selectedDate and inverterId are shared state that every chart and energy request reads when it
 * is sent. The Rx subscribers receive this fragment and hold the result handling.
 */
package com.ralrevo.app.ui.fragment

import androidx.core.content.ContextCompat
import com.just.agentweb.core.AgentWeb
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationDailyEnergy
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.FragmentStationPowerBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.ui.activity.StationActivity
import com.ralrevo.app.utils.ChartInterface
import com.squareup.picasso.Picasso
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import dateutil.DateFormatter
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import com.github.florent37.viewtooltip.ViewTooltip

/**
 * Every request is keyed on station.id; when it is null, each listener and loader returns early
 * and sends nothing.
 */
class StationPowerFragment(private val station: Station = Station()) : BaseFragment() {

    companion object {
        private const val TAG = "StationPowerFragment"
    }

    /**
     * The host must be a StationActivity; the cast runs on first use and throws ClassCastException
     * for any other host.
     */
    private val mActivity by lazy {
        activity as StationActivity
    }

    lateinit var viewBinding: FragmentStationPowerBinding
    lateinit var mChartInterface: ChartInterface

    /**
     * Creating this reads viewBinding, so it must not be read before bindView; initView is the
     * first to touch it.
     */
    val agentWebChart: AgentWeb by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.powerChartFrameLayout)
    }

    val agentWebInverterChart: AgentWeb by lazy {
        ChartInterface.createAgentWeb(this, viewBinding.inverterPowerChartFrameLayout)
    }

    var weather: Weather? = null
    var stationDailyEnergy: StationDailyEnergy? = null

    private lateinit var selectedDate: String
    /**
     * Holds 3 while diagram3dLayout is shown and 2 while diagram2dLayout is shown.
     */
    private var diagram: Int = 3
    /**
     * Starts null and is changed only by onQueenbeeIdChaneged; it is read at send time by
     * loadPower and by all three inverter chart requests.
     */
    private var inverterId: String? = null
    /**
     * loadData sets this to 60 for Queenbee stations and 300 otherwise; the timer period is 1000
     * times this, e.g. 300 gives 300000 ms.
     */
    private var autoRefreshSecond: Int = 60
    private var timer: Timer? = null
    /**
     * A non-null tooltip field means that tooltip is open; each toggle and onHide sets it back to
     * null.
     */
    private var viewTooltip1: ViewTooltip? = null
    private var viewTooltip2: ViewTooltip? = null
    /**
     * Registered in initListener and removed in onDestroyView, so any scroll closes whichever
     * tooltips are open.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        hideTooltips()
    }

    override fun bindView(inflater: LayoutInflater, parent: ViewGroup?): View {
        viewBinding = FragmentStationPowerBinding.inflate(inflater, parent, false)
        return viewBinding.root
    }

    override fun initListener() {
        super.initListener()

        // Flips between the two diagrams; tooltips are closed only when returning to 3D, because
        // they are anchored to views in the 2D layout's flow.
        viewBinding.switchImageView.setOnClickListener {
            if (diagram == 3) {
                diagram = 2
                animateLayoutSwitch(viewBinding.diagram3dLayout, viewBinding.diagram2dLayout)
            } else {
                diagram = 3
                animateLayoutSwitch(viewBinding.diagram2dLayout, viewBinding.diagram3dLayout)
                hideTooltips()
            }
        }
        viewBinding.houseInverterImageView.setOnClickListener {
            diagram = 2
            animateLayoutSwitch(viewBinding.diagram3dLayout, viewBinding.diagram2dLayout)
        }
        // Merges both id lists, so the picker opens only when the total is above one, e.g. one
        // Queenbee id plus one Sineng id gives two and opens it.
        viewBinding.inverterImageView.setOnClickListener {
            if (station.hasQueenbee || station.hasSinengInverter) {
                val ids = mutableListOf<String>()
                station.inverterIds?.let { ids.addAll(it) }
                station.sinengInverterIds?.let { ids.addAll(it) }
                if (ids.size > 1) {
                    mActivity.selectInverter(ids, station.name ?: "Power Station")
                }
            }
        }

        // The picker starts at selectedDate and cannot go past now; the non-null assertion holds
        // because selectedDate is always produced by DateFormatter.formatDate or its day-step
        // helpers.
        viewBinding.datePickLinearLayout.setOnClickListener {
            CardDatePickerDialog.builder(mActivity)
                .setTitle(mActivity.getString(R.string.common_title_datepicker))
                .setDisplayType(mutableListOf(0, 1, 2))
                .showBackNow(false)
                .setDefaultTime(DateFormatter.parseDate(selectedDate)!!.time)
                .setMaxTime(Date().time)
                .setWrapSelectorWheel(false)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setTouchHideable(true)
                .setOnChoose(mActivity.getString(R.string.common_title_ok)) {
                    selectedDate = DateFormatter.formatDate(Date(it))
                    viewBinding.dateTextView.text = selectedDate
                    // Inverter-type stations use the inverter chart; a Honeybee-only station uses
                    // the station chart, the same split loadData uses for visibility.
                    if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet || station.hasHyxiInverter) {
                        chartInverterData()
                    } else if (station.hasHoneybee) {
                        chartData()
                    }
                }.setOnCancel(mActivity.getString(R.string.common_title_cancel)) {
                }.build()
                .show()
        }
        // Moves back one day and reloads the chart that matches the station type.
        viewBinding.prevImageButton.setOnClickListener {
            selectedDate = DateFormatter.previousDay(selectedDate)
            viewBinding.dateTextView.text = selectedDate
            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet || station.hasHyxiInverter) {
                chartInverterData()
            } else if (station.hasHoneybee) {
                chartData()
            }
        }
        // Moves forward one day and reloads the chart that matches the station type.
        viewBinding.nextImageButton.setOnClickListener {
            selectedDate = DateFormatter.nextDay(selectedDate)
            viewBinding.dateTextView.text = selectedDate
            if (station.hasQueenbee || station.hasSinengInverter || station.hasHornet || station.hasHyxiInverter) {
                chartInverterData()
            } else if (station.hasHoneybee) {
                chartData()
            }
        }
        // Turning the switch on runs the first refresh at once (delay 0) and then repeats on the
        // Timer's own thread; each loader hands its request to doAsync.
        viewBinding.refreshButton.setOnCheckedChangeListener { _, isChecked ->
            val sid = station.id ?: return@setOnCheckedChangeListener
            if (isChecked) {
                timer = Timer()
                timer!!.schedule(
                    object : TimerTask() {
                        override fun run() {
                            loadPower(sid)
                            chartInverterData()
                        }
                    }, 0, 1000 * autoRefreshSecond.toLong()
                )
            } else {
                // A cancelled Timer cannot be scheduled again, which is why turning the switch on
                // always builds a new one.
                timer?.cancel()
            }
        }

        // Only Sineng stations get this tooltip; a second tap closes it. Phase values come from
        // the last daily-energy result and show "--" until it arrives.
        viewBinding.sgccLinearLayout.setOnClickListener {
            if (station.hasSinengInverter) {
                if (viewTooltip1 != null) {
                    viewTooltip1!!.close()
                    viewTooltip1 = null
                    return@setOnClickListener
                }
                // onHide clears the field when the user taps the tooltip away, so the next tap on
                // the layout opens a fresh one.
                viewTooltip1 = ViewTooltip.on(it)
                    .color(ContextCompat.getColor(requireContext(), R.color.tooltip_bg))
                    .clickToHide(true)
                    .onHide { viewTooltip1 = null }
                    .autoHide(false, 0)
                    .position(ViewTooltip.Position.LEFT)
                    .text(
                        "R:${stationDailyEnergy?.invSgccRPower ?: "--"}kW<br/>" +
                                "S:${stationDailyEnergy?.invSgccSPower ?: "--"}kW<br/>" +
                                "T:${stationDailyEnergy?.invSgccTPower ?: "--"}kW"
                    )
                viewTooltip1!!.show()
            }
        }
        // For Sineng stations a tap toggles the load-phase tooltip; for any other station it flips
        // back to the 3D diagram.
        viewBinding.loadLinearLayout.setOnClickListener {
            if (station.hasSinengInverter) {
                if (viewTooltip2 != null) {
                    viewTooltip2!!.close()
                    viewTooltip2 = null
                    return@setOnClickListener
                }
                viewTooltip2 = ViewTooltip.on(it)
                    .color(ContextCompat.getColor(requireContext(), R.color.tooltip_bg))
                    .clickToHide(true)
                    .onHide { viewTooltip2 = null }
                    .autoHide(false, 0)
                    .position(ViewTooltip.Position.LEFT)
                    .text(
                        "R:${stationDailyEnergy?.invLoadRPower ?: "--"}kW<br/>" +
                                "S:${stationDailyEnergy?.invLoadSPower ?: "--"}kW<br/>" +
                                "T:${stationDailyEnergy?.invLoadTPower ?: "--"}kW"
                    )
                viewTooltip2!!.show()
            } else {
                diagram = 3
                animateLayoutSwitch(viewBinding.diagram2dLayout, viewBinding.diagram3dLayout)
                hideTooltips()
            }
        }
        viewBinding.root.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        // Each tap sends a fresh request, and WeatherSubscriber handles the result for this
        // fragment.
        viewBinding.weatherTextView.setOnClickListener {
            val sid = station.id ?: return@setOnClickListener
            // fetch current weather status from API
            doAsync {
                AppRequest.getInstance().service.getCurrentWeatherStatus(sid)
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .subscribe(WeatherSubscriber(this@StationPowerFragment, mActivity))
            }
        }
    }

    /**
     * One ChartInterface is exposed as "Android" to both web charts, so page script in either one
     * calls the same object. Reading the two AgentWeb properties here also creates them.
     */
    override fun initView() {
        super.initView()

        mChartInterface = ChartInterface()
        agentWebChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)
        agentWebInverterChart.jsInterfaceHolder.addJavaObject("Android", mChartInterface)

        // selectedDate must be set here, before any listener or loader reads it; it starts at
        // today's date.
        selectedDate = DateFormatter.formatDate(Date())
        viewBinding.dateTextView.text = selectedDate
    }

    /**
     * Called on first load and again after each inverter change. It resets the name label and
     * refresh interval before loading, then picks at most one chart to show.
     */
    override fun loadData() {
        super.loadData()

        if (station.hasQueenbee) {
            viewBinding.inverterNameTextView.text = getString(R.string.station_title_queenbee_name)
        } else if (station.hasHornet) {
            viewBinding.inverterNameTextView.text = getString(R.string.station_title_hornet_name)
        } else {
            viewBinding.inverterNameTextView.text = getString(R.string.station_title_inverter_name)
        }

        if (station.hasQueenbee) {
            viewBinding.refreshButton.text = "1min"
            autoRefreshSecond = 60
        } else {
            viewBinding.refreshButton.text = "5min"
            autoRefreshSecond = 300
        }

        // Labels and the refresh interval are still set for a station without an id; only the
        // loads are skipped.
        val sid = station.id ?: return

        // load weather
        scope.launch {
            val w = withContext(Dispatchers.IO) {
                loadCachedWeather()
            }
            w?.let { weather ->
                weather.let {
                    this@StationPowerFragment.weather = it
                }
                if (weather.tempMin != null && weather.tempMax != null) {
                    viewBinding.weatherTextView.setLeftString("${weather.tempMin}~${weather.tempMax}°c")
                } else {
                    weather.temp?.let {
                        viewBinding.weatherTextView.setLeftString("${it}°c")
                    }
                }
                weather.iconUrl?.let {
                    Picasso.get()
                        .load("https://api1.solar-station.example/${it}/png")
                        .into(viewBinding.weatherTextView.leftIconIV)
                }
            }
        }

        // load daily energy
        loadPower(sid)

        // inverter power chart
        if (station.hasQueenbee || station.hasSinengInverter
            || station.hasHornet || station.hasHyxiInverter
        ) {
            viewBinding.inverterPowerChartFrameLayout.visibility = View.VISIBLE
            scope.launch {
                withContext(Dispatchers.IO) {
                    chartInverterData()
                }
            }
        } else {
            viewBinding.inverterPowerChartFrameLayout.visibility = View.GONE
        }

        // station power chart
        if (station.hasHoneybee && !station.hasQueenbee && !station.hasSinengInverter
            && !station.hasHornet && !station.hasHyxiInverter
        ) {
            viewBinding.powerChartFrameLayout.visibility = View.VISIBLE
            scope.launch {
                withContext(Dispatchers.IO) {
                    chartData()
                }
            }
        } else {
            viewBinding.powerChartFrameLayout.visibility = View.GONE
        }
    }

    /**
     * Removes the listener while the view tree it was added to still exists.
     */
    override fun onDestroyView() {
        viewBinding.root.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    /**
     * Stops auto-refresh so the timer thread no longer fires requests for this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 停止刷新
        timer?.cancel()
    }

    /**
     * loadData first writes the label for the device type, so the label has to be set after it; a
     * null id falls back to the Queenbee name.
     */
    fun onQueenbeeIdChaneged(inverterId: String?) {
        this.inverterId = inverterId
        loadData()
        viewBinding.inverterNameTextView.text =
            inverterId ?: getString(R.string.station_title_queenbee_name)
    }

    /**
     * Two-phase flip: the old view turns to 90° (edge-on) over 300 ms, then the views swap
     * visibility and the new view turns from -90° to 0° over another 300 ms, 600 ms in all.
     */
    private fun animateLayoutSwitch(hideView: View, showView: View) {
        hideView.animate()
            .rotationY(90f)
            .scaleX(0.9f)
            .setDuration(300)
            .withEndAction {
                hideView.visibility = View.GONE
                showView.visibility = View.VISIBLE
                showView.rotationY = -90f
                showView.animate()
                    .rotationY(0f)
                    .scaleX(1f)
                    .setDuration(300)
                    .start()
            }
            .start()
    }

    /**
     * Closes both tooltips and clears their fields so the next tap opens a new one instead of
     * closing.
     */
    private fun hideTooltips() {
        viewTooltip1?.let {
            it.close()
            viewTooltip1 = null
        }
        viewTooltip2?.let {
            it.close()
            viewTooltip2 = null
        }
    }

    /**
     * Requests the station power line for selectedDate and passes the result to
     * PowerChartSubscriber.
     */
    fun chartData() {
        doAsync {
            val sid = station.id ?: return@doAsync
            AppRequest.getInstance().service.getPowerLineData(sid, selectedDate)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(PowerChartSubscriber(this, this@StationPowerFragment, mActivity))
        }
    }

    /**
     * Chooses the request variant in priority order: Queenbee or Hornet, then Sineng, then Hyxi.
     * Only the Queenbee/Hornet variant passes the extra true argument. A station with none of
     * these flags sends nothing.
     */
    fun chartInverterData() {
        doAsync {
            val sid = station.id ?: return@doAsync
            if (station.hasQueenbee || station.hasHornet) {
                AppRequest.getInstance().service.getInverterPowerLineData(
                    sid,
                    inverterId,
                    selectedDate,
                    true
                )
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .subscribe(InverterChartSubscriber(this, this@StationPowerFragment, mActivity))
            } else if (station.hasSinengInverter) {
                AppRequest.getInstance().service.getSinengInverterPowerLineData(
                    sid,
                    inverterId,
                    selectedDate
                )
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .subscribe(InverterChartSubscriber2(this, this@StationPowerFragment, mActivity))
            } else if (station.hasHyxiInverter) {
                AppRequest.getInstance().service.getHyxiInverterPowerLineData(
                    sid,
                    inverterId,
                    selectedDate
                )
                    .compose(ServiceRxSchedulers.compose(mActivity, false))
                    .subscribe(InverterChartSubscriber2(this, this@StationPowerFragment, mActivity))
            }
        }
    }

    /**
     * Takes the id from its caller and reads inverterId when the request is sent;
     * LoadPowerSubscriber receives the daily energy that the tooltips later read.
     */
    fun loadPower(sid: String) {
        doAsync {
            AppRequest.getInstance().service.getStationDailyEnergy(sid, inverterId)
                .compose(ServiceRxSchedulers.compose(mActivity, false))
                .subscribe(LoadPowerSubscriber(this@StationPowerFragment, this, mActivity))
        }
    }
}
