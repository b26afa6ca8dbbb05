/*
 * Shows one solar station's panels, inverters and obstacles on a canvas for a single day, with a
 * 288-step slider (one step per five minutes) that replays per-device readings slot by slot. A
 * layout is fetched per station and date and cached in memory. formatPhysicsData (site
 * coordinates) or formatLogicData (inverter and group rows) then turns it into the maps of
 * CanvasImage items that solarLayout.draw renders. Per-slot readings come from the local database
 * or the network and fill honeybeeData, the chart above the slider and the current-slot list,
 * while groupCalPowerBoost computes boost totals and stores slots and totals. The date, time,
 * slider, sun and tab controls all end in redraws that read the same shared fields, so one of the
 * format functions must have rebuilt those fields before draw runs.
 */
package com.ralrevo.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loper7.date_time_picker.DateTimeConfig
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.squareup.picasso.Picasso
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.CanvasImage
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.HoneybeeData
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.LocalResource
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.FragmentStationLayoutBinding
import com.ralrevo.app.db.AppDatabase
import com.ralrevo.app.db.DatabaseProvider
import com.ralrevo.app.model.GneEnergyBoostData
import com.ralrevo.app.model.GneLayoutData
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.BaseObserver
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.ui.activity.LayoutBackgroundActivity
import com.ralrevo.app.ui.activity.SearchActivity
import com.ralrevo.app.utils.BoostUtil
import com.ralrevo.app.utils.DeviceUtil
import com.ralrevo.app.utils.IntentDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import format.NumberFormatter
import units.UnitFormatter
import com.xuexiang.xui.adapter.simple.AdapterItem
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup
import app.util.StringUtils
import dateutil.DateFormatter
import util.CollectionUtils
import com.xuexiang.xui.utils.DensityUtils
import com.kaopiz.kprogresshud.KProgressHUD
import java.io.File
import java.lang.reflect.Type
import java.util.Date
import java.util.stream.Collectors
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The station is fixed at construction. Its id, time zone, bifacial flag and background picture
 * name feed every request and draw. Each network or database load in this class is guarded by
 * station.id, so with a null id nothing is fetched.
 */
class StationLayoutFragment(private val station: Station = Station()) : BaseFragment() {

    lateinit var viewBinding: FragmentStationLayoutBinding
    /**
     * Several background paths share this one dialog, and each posts its show and dismiss calls to
     * the UI thread.
     */
    val mLoadingDialog by lazy { KProgressHUD.create(requireContext()).setDimAmount(0.4f).setCornerRadius(8f) }
    private val mActivity by lazy { activity as BaseActivity }
    /**
     * Today's date in the station time zone, set in initView. Comparing it with the date button
     * text tells whether the chosen day is today, which changes the slider limit, the network end
     * time and the refresh rules. Because it is lateinit, reading it before initView assigns it
     * throws.
     */
    private lateinit var currentDate: String
    /**
     * Highest slider step the user may reach. It starts at 24*60/5 = 288. initView sets it to the
     * current time's index, readLayout to the index of 23:55 for a past transfer day, and
     * drawLayoutWithHoneybeeDatas to the last loaded slot (size − 1). Both onProgressChanged and
     * the sun drag clamp to it.
     */
    private var seekbarMaxDrayValue = 24 * 60 / 5
    var weather: Weather? = null
    /**
     * The outer list holds one entry per five-minute slot, in order. Each inner list holds one
     * HoneybeeData per device. Slider progress indexes the outer list, capped at its last entry.
     */
    var honeybeeData: List<List<HoneybeeData>> = ArrayList()
    private lateinit var localResourceList: MutableList<CanvasImage>
    /**
     * Maps an inverter id to the groups wired to it, while groupPanelsMap maps a group id to its
     * panel labels. Both are written by whichever format function ran last. They are keyed by id,
     * so a rebuild overwrites entries rather than clearing the maps.
     */
    private val inverterGroupsMap = mutableMapOf<Int, List<Group>>()
    private val groupPanelsMap = mutableMapOf<Int, List<String>>()
    /**
     * Each format call replaces both maps with new linked maps, so insertion order follows the
     * layout lists. Being lateinit, they throw if read before a format function has run.
     */
    private lateinit var inverterMap: MutableMap<Int, CanvasImage>
    private lateinit var pVpanelMap: MutableMap<String, CanvasImage>
    /**
     * Passed to draw from the search result and from drawLayoutWithHoneybeeDatas, which sets it
     * back to false after drawing.
     */
    private var restorLocation = false
    /**
     * Position of the entry chosen in the parameter popup. The same number selects different
     * readings for bifacial and single-sided stations; see drawSeekChart.
     */
    private var typeLayout = 0
    /**
     * Device readings for the slot the slider is on. drawLayoutWithHoneybeeDatas empties it when
     * honeybeeData is empty.
     */
    private var current5IndexDatas: List<HoneybeeData> = emptyList()
    private var layoutWidth = 0f
    private var layoutHeight = 0f
    /**
     * Scale from drawable and site units to pixels. The format functions compute it and it is
     * passed to every draw.
     */
    private var ratio = 1f
    /**
     * The day's energy from the layout, 0.0 when absent. The boost rate divides by it only after
     * the 1000 × dailyEnergy check passes, so a zero value never reaches the division with a
     * positive boost.
     */
    private var dailyEnergy = 0.0
    /**
     * When true, the in-memory layout map and the stored slot rows may be reused.
     * getHoneybeeLayoutData sets it back to true before each network load.
     */
    private var useCache = true
    private lateinit var mMenuPopup: XUISimplePopup
    /**
     * One "mac|location" entry per panel, rebuilt by readLayout and handed to SearchActivity as
     * the search list.
     */
    private val spinnerPVPanelList = mutableListOf<String>()
    /**
     * Text returned by the search screen. Empty means no panel is singled out in draw.
     */
    private var selectedPVPanel = ""
    /**
     * Layouts already fetched, keyed by "stationId:date".
     */
    val stationLayoutMap = mutableMapOf<String, StationLayout>()
    private var mapLayout = 0 // 0 物理(默认)   1 逻辑
    /**
     * Raw screen X of the last sun drag position that was accepted.
     */
    private var prevX = 0f
    /**
     * Radius of the sun's semicircular path: half the layout width minus half the sun icon width,
     * set in loadData.
     */
    private var sunRunRadius = 0f
    val gson = Gson()
    /**
     * Runtime generic type that lets Gson parse a stored JSON array into ArrayList<HoneybeeData>.
     */
    private val listType: Type = object : TypeToken<ArrayList<HoneybeeData>>() {}.type
    /**
     * Labels for the time picker covering 24 hours in 5-minute steps, built on first use.
     */
    private val timeOption by lazy {
        DateFormatter.timeOptions(24, 5)
    }

    val database: AppDatabase by lazy {
        DatabaseProvider.getDatabase(requireContext().applicationContext)
    }

    /**
     * Read once on first use and kept, so it holds the width the sun icon had at that moment.
     */
    private val sunImageWidth by lazy {
        viewBinding.sunImageView.width
    }

    private var pVpanels = listOf<PVpanel>()
    private var inverters = listOf<Inverter>()
    private var groups = listOf<Group>()
    private var modules = listOf<PVModuleType>()
    private var localResources = listOf<LocalResource>()
    /**
     * Largest module rating among the layout's module types, never below 250. It is passed to
     * draw.
     */
    private var maxModulepower = 250

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The weather is shown only when the IO block yields a value. The layout is fetched with an
     * empty callback, so this first load only fills the fields; loadLayoutData is reached from
     * loadData when today's date is shown.
     */
    override fun initData() {
        super.initData()
        if (station.id != null) {
            scope.launch {
                val cachedWeather = withContext(Dispatchers.IO) {
                    null as Weather?
                }
                cachedWeather?.let {
                    showWeather(it)
                }
            }
        }
        doAsync {
            getStationLayout { }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.weatherLinearLayout.setOnClickListener {
            // Asks for weather at the exact moment shown: the date text, a space, the HH:mm time
            // text and ":00" seconds.
            station.id?.let { id ->
                val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
                doAsync {
                    AppRequest.getInstance().service.getStationWeatherData(id, pTime).compose(ServiceRxSchedulers.compose(mActivity)).subscribe(BeehiveWeatherSubscriber(this@StationLayoutFragment, mActivity))
                }
            }
        }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Position 0 is the site view and 1 the wiring view, matching the tab order in
            // initView. Each case rebuilds the item maps for its view before drawing the current
            // slot. The wiring view passes an empty resource list, so no obstacles appear there.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mapLayout = tab?.position ?: 0
                when (mapLayout) {
                    1 -> {
                        formatLogicData(pVpanels, inverters, groups)
                        val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
                        viewBinding.solarLayout.draw(pVpanelMap, inverterMap, arrayListOf(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, true, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)
                    }
                    0 -> {
                        formatPhysicsData(pVpanels, inverters, localResources)
                        val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
                        viewBinding.solarLayout.draw(pVpanelMap, inverterMap, localResourceList, inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, true, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        viewBinding.typeButton.setOnClickListener {
            // The popup is built in initView, which must have run before this click.
            mMenuPopup.showDown(it)
        }
        viewBinding.dateButton.setOnClickListener {
            // The picker opens on the shown date and stops at today in the station's time zone.
            // Choosing the same date does nothing. Otherwise the label changes first, because
            // getStationLayout, getWeather's caller and the later loads read the date from the
            // button. The old date is passed along so a failed fetch can put it back, and
            // loadLayoutData runs only after the layout arrives.
            val dateStr = viewBinding.dateButton.text.toString()
            CardDatePickerDialog
                .builder(mActivity)
                .setTitle(mActivity.getString(R.string.select_date))
                .setDisplayType(arrayListOf(DateTimeConfig.YEAR, DateTimeConfig.MONTH, DateTimeConfig.DAY))
                .showBackNow(false)
                .setDefaultTime(DateFormatter.parseDate(dateStr)!!.time)
                .setMaxTime(newDate().time)
                .setWrapSelectorWheel(false)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setTouchHideable(true)
                .setOnChoose(mActivity.getString(R.string.confirm)) {
                    val newDate = DateFormatter.formatDate(Date(it))
                    if (dateStr != newDate) {
                        val olddate = viewBinding.dateButton.text.toString()
                        viewBinding.dateButton.text = newDate
                        getWeather(newDate)
                        // 加载数据
                        getStationLayout(olddate) { loadLayoutData() }
                    }
                }
                .setOnCancel(mActivity.getString(R.string.cancel)) {}
                .build()
                .show()
        }

        viewBinding.timeButton.setOnClickListener {
            // The choice only moves the slider; onProgressChanged then rewrites the label, moves
            // the sun and redraws. A time past the allowed maximum is clamped there by
            // onProgressChanged, which also resets the label to that maximum.
            val beforeTime = viewBinding.timeButton.text.toString()
            val selIndex = timeOption.indexOf(beforeTime)
            OptionsPickerBuilder(requireContext()) { _, options1, _, _ ->
                val time = timeOption[options1]
                if (time != null) {
                    viewBinding.timeButton.text = time
                    val progress = DateFormatter.timeToIndex(time)
                    viewBinding.seekBar.progress = progress
                }
                false
            }.setTitleText(getString(R.string.select_time)).setSelectOptions(selIndex).setSubmitText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).build<String>().run {
                setPicker(timeOption)
                show()
            }
        }

        viewBinding.minus5Button.setOnClickListener {
            minus5m()
        }

        viewBinding.plus5Button.setOnClickListener {
            plus5m()
        }

        // 连续点
        listenerLongClickMinus()
        // Holding either button repeats its 5-minute step every 50 ms until the touch ends.
        listenerLongClickPlus()

        // Every path that changes the slot (buttons, picker, sun drag, data loads) ends here by
        // setting progress, so this is the one place that syncs the time label, sun, power bar and
        // canvas.
        viewBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Setting progress here calls this listener again with the clamped value, and that
                // nested call does the full update, so returning is enough.
                if (progress > seekbarMaxDrayValue) {
                    seekBar.progress = seekbarMaxDrayValue
                    return
                }
                viewBinding.timeButton.text = DateFormatter.indexToTime(progress)


                // sun view
                val left = progress / 288f * (sunRunRadius * 2) // viewWidth - sunImageWidth

                // The sun rides a semicircle of radius r: x = progress/288 × 2r and y = r − √(r² −
                // (x − r)²). At progress 0, x = 0 and y = r (edge of the arc); at 144, x = r and y
                // = 0 (the top).
                viewBinding.sunImageView.x = left
                //y = √(r²-x²)
                var top = sqrt(sunRunRadius.pow(2) - (left - sunRunRadius).pow(2))
                top -= sunRunRadius
                viewBinding.sunImageView.y = -top

                // Progress beyond the loaded slots falls back to the last slot.
                if (honeybeeData.isNotEmpty()) {
                    current5IndexDatas = honeybeeData[min(progress, honeybeeData.size - 1)]
                }

                val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
                // The power bar and the canvas both read current5IndexDatas, which has just been
                // updated.
                reloadProgressView()
                viewBinding.solarLayout.draw(pVpanelMap, inverterMap, getLocalResourceList(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, false, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        // Installs the touch handling once; the sun then drives the slider rather than drawing
        // anything itself.
        dragSun()

        // The search screen gets the "mac|location" list and answers through requestDataLauncher
        // with result code 101.
        viewBinding.searchBoxLinearLayout.setOnClickListener {

            val intent = Intent(mActivity, SearchActivity::class.java)
            intent.putExtra("searchListKey", IntentDataHelper.putData(spinnerPVPanelList))
            intent.putExtra("hint", getString(R.string.search_panel_with_sn_label))
            requestDataLauncher.launch(intent)
        }
        viewBinding.switchLayout.setOnClickListener {
            // The background screen gets the station and answers with result code 102 carrying the
            // updated station.
            val intent = Intent(mActivity, LayoutBackgroundActivity::class.java)
            intent.putExtra("stationKey", IntentDataHelper.putData(station))
            requestDataLauncher.launch(intent)
        }
    }

    /**
     *滑动太阳板块
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun dragSun() {
        // Down records the start X. Move shifts the sun along the same arc the slider uses and
        // writes the matching progress into the slider. Other actions are not consumed.
        viewBinding.sunImageView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    prevX = event.rawX
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val touchX = event.rawX
                    val diffX = touchX - prevX

                    // Moves smaller than one slot width are ignored and prevX is left alone, so
                    // small moves build up until they span a slot. On a 1080 px layout a slot is
                    // 1080 / 288 = 3.75 px.
                    if (abs(diffX) >= layoutWidth / 288f) {
                        val left = v.x + diffX
                        // Inverse of the slider formula: a left of r on the arc gives 144, and a
                        // left of 2r gives 288.
                        val progress = (left / (2f * sunRunRadius) * 288f).toInt()

                        // y = √(r²-x²)
                        var top = sqrt(sunRunRadius.pow(2) - (left - sunRunRadius).pow(2))
                        top -= sunRunRadius

                        // Outside 0..2r, r² − (left − r)² is negative, √ gives NaN and the
                        // comparison fails, so the sun cannot leave the arc. Moves past the
                        // allowed slot are rejected too. Setting progress runs onProgressChanged,
                        // which places the sun again and redraws.
                        if (-top <= sunRunRadius && progress <= seekbarMaxDrayValue) {
                            v.x = left
                            v.y = -top
                            prevX = touchX
                            // change slider bar
                            viewBinding.seekBar.progress = progress
                        }
                    }

                    true
                }

                else -> {
                    false
                }
            }


        }
    }

    private fun reloadProgressView() {
        // Uses the first device's powerPercentage, capped at 1 and shown as a percentage with two
        // decimals: 0.8734 gives 87.34, and 1.2 gives 100.0. With no readings or a null value, the
        // bar keeps its old state.
        if (current5IndexDatas.isNotEmpty()) {
            val powerPercentage = current5IndexDatas[0].powerPercentage
            if (powerPercentage != null) {
                val percentage = powerPercentage.toFloat()
                val progress = NumberFormatter.round((if (percentage > 1f) 1f else percentage) * 100f, 2)

                viewBinding.powerPretProgressBar.progress = progress.toInt()
                viewBinding.powerPretProgressTextView.text = "$progress%"
            }
        }

    }

    /**
     *获取电站布局
     */
    private fun getStationLayout(olddate: String? = null, a: () -> Unit) {
        // The date is read on the calling thread, so the cache key and request match the date at
        // call time. A cache hit or a fetch both end in readLayout with the callback a. On failure
        // the date button goes back to olddate, when given, and a is not called.
        val searchDate = viewBinding.dateButton.text.toString()
        station.id?.let { id ->
            doAsync {
                uiThread {
                    mLoadingDialog.show()
                }
                val key = "$id:$searchDate"
                if (stationLayoutMap.containsKey(key) && useCache) {
                    uiThread {
                        mLoadingDialog.dismiss()
                    }
                    stationLayoutMap[key]?.let {
                        readLayout(it, a)
                    }
                } else {
                    if (!useCache) {
                        // Removes stored slot rows for this station and date, so a reload cannot
                        // reuse them once caching is off.
                        database.layoutDataDao().removeByStationIdAndSearchDate(id, searchDate)
                    }
                    AppRequest.getInstance().service.getStationLayoutByStationId(id, searchDate).compose(ServiceRxSchedulers.compose(mActivity, false)).subscribe(object : BaseObserver<StationLayout>(mActivity) {
                        override fun onSuccess(t: StationLayout?) {
                            uiThread {
                                mLoadingDialog.dismiss()
                            }
                            t?.let {
                                // Only a non-null reply is cached; a null success leaves the
                                // loading dialog dismissed and calls nothing.
                                stationLayoutMap[key] = it
                                readLayout(it, a)
                            }
                        }

                        override fun onFail(errorCode: Int, message: String?) {
                            uiThread {
                                mLoadingDialog.dismiss()
                                olddate?.let { date ->
                                    viewBinding.dateButton.text = date
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Copies a fetched layout into the fields the format functions read. If the panel or inverter
     * list is empty, it returns right after setting dailyEnergy, which leaves the old panels,
     * inverters and search list in place and never calls a. Groups, resources and module types are
     * replaced only when present.
     */
    fun readLayout(layout: StationLayout, a: () -> Unit) {
        // 日发电量
        this.dailyEnergy = layout.dailyEnergy?.toDouble() ?: 0.0
        if (CollectionUtils.isEmpty(layout.pvpanels) || CollectionUtils.isEmpty(layout.inverters)) {
            return
        }
        pVpanels = layout.pvpanels!!
        inverters = layout.inverters!!

        layout.groups?.run {
            groups = this
        }
        layout.assist?.localResources?.run {
            localResources = this
        }
        layout.pvmoduletypes?.run {
            modules = this
        }
        // When the last transfer is on a day other than today, the view jumps to that day at 23:55
        // and caps the slider at that slot, so it opens at the end of the last day with data.
        layout.lastTransTime?.run {
            val time = DateFormatter.formatDate(this)
            if (time != currentDate) {
                viewBinding.dateButton.text = time
                viewBinding.timeButton.text = "23:55"

                seekbarMaxDrayValue = DateFormatter.timeToIndex(viewBinding.timeButton.text.toString())
                viewBinding.seekBar.progress = seekbarMaxDrayValue
            }
        }

        maxModulepower = getMaxModulepower(layout.pvmoduletypes)
        // a runs before the search list is rebuilt, so anything it starts still sees the previous
        // list.
        a()
        // search list
        val pVPanelList = pVpanels.map { "${it.honeybeeMac}|${it.location}" }
        spinnerPVPanelList.clear()
        spinnerPVPanelList.addAll(pVPanelList)
    }


    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. Code 101 returns a search text under "queryText"; a
     * missing intent clears the selection. Code 102 returns a serialized station whose picname
     * replaces this station's and is loaded as the background.
     */
    private val requestDataLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 101) {
            result.data?.run {
                selectedPVPanel = getStringExtra("queryText") ?: ""
            } ?: run {
                selectedPVPanel = ""
            }

            // An empty result restores the hint text and draw highlights nothing.
            if (!StringUtils.isNotEmpty(selectedPVPanel)) {
                viewBinding.searchTextView.text = getString(R.string.search_panel_with_sn_label)
            } else {
                viewBinding.searchTextView.text = selectedPVPanel
            }


            val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
            viewBinding.solarLayout.draw(pVpanelMap, inverterMap, getLocalResourceList(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, restorLocation, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)

        } else if (result.resultCode == 102) {
            result.data?.run {

                val stationKey = getStringExtra("stationKey")
                stationKey?.run {
                    val temp = IntentDataHelper.getData(this) as Station?
                    if (temp != null) {
                        station.picname = temp.picname
                        loadBackground(station.picname)
                    }
                }

            }
        }

    }

    /**
     * Rebuilds the item maps for the current tab, then loads the slot readings. For more than 500
     * panels with the slider limit past step 120 (10:00 on the 5-minute scale), it first draws the
     * bare layout with whatever current5IndexDatas holds, so panels show before the slow data load
     * ends.
     */
    fun loadLayoutData() {
        if (mapLayout == 0) {
            formatPhysicsData(pVpanels, inverters, localResources)
        } else {
            formatLogicData(pVpanels, inverters, groups)
        }

        // 大于500个组件，先画面板，再读取数据

        if (pVpanels.size > MAX_PV_PANEL_NUM && seekbarMaxDrayValue > 120) {
            val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"
            doAsync {
                viewBinding.solarLayout.draw(pVpanelMap, inverterMap, getLocalResourceList(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, false, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)
            }
        }

        getHoneybeeLayoutData()
    }

    /**
     * Obstacles are only drawn in the site view, tab 0.
     */
    private fun getLocalResourceList(): List<CanvasImage> {
        if (mapLayout == 0) {
            return localResourceList
        }
        return arrayListOf()
    }

    /**
     *获取蜜蜂分钟级数据
     */
    private fun getHoneybeeLayoutData(isLoadingSearchBefore: Boolean = true) {

        // Runs off the main thread and reads the date label once at the start. On the first pass,
        // stored slots are read and drawn at once if any exist. A network pass then follows when
        // the day is today and the last stored slot is not the current slot, or when a past day
        // has a count other than 288. Otherwise, and on the second pass, slots are requested up to
        // 23:55 for a past day or up to the current slot for today.
        doAsync {
            station.id?.let { id ->
                val searchDate = viewBinding.dateButton.text.toString()
                val currentValidTimeStr = DateFormatter.formatTime(DateFormatter.floorTime(newDate()))

                val tempData: List<List<HoneybeeData>> = if (isLoadingSearchBefore) {
                    getLayoutDataBySearchDate(searchDate)
                } else {
                    arrayListOf()
                }

                if (tempData.isNotEmpty() && useCache) {
                    honeybeeData = tempData.toMutableList()
                    drawLayoutWithHoneybeeDatas()
                    // For example, with 100 stored slots for today a refresh follows unless the
                    // current time's index is 99. A past day with exactly 288 slots needs no
                    // request.
                    if (searchDate == currentDate || tempData.size == 288) {
                        // 如果当前是今天的，刷新到最新数据
                        if (searchDate == currentDate) {
                            if (DateFormatter.timeToIndex(currentValidTimeStr) != tempData.size - 1) {
                                getHoneybeeLayoutData(false)
                            }
                        }
                    } else {
                        // 历史数据不够，网络请求
                        getHoneybeeLayoutData(false)
                    }

                } else {
                    useCache = true
                    val currentProgressTime = if (searchDate != currentDate) "23:55" else currentValidTimeStr
                    val start = System.currentTimeMillis()
                    Log.e(TAG, "getHoneybeeLayoutData: 开始获取网络数据")
                    AppRequest.getInstance().service.getHoneybeeLayoutDateLineData(id, searchDate, currentProgressTime).compose(ServiceRxSchedulers.compose(mActivity, isLoadingSearchBefore)).subscribe(object : BaseObserver<List<List<HoneybeeData>>>(mActivity) {
                        override fun onSuccess(t: List<List<HoneybeeData>>?) {
                            Log.e(TAG, "getHoneybeeLayoutData: 结束获取网络数据，耗时：${System.currentTimeMillis() - start}ms")
                            // An empty or null reply changes nothing, so the cached drawing stays.
                            if (t.isNullOrEmpty()) {
                                return
                            }
                            // A reply for a date no longer picked is dropped.
                            if (!isLoadingSearchBefore && viewBinding.dateButton.text.toString() != searchDate) return
                            // The refresh pass returns early above if the user picked another date
                            // meanwhile, so a late reply cannot overwrite the new day.
                            honeybeeData = t.toMutableList()
                            drawLayoutWithHoneybeeDatas()
                            // The last argument tells groupCalPowerBoost whether this came from
                            // the first pass, which decides its closing redraw.
                            groupCalPowerBoost(t, id, searchDate, isLoadingSearchBefore)
                        }
                    })
                }
            }
        }
    }

    /**
     * 读出历史数据
     *
     * @param currentDate
     * @return
     */
    private fun getLayoutDataBySearchDate(currentDate: String): List<List<HoneybeeData>> {
        // Blocking: it reads the database on the calling thread, which is getHoneybeeLayoutData's
        // background thread. The parameter currentDate is the searched date and hides the field of
        // the same name throughout this method. The loading dialog is toggled through separate UI
        // posts around the read.
        var startTime = System.currentTimeMillis()
        doAsync {
            uiThread {
                mLoadingDialog.show()
            }
        }
        var temp: List<List<HoneybeeData>>? = null
        station.id?.let { id ->
            database.layoutDataDao().getDataByStationIdAndSearchDate(id, currentDate)?.let { dataList ->
                doAsync {
                    uiThread {
                        mLoadingDialog.dismiss()
                    }
                }
                Log.e(TAG, "getLayoutDataBySearchDate: 读数据库完成，耗时：${System.currentTimeMillis() - startTime}ms")
                startTime = System.currentTimeMillis()
                if (dataList.isNotEmpty()) {
                    doAsync {
                        uiThread {
                            mLoadingDialog.show()
                        }
                    }
                    // Rows are parsed in parallel. A row whose JSON fails to parse becomes an
                    // empty slot, and Collectors.toList keeps encounter order, so slot positions
                    // survive. A failure of the whole stream leaves temp null, and an empty list
                    // is returned.
                    runCatching {
                        temp = dataList.parallelStream().map { layoutData ->
                            runCatching {
                                gson.fromJson<List<HoneybeeData>?>(layoutData.data ?: "[]", listType)
                            }.getOrNull() ?: emptyList()
                        }.collect(Collectors.toList<List<HoneybeeData>>())
                    }
                }
            }
            // Runs asynchronously, so the list is normally returned before this finishes. A stored
            // boost for "id:date" is shown directly. When none is stored, groupCalPowerBoost
            // computes it from the parsed slots; temp is read only when this block runs.
            doAsync {
                val dao = database.energyBoostDataDao()
                var energyBoost: Double? = null
                dao.getById("$id:$currentDate")?.data?.let { value ->
                    val totalEnergyBoost = value.toDouble()
                    energyBoost = totalEnergyBoost
                    uiThread {
                        // rate = boost / dailyEnergy / 10, so the guard keeps it at or below 100.
                        // For example, a boost of 500 with dailyEnergy 50 passes (500 ≤ 50000) and
                        // shows 1.0% with the bar at 1. A zero boost, or a zero dailyEnergy with a
                        // positive boost, hides the row.
                        if (totalEnergyBoost > 0.0 && 1000 * dailyEnergy >= totalEnergyBoost) {
                            val rate = NumberFormatter.round(totalEnergyBoost / dailyEnergy / 10, 2)
                            viewBinding.increasedEnergyProgressTextView.text = "${UnitFormatter.formatValue(totalEnergyBoost, "Wh")}($rate%)"
                            viewBinding.increasedEnergyProgressBar.progress = rate.toInt()
                            viewBinding.increasedEnergyLinearLayout.visibility = View.VISIBLE
                        } else {
                            viewBinding.increasedEnergyProgressTextView.text = "--"
                            viewBinding.increasedEnergyProgressBar.progress = 0
                            viewBinding.increasedEnergyLinearLayout.visibility = View.GONE
                        }
                    }
                }
                if (energyBoost == null) {
                    temp?.let {
                        groupCalPowerBoost(it, id, currentDate)
                    }
                }
            }
        }
        doAsync {
            uiThread {
                mLoadingDialog.dismiss()
            }
        }
        Log.e(TAG, "getLayoutDataBySearchDate: 耗时：${System.currentTimeMillis() - startTime}ms")
        return temp ?: ArrayList()
    }

    /**
     *
     *@param currentDate 时间
     */
    private fun getWeather(currentDate: String) {
        // Needs a station id. The reply only updates the label and icon through showWeather; a
        // null reply leaves them as they were.
        doAsync {
            station.id?.let {
                AppRequest.getInstance().service.getWeather(it, currentDate).compose(ServiceRxSchedulers.compose(mActivity, false)).subscribe(object : BaseObserver<Weather>(mActivity) {
                    override fun onSuccess(t: Weather?) {
                        t?.let { result ->
                            showWeather(result)
                        }
                    }
                })
            }
        }

    }

    fun showWeather(weather: Weather) {
        // A min–max range wins over a single temperature; with neither, the label keeps its old
        // text. The icon loads only when iconUrl is set.
        this.weather = weather
        // weather
        if (weather.tempMin != null && weather.tempMax != null) {
            viewBinding.weatherTextView.text = "${weather.tempMin}~${weather.tempMax}°c"
        } else if (weather.temp != null) {
            viewBinding.weatherTextView.text = "${weather.temp}°c"
        }
        if (weather.iconUrl != null) {
            val call = Picasso.get().load("https://api1.solar.example/${weather.iconUrl}/png")
            call.into(viewBinding.weatherImageView)
        }

    }


    override fun onPause() {
        super.onPause()
        // The canvas is hidden while paused; loadData makes it visible again.
        viewBinding.solarLayout.visibility = View.GONE
    }

    override fun loadData() {
        super.loadData()
        viewBinding.solarLayout.visibility = View.VISIBLE
        // Needs the views laid out: the layout size sets both the sun radius and the scale used by
        // the next format call.
        layoutWidth = viewBinding.layoutRelativeLayout.width.toFloat()
        layoutHeight = viewBinding.layoutRelativeLayout.height.toFloat()
        sunRunRadius = layoutWidth / 2f - sunImageWidth / 2f


        // Same arc formula as onProgressChanged, so the sun matches the slider's current progress.
        val left = viewBinding.seekBar.progress / 288f * (sunRunRadius * 2) // viewWidth - sunImageWidth

        viewBinding.sunImageView.x = left
        //y = √(r²-x²)
        var top = sqrt(sunRunRadius.pow(2) - (left - sunRunRadius).pow(2))
        top -= sunRunRadius
        viewBinding.sunImageView.y = -top
        // Only today's view reloads here, so returning to a past date keeps its existing drawing.
        if (currentDate == viewBinding.dateButton.text) {
            loadLayoutData()
        }

    }

    /**
     * Null or non-numeric ratings count as 0. Ratings of 330 and 410 give 410, and if every rating
     * is below 250 the result is 250.
     */
    private fun getMaxModulepower(list: List<PVModuleType>?): Int {
        var maxPower = 0
        list?.run {
            if (isNotEmpty()) {
                forEach {
                    val modulePower = it.modulePower?.toInt() ?: 0
                    if (modulePower > maxPower)
                        maxPower = modulePower
                }
            }
        }

        return if (maxPower < 250) 250 else maxPower
    }


    fun minus5m() {
        // clockview
        val time = viewBinding.timeButton.text.toString()
        val progress = DateFormatter.timeToIndex(time)
        if (progress > 0) {
            viewBinding.timeButton.text = DateFormatter.minusFiveMinutes(time)
            viewBinding.seekBar.progress = progress - 1
        }
    }

    fun plus5m() {
        // clockview
        val time = viewBinding.timeButton.text.toString()
        val currentDateStr = viewBinding.dateButton.text.toString()
        // && binds tighter than ||, so today's bound is seekbarMaxDrayValue and another day's is
        // 288. A step past the slider limit is clamped back by onProgressChanged.
        val progress = DateFormatter.timeToIndex(time)
        if (currentDateStr == currentDate && progress < seekbarMaxDrayValue || currentDateStr != currentDate && progress < 288) {
            viewBinding.timeButton.text = DateFormatter.plusFiveMinutes(time)
            viewBinding.seekBar.progress = progress + 1
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun listenerLongClickPlus() {

        // Each button has its own handler, so clearing one never stops the other. On long press a
        // runnable reposts itself every 50 ms, and UP or CANCEL removes every pending post on that
        // handler. The touch listener returns false, so normal click and long-click handling still
        // happen.
        val handler = Handler(Looper.getMainLooper())
        viewBinding.plus5Button.setOnLongClickListener { _ ->
            // ui响应。点击了一次后，50毫秒自动执行run方法中的事件
            handler.postDelayed(object : Runnable {
                override fun run() {
                    //事件处理
                    plus5m()
                    // postDelayed又通知了一次进而一直循环。从而模拟了长按事件。
                    handler.postDelayed(this, 50)
                }
            }, 50)
            true
        }

        viewBinding.plus5Button.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacksAndMessages(null)
            }
            false
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    private fun listenerLongClickMinus() {

        // Same repeat scheme as listenerLongClickPlus, stepping back with minus5m.
        val handler = Handler(Looper.getMainLooper())
        viewBinding.minus5Button.setOnLongClickListener { _ ->
            // ui响应。点击了一次后，50毫秒自动执行run方法中的事件
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // 事件处理
                    minus5m()

                    // postDelayed又通知了一次进而一直循环。从而模拟了长按事件。
                    handler.postDelayed(this, 50)
                }
            }, 50)
            true
        }

        viewBinding.minus5Button.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacksAndMessages(null)
            }
            false
        }
    }


    fun newDate(): Date {
        // The current moment moved into the station's time zone, or the default zone when the
        // station has none.
        return DateFormatter.toTimeZone(Date(), station.gTimezoneId ?: DEFAULT_TIMEZONE)
    }

    override fun initView() {
        super.initView()
        // Tab 0 is the site view and tab 1 the wiring view, matching mapLayout's values.
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(R.string.real_world)))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(getString(R.string.electrical)))

        // Bifacial stations get their own parameter list, and drawSeekChart reads the resulting
        // positions differently for each list.
        val typeList = if (station.isDoubleSide == true) {
            resources.getStringArray(R.array.electrical_parameters_bifacial).map { AdapterItem(it) }
        } else {
            resources.getStringArray(R.array.electrical_parameters).map { AdapterItem(it) }
        }
        // The first entry is the starting label and matches typeLayout's initial 0.
        viewBinding.typeButton.text = typeList[0].title
        // Picking an entry always redraws the chart. The canvas is redrawn only when the current
        // slot has readings.
        mMenuPopup = XUISimplePopup(requireContext(), typeList).create(DensityUtils.dp2px(requireContext(), 150f), DensityUtils.dp2px(requireContext(), 320f)) { _, item, position ->
            typeLayout = position
            viewBinding.typeButton.text = item.title
            drawSeekChart(honeybeeData)

            val pTime = viewBinding.dateButton.text.toString() + " " + viewBinding.timeButton.text + ":00"

            if (current5IndexDatas.isNotEmpty()) {
                viewBinding.solarLayout.draw(pVpanelMap, inverterMap, getLocalResourceList(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, false, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)

            }
        }.setHasDivider(true)

        // Opens on today at the current time floored to a slot, and the slider limit starts at
        // that slot.
        currentDate = DateFormatter.formatDate(newDate())
        viewBinding.dateButton.text = currentDate
        viewBinding.timeButton.text = DateFormatter.formatTime(DateFormatter.floorTime(newDate()))
        val time = viewBinding.timeButton.text.toString()
        seekbarMaxDrayValue = DateFormatter.timeToIndex(time)
        viewBinding.seekBar.progress = seekbarMaxDrayValue

        val lineChart = viewBinding.seekChart
        lineChart.description.isEnabled = false
        lineChart.axisRight.isEnabled = false
        lineChart.axisLeft.isEnabled = false
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.axisLeft.setDrawAxisLine(false)
        lineChart.xAxis.isEnabled = false
        val xAxis = lineChart.xAxis
        // A fixed 0..287 x range puts slot i at the same x however many slots are loaded, lining
        // the chart up with the slider.
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = 287f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        lineChart.legend.isEnabled = false
        lineChart.animateX(500)
        lineChart.setTouchEnabled(false)
        lineChart.setDragEnabled(false)
        lineChart.setScaleEnabled(false)
        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.setNoDataText("")
        lineChart.setViewPortOffsets(0f, 0f, 0f, 0f)
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawBorders(false)

        // A null picture name leaves the background untouched at startup.
        station.picname?.let {
            loadBackground(it)
        }

        if (station.isDoubleSide == true) {
            viewBinding.onPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bifacial_pv_green))
            viewBinding.offPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bifacial_pv_grey))
            viewBinding.warnPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bifacial_pv_orange))
            viewBinding.offlinePanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bifacial_pv_red))
        } else {
            viewBinding.onPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pv_green))
            viewBinding.offPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pv_grey))
            viewBinding.warnPanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pv_orange))
            viewBinding.offlinePanelIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pv_red))
        }

    }

    /**
     *功能描述 画电量曲线图
     *@param list
     */

    private fun drawSeekChart(list: List<List<HoneybeeData>>) {

        // Builds one point per slot: x is the slot index and y is the chosen reading summed over
        // all devices in that slot. Null readings count as 0, and each sum is rounded to two
        // decimals, so 12.347 becomes 1234.7, then 1235, then 12.35. A typeLayout matching no case
        // yields an empty data set.
        val yVals1 = mutableListOf<Entry>()

        // Bifacial stations read per-side values from the first or second element of subPvPanels.
        // Here 0, 11 and 16 share the total power curve.
        if (station.isDoubleSide == true) {
            when (typeLayout) {
                4 -> {
                    var index = 0

                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.subPvPanels?.get(0)?.inVoltage ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                5 -> {

                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.subPvPanels?.get(1)?.inVoltage ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                3 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.outPower ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                2 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.subPvPanels?.get(1)?.power ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                1 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.subPvPanels?.get(0)?.power ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                0, 11, 16 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.power ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                9 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.outCurrent ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                14 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.subPvPanels?.get(0)?.energy ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                15 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.subPvPanels?.get(1)?.energy ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                6 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.outVoltage ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                10 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.temperature ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                13 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.energy ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                12 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.powerBoost ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                8 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.subPvPanels?.get(1)?.inCurrent ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                7 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.subPvPanels?.get(0)?.inCurrent ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

            }

        } else {
            // Single-sided stations use the device's own fields. Position 1 uses calOutPower(),
            // and 0, 7 and 10 share the power curve.
            when (typeLayout) {
                1 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.calOutPower() ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                0, 7, 10 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {
                            sum += it.power ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                9 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.energy ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                8 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.powerBoost ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                6 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.temperature ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                5 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.outCurrent ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                4 -> {

                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.inCurrent ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                3 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.outVoltage ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

                2 -> {
                    var index = 0
                    list.forEach {
                        var sum = 0f
                        it.forEach {

                            sum += it.inVoltage ?: 0f
                        }
                        yVals1.add(Entry(index++.toFloat(), (sum * 100).roundToInt() / 100f))
                    }
                }

            }

        }
        // create a dataset and give it a type

        val set1 = LineDataSet(yVals1, mActivity.getString(R.string.string_data))
        set1.setColor(ContextCompat.getColor(mActivity, R.color.colorLineChart))
        set1.setDrawValues(false)
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.setDrawCircles(false)
        set1.setDrawFilled(true) //显示填充色
        set1.fillDrawable = ContextCompat.getDrawable(mActivity, R.drawable.shape_line_chart_gradient) //设置渐变背景色
        // create a data object with the data sets
        val data = LineData(set1)

        // The clip width follows the number of loaded slots, so the fill shows only up to the last
        // slot with data.
        val index = list.size

        viewBinding.seekChart.data = data
        viewBinding.seekChart.xAxis.axisMinimum = 0f
        viewBinding.seekChart.xAxis.axisMaximum = 287f
        viewBinding.seekChart.scaleX = 1.0f
        updateSeekChartClipWhenReady(index)

        viewBinding.seekChart.invalidate()

    }

    private fun updateSeekChartClip(progress: Int) {
        // With 288 slots or more the full chart shows. Before the view has a size, nothing is
        // clipped here.
        if (progress >= 288) {
            viewBinding.seekChart.clipBounds = null
            return
        }

        val width = viewBinding.seekChart.width
        val height = viewBinding.seekChart.height
        if (width <= 0 || height <= 0) return

        val activeProgress = progress.coerceIn(0, 288)
        // For example, 144 slots on a 1080 px wide chart clip to 1080 × 144/288 = 540 px.
        val activeWidth = (width * (activeProgress / 288f)).roundToInt()
        viewBinding.seekChart.clipBounds = Rect(0, 0, activeWidth, height)
    }

    private fun updateSeekChartClipWhenReady(progress: Int) {
        // Before the first layout pass the width is 0, so the clip is posted to run after the view
        // is measured.
        if (viewBinding.seekChart.width > 0) {
            updateSeekChartClip(progress)
        } else {
            viewBinding.seekChart.post { updateSeekChartClip(progress) }
        }
    }

    /**
     *功能描述 逻辑布局
     *@param list 组件数据
     *@param list1 逆变器数据
     *@param groups 组表数据
     */


    private fun formatLogicData(list: List<PVpanel>, list1: List<Inverter>, groups: List<Group>) {
        // Lays out the wiring view. Inverters sit in a column at x = 5, and each group wired to an
        // inverter becomes a row of panels to its right. Rows start 300 px down and stack in
        // inverter order. Drawable sizes are quartered and scaled by the computed ratio.
        pVpanelMap = linkedMapOf()
        inverterMap = linkedMapOf()
        localResourceList = ArrayList()

        val groupSize = Array(2) {
            0f
        }
        val groupDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_group)!!
        groupSize[0] = groupDrawable.intrinsicWidth / 4f
        groupSize[1] = groupDrawable.intrinsicHeight / 4f
        val inverterSize = Array(2) {
            0f
        }
        val inverterDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_inverter)!!
        inverterSize[0] = inverterDrawable.intrinsicWidth / 4f
        inverterSize[1] = inverterDrawable.intrinsicHeight / 4f


        var maxGroupCount = 0
        val topOffset = 5f

        // 输入组件和接线盒数量自适应
        var maxWPSize = layoutWidth / 9 - topOffset
        // Caps and floors for the panel width. On a 1080 px layout, layoutWidth / 9 − 5 = 115 and
        // layoutWidth / 65 − 5 ≈ 11.6.
        var maxInverterSize = layoutWidth / 65 - topOffset
        // Height allowed per group row when the whole group list has to fit the layout height.
        val maxRowHeight = layoutHeight / groups.size - topOffset


        // 组件和逆变器
        val groupKeyMap = mutableMapOf<Int, MutableList<PVpanel>>()

        // Collects each group's panels and labels in panel-list order and tracks the longest
        // group, which sets the row width.
        groups.forEach { group ->
            val tempList = mutableListOf<PVpanel>()
            val locationTempList = mutableListOf<String>()
            list.forEach { wp ->
                if (group.id == wp.groupId) {
                    tempList.add(wp)
                    locationTempList.add(wp.label!!)
                }
            }
            if (maxGroupCount < tempList.size) {
                maxGroupCount = tempList.size
            }
            groupKeyMap[group.id!!] = tempList

            groupPanelsMap[group.id!!] = locationTempList
        }

        // Width left per panel after the inverter column and a 50 px gap, shared by the longest
        // group.
        val groupWidth = (layoutWidth - inverterSize[0] - 50f) / maxGroupCount - topOffset

        // If the longest row is wider than the stacked rows are tall, the ratio is chosen to fit
        // the width; otherwise it fits the height.
        ratio = if (groupSize[0] * maxGroupCount + inverterSize[0] > groupSize[1] * groups.size) {
            groupWidth / groupSize[0]
        } else {
            maxRowHeight / groupSize[1]
        }
        // After these steps maxInverterSize holds the panel width actually used, max(min(scaled,
        // cap), floor). With the 1080 px figures, a scaled width of 40 stays 40, 200 becomes 115,
        // and 8 becomes 11.6, with ratio raised to match.
        val scaledWidth = ratio * groupSize[0]
        if (scaledWidth > maxWPSize) {
            ratio = maxWPSize / groupSize[0]
        } else {
            maxWPSize = scaledWidth
        }
        if (maxWPSize < maxInverterSize) {
            ratio = maxInverterSize / groupSize[0]
        } else {
            maxInverterSize = maxWPSize
        }

        // 比例最终计算完毕
        val panelHeight = ratio * groupSize[1]
        // The inverter icon uses the same ratio as the panels.
        val wpwidth = ratio * inverterSize[0]
        val wpheight = ratio * inverterSize[1]
        var panelIndex = 0
        // Rows already taken by earlier inverters; each inverter adds its group count, or 1 if it
        // has none.
        var lastSumY = 0
        list1.forEachIndexed { index, it ->
            it.id?.let { id ->
                val rowHeight = panelHeight + 5f
                val sumY = lastSumY * rowHeight + 300f
                val gsize = groups.count { group -> group.inverterId == id }.coerceAtLeast(1)
                // Centres the inverter against its block of rows. With 3 rows, panelHeight 20 and
                // wpheight 30: (60 + 10 − 30) / 2 = 20 below sumY.
                val wpBottom = sumY + (gsize * panelHeight + (gsize - 1) * 5f - wpheight) / 2f
                val inverter = CanvasImage(index, 5f, wpBottom, wpwidth, wpheight, 0, it.label, null, if (DeviceUtil.isHornet(it.manufacturer)) 3 else 1, id)
                inverter.data = it
                inverterMap[id] = inverter

                val relationGroups = mutableListOf<Group>()
                var groupCount = 0
                groups.forEach { group ->
                    if (group.inverterId == id) {
                        val tempList = groupKeyMap[group.id]

                        tempList?.run {
                            val groupBottom = sumY + groupCount * rowHeight
                            var groupLeft = 5f + wpwidth + 50f
                            forEach { wp ->
                                wp.label?.let { label ->
                                    val moduleType = modules.firstOrNull { module -> module.id == wp.pvModuleTypeId }
                                    // Panels lacking a label are skipped. Each panel records its
                                    // inverter id, group id and module type. Panels in groups not
                                    // wired to any listed inverter are never placed.
                                    pVpanelMap[label] = CanvasImage(panelIndex++, groupLeft, groupBottom, maxInverterSize, panelHeight, 0, label, wp.location, 0, id, group.id, null, null, wp.isDoubleSide, null, moduleType)
                                    groupLeft += maxInverterSize + 5f

                                }
                            }

                        }

                        groupCount++
                        relationGroups.add(group)
                    }
                }
                // 按inverter组合
                if (groupCount < 1) {
                    // An inverter with no groups still takes one row, so the next inverter does
                    // not overlap it.
                    groupCount = 1
                }
                lastSumY += groupCount
                inverterGroupsMap[it.id!!] = relationGroups
            }
        }


    }

    /**
     *功能描述 物理布局
     *@param list 组件数据
     *@param list1 逆变器数据
     *@param arrayList 遮挡物数据
     */

    private fun formatPhysicsData(
        list: List<PVpanel>,
        list1: List<Inverter>,
        arrayList: List<LocalResource>
    ) {
        // Lays out the site view. One bounding box covers inverters, panels and obstacles; it is
        // scaled into the layout and centred, and each item's site x/y maps through ratio × (value
        // − min) + offset. The panel width is clamped the same way as in formatLogicData.
        pVpanelMap = linkedMapOf()
        inverterMap = linkedMapOf()
        localResourceList = ArrayList()

        val groupSize = Array(2) {
            0f
        }
        val groupDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_group)!!
        groupSize[0] = groupDrawable.intrinsicWidth / 4f
        groupSize[1] = groupDrawable.intrinsicHeight / 4f
        val inverterSize = Array(2) {
            0f
        }
        val inverterDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_inverter)!!
        inverterSize[0] = inverterDrawable.intrinsicWidth / 4f
        inverterSize[1] = inverterDrawable.intrinsicHeight / 4f
        val shadowSize = Array(2) {
            0f
        }
        val shadowDrawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_shadow)!!
        shadowSize[0] = shadowDrawable.intrinsicWidth / 4f
        shadowSize[1] = shadowDrawable.intrinsicHeight / 4f

        // 输入组件和接线盒数量自适应
        var maxWPSize = layoutWidth / 9 - 5f
        var maxInverterSize = layoutWidth / 65 - 5f


        // An empty item list leaves these at ±Float.MAX_VALUE.
        var min_x = Float.MAX_VALUE
        var max_x = -Float.MAX_VALUE
        var min_y = Float.MAX_VALUE
        var max_y = -Float.MAX_VALUE
        list1.forEach { m ->
            if (m.xAxis < min_x) min_x = m.xAxis
            if (m.xAxis > max_x) max_x = m.xAxis
            if (m.yAxis < min_y) min_y = m.yAxis
            if (m.yAxis > max_y) max_y = m.yAxis
        }
        list.forEach { m ->
            if (m.xAxis < min_x) min_x = m.xAxis
            if (m.xAxis > max_x) max_x = m.xAxis
            if (m.yAxis < min_y) min_y = m.yAxis
            if (m.yAxis > max_y) max_y = m.yAxis
        }
        arrayList.forEach { m ->
            if (m.xAxis < min_x) min_x = m.xAxis
            if (m.xAxis > max_x) max_x = m.xAxis
            if (m.yAxis < min_y) min_y = m.yAxis
            if (m.yAxis > max_y) max_y = m.yAxis
        }

        // The fit adds one group drawable plus 10 units to the span, and the smaller ratio wins.
        // For a 1000×600 layout, x from 0 to 200, y from 0 to 100 and a 20×10 drawable: 1000/230 ≈
        // 4.35 beats 600/120 = 5.
        val min_width_ratio = layoutWidth / (groupSize[0] + max_x + 10f - min_x)
        val min_height_ratio = layoutHeight / (groupSize[1] + max_y + 10f - min_y)

        ratio = if (min_width_ratio < min_height_ratio) min_width_ratio else min_height_ratio

        // 输入组件和接线盒数量自适应  先按等比例缩放
        val scaledWidth = ratio * groupSize[0]
        // For that example moveX = (1000 − 220 × 4.35) / 2 ≈ 21.5, once any clamp here has settled
        // ratio.
        if (scaledWidth > maxWPSize) {
            ratio = maxWPSize / groupSize[0]
        } else {
            maxWPSize = scaledWidth
        }
        if (maxWPSize < maxInverterSize) {
            ratio = maxInverterSize / groupSize[0]
        } else {
            maxInverterSize = maxWPSize
        }
        // Offsets added to every item after min_x and min_y are subtracted and the ratio applied.
        // They centre the box, which spans the positions plus one item: the farthest item ends
        // inside the layout, not one item past its edge.
        val moveX = (layoutWidth - (max_x - min_x + groupSize[0]) * ratio) / 2f
        val moveY = (layoutHeight - (max_y - min_y + groupSize[1]) * ratio) / 2f
        val panelHeight = ratio * groupSize[1]

        list.forEachIndexed { index, it ->
            it.label?.let { label ->
                val left = ratio * (it.xAxis - min_x) + moveX
                val bottom = ratio * (it.yAxis - min_y) + moveY
                // A panel's inverter comes from the first group whose id matches; with no match it
                // stays null.
                var inverterId: Int? = null
                for (group in groups) {
                    if (group.id == it.groupId) {
                        inverterId = group.inverterId
                        break
                    }
                }

                // floorMod keeps angles in 0..359, so −90 becomes 270.
                val angle = Math.floorMod(it.angle, 360)

                val workPoint = CanvasImage(index, left, bottom, maxInverterSize, panelHeight, angle, label, it.location, 0, inverterId, it.groupId, null, null, it.isDoubleSide)

                for (module in modules) {
                    if (module.id == it.pvModuleTypeId) {
                        workPoint.data1 = module
                        break
                    }
                }
                pVpanelMap[label] = workPoint
            }

        }

        // compute inverter size
        val wpwidth = ratio * inverterSize[0]
        val wpheight = ratio * inverterSize[1]
        list1.forEachIndexed { index, it ->
            it.id?.let { id ->
                val left = ratio * (it.xAxis - min_x) + moveX
                val bottom = ratio * (it.yAxis - min_y) + moveY
                // Inverters pass 3 or 1 in the argument where panels pass 0 and obstacles 2,
                // depending on DeviceUtil.isHornet.
                val inverter = CanvasImage(index, left, bottom, wpwidth, wpheight, Math.floorMod(it.angle, 360), it.label, null, if (DeviceUtil.isHornet(it.manufacturer)) 3 else 1, id)
                inverter.data = it
                inverterMap[id] = inverter


                // groupPanelsMap is filled here only for groups wired to a listed inverter.
                val relationGroups = mutableListOf<Group>()
                groups.forEach { group ->
                    if (group.inverterId == id) {
                        relationGroups.add(group)
                        val groupPanelLabels = mutableListOf<String>()
                        list.forEach { panel ->
                            if (group.id == panel.groupId) {
                                groupPanelLabels.add(panel.label!!)
                            }
                        }
                        groupPanelsMap[group.id!!] = groupPanelLabels
                    }
                }
                inverterGroupsMap[id] = relationGroups

            }
        }
        // Obstacle icons use the same ratio; obstacles with no resourceType are skipped.
        val W_shadowSize_0 = ratio * shadowSize[0]
        val W_shadowSize_1 = ratio * shadowSize[1]
        // 画阴影
        arrayList.forEachIndexed { index, it ->
            it.resourceType?.let { resourceType ->
                val left = ratio * (it.xAxis - min_x) + moveX
                val bottom = ratio * (it.yAxis - min_y) + moveY

                localResourceList.add(CanvasImage(index, left, bottom, W_shadowSize_0, W_shadowSize_1, 0, null, null, 2, null, null, resourceType))
            }

        }
    }

    /**
     * 用蜜蜂数据绘制布局
     */

    fun drawLayoutWithHoneybeeDatas() {
        // Posts to the UI thread and works under LOCK_OBJ. The slider limit becomes the last
        // loaded slot, so an empty list gives −1.
        doAsync {
            uiThread {
                synchronized(LOCK_OBJ) {
                    seekbarMaxDrayValue = honeybeeData.size - 1
                    drawSeekChart(honeybeeData)
                    val searchDate = viewBinding.dateButton.text.toString()

                    // For today, or when the slider is past the new limit, it jumps to the last
                    // slot, so today opens on the newest reading.
                    if (viewBinding.seekBar.progress > seekbarMaxDrayValue || searchDate == currentDate) {
                        viewBinding.seekBar.progress = seekbarMaxDrayValue
                        viewBinding.timeButton.text = DateFormatter.indexToTime(seekbarMaxDrayValue)
                    }

                    if (honeybeeData.isNotEmpty()) {
                        current5IndexDatas = honeybeeData[min(viewBinding.seekBar.progress, honeybeeData.size - 1)]
                    } else {
                        current5IndexDatas = listOf()
                    }
                    val pTime = searchDate + " " + viewBinding.timeButton.text + ":00"

                    reloadProgressView()
                    viewBinding.solarLayout.draw(pVpanelMap, inverterMap, getLocalResourceList(), inverterGroupsMap, groupPanelsMap, current5IndexDatas, typeLayout, maxModulepower, ratio, restorLocation, selectedPVPanel, pTime, station.isDoubleSide, mapLayout == 1)
                    // The restorLocation flag affects only this one draw.
                    restorLocation = false

                }
            }
        }

    }

    /**
     * 功能描述 计算功率增益和发电增益
     */
    fun groupCalPowerBoost(netData: List<List<HoneybeeData>>, stationId: String, currentDate: String, useCache: Boolean = true) {
        // Runs in the background. For each slot it runs BoostUtil.calPowerBoost on every group
        // with two or more eligible devices, then stores each slot, sums a per-device energy
        // boost, stores and shows that total, and may redraw. The parameter useCache is the
        // first-pass flag and hides the field of the same name.
        doAsync {
            for (i in 0 until netData.size) {
                val dataList = netData[i]
                val eydataList = mutableListOf<HoneybeeData>()

                dataList.forEach {
                    // Devices flagged by isScoutbee or isButterfly take no part in group boosts or
                    // energy totals.
                    if (!DeviceUtil.isScoutbee(it.macId!!) && !DeviceUtil.isButterfly(it.macId!!)) {
                        eydataList.add(it)
                    }
                }
                val groupDataListGroupedByGroupIdMap = eydataList.groupBy { it.groupId }


                groupDataListGroupedByGroupIdMap.forEach { (_, value) ->
                    if (value.isEmpty() || value.size <= 1) {
                        return@forEach
                    }
                    // A failure for one group is swallowed, so the other groups and slots still
                    // run.
                    runCatching {
                        BoostUtil.calPowerBoost(value)
                    }
                }

            }
            // Started only after the group loop ends, so it stores each slot's JSON as the lists
            // stand then. Each row is keyed "stationId:date:index" and labelled with its slot
            // time.
            doAsync {
                val gneLayoutDataList = mutableListOf<GneLayoutData>()

                var index = 0
                for (honeybeeDatas in netData) {
                    gneLayoutDataList.add(GneLayoutData("$stationId:$currentDate:$index", gson.toJson(honeybeeDatas), stationId, currentDate, index, DateFormatter.indexToTime(index)))
                    index++
                }
                database.layoutDataDao().saveBatch(gneLayoutDataList)
            }

            /*=============================== energy ====================*/
            var totalEnergyBoost = 0.0
            // One powerBoost series per device id, in slot order; readings without powerBoost are
            // left out.
            val map = mutableMapOf<String, MutableList<Float>>()
            netData.forEach {
                it.forEach {
                    val macId = it.macId ?: return@forEach
                    if (DeviceUtil.isScoutbee(macId) || DeviceUtil.isButterfly(macId)) {
                        return@forEach
                    }
                    it.powerBoost?.run {
                        val f = this.toFloat()
                        if (!map.containsKey(macId)) {
                            map[macId] = mutableListOf()
                        }
                        map[macId]?.add(f)
                    }
                }
            }

            // A panel counts only when its label matches a device id that has a series. A panel
            // without a label is skipped.
            pVpanels.forEach {
                it.label?.run {
                    if (DeviceUtil.isScoutbee(this) || DeviceUtil.isButterfly(this)) {
                        return@forEach
                    }
                    if (map[it.label] == null) {
                        return@forEach
                    }

                    if (map[it.label]!!.isNotEmpty())
                        totalEnergyBoost += BoostUtil.calEnergyBoost(map[it.label]!!)

                }
            }
            // Rounded to three decimals before it is stored and shown.
            totalEnergyBoost = NumberFormatter.round(totalEnergyBoost, 3)

            // 保存入库
            doAsync {
                database.energyBoostDataDao().save(GneEnergyBoostData("$stationId:$currentDate", totalEnergyBoost, stationId, currentDate))
            }
            uiThread {
                // Same display rule and rate formula as in getLayoutDataBySearchDate.
                if (totalEnergyBoost > 0.0 && 1000 * dailyEnergy >= totalEnergyBoost) {
                    val rate = NumberFormatter.round(totalEnergyBoost / dailyEnergy / 10, 2)
                    viewBinding.increasedEnergyProgressTextView.text = "${UnitFormatter.formatValue(totalEnergyBoost, "Wh")}($rate%)"
                    viewBinding.increasedEnergyProgressBar.progress = rate.toInt()
                    viewBinding.increasedEnergyLinearLayout.visibility = View.VISIBLE
                } else {
                    viewBinding.increasedEnergyProgressTextView.text = "--"
                    viewBinding.increasedEnergyProgressBar.progress = 0
                    viewBinding.increasedEnergyLinearLayout.visibility = View.GONE
                }
            }
            // The canvas is redrawn only while the boost parameter is selected (12 for bifacial, 8
            // otherwise). A first-pass call always redraws. A refresh pass redraws only if today
            // is still the date shown.
            if (station.isDoubleSide == true) {
                if (typeLayout == 12) {
                    if (useCache) {
                        drawLayoutWithHoneybeeDatas()
                    } else if (viewBinding.dateButton.text.toString() == currentDate) {
                        drawLayoutWithHoneybeeDatas()
                    }
                }
            } else {
                if (typeLayout == 8) {
                    if (useCache) {
                        drawLayoutWithHoneybeeDatas()
                    } else if (viewBinding.dateButton.text.toString() == currentDate) {
                        drawLayoutWithHoneybeeDatas()
                    }
                }
            }
        }
    }

    /**
     * The picture is read from the app's files directory. A null name clears the background, while
     * a name with no file leaves it unchanged.
     */
    private fun loadBackground(picName: String?) {
        doAsync {
            if (picName != null) {
                val file = File(requireContext().filesDir, picName)
                if (file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    uiThread {
                        viewBinding.layoutRelativeLayout.background = BitmapDrawable(resources, bitmap)
                    }
                }
            } else {
                uiThread {
                    viewBinding.layoutRelativeLayout.background = null
                }
            }
        }
    }


    companion object {
        private const val TAG = "StationLayoutFragment"

        /**
         * Above this many panels, loadLayoutData draws the bare layout before loading readings.
         */
        private const val MAX_PV_PANEL_NUM = 500

        /**
         * Monitor for the draw block in drawLayoutWithHoneybeeDatas.
         */
        private const val LOCK_OBJ = "l"


        /**
         * Zone used by newDate when the station carries no time zone id.
         */
        private const val DEFAULT_TIMEZONE = "Asia/Shanghai"

    }


}
