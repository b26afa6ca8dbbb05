/*
 * Provides the station layout editor screen, where solar panels, inverters and extra resource
 * icons (power grid, compass, generic devices) are placed and turned on a canvas view. `initData`
 * loads the station's layout, and the three `init*` helpers turn each item into a `CanvasImage`
 * that is drawn by `setupSolarLayout`. When an image is picked on the canvas, it becomes
 * `currentCanvasImage`, and the X, Y and angle fields show it and edit it. Saving maps the canvas
 * images back onto the loaded `inverters`, `panels` and `assist` and sends them. `initView` must
 * run before loading, because every conversion reads the image size arrays it fills.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import org.jetbrains.anko.doAsync
import androidx.core.content.ContextCompat
import app.util.StringUtils
import util.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralrevo.app.R
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Assist
import com.ralrevo.app.bean.CanvasImage
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.LocalResource
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.FragmentSetupLayoutBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SetupStationActivity

class SetupLayoutFragment : BaseFragment() {

    companion object {
        private const val TAG = "SetupLayoutFragment"
    }

    /**
     * Set in `bindView`; every view access in this class goes through it.
     */
    internal lateinit var viewBinding: FragmentSetupLayoutBinding
    /**
     * Cast on first use, so the fragment must be hosted by `SetupStationActivity`; any other host
     * throws on first access.
     */
    internal val mActivity: SetupStationActivity by lazy { activity as SetupStationActivity }
    /**
     * Holds [width, height] of the panel drawable, each half its intrinsic size; `lateinit`, so it
     * is unusable until `initView` has run.
     */
    internal lateinit var panelImageSize: Array<Float>
    internal lateinit var inverterImageSize: Array<Float>
    internal lateinit var resourceImageSize: Array<Float>
    /**
     * Keyed by panel label, so two panels with the same label keep only the last one; saving looks
     * panels up by the same key.
     */
    internal var pVpanelMap = mutableMapOf<String, CanvasImage>()
    /**
     * Keyed by inverter id as an Int; saving finds each inverter's image through this key.
     */
    internal var inverterMap = mutableMapOf<Int, CanvasImage>()
    /**
     * Each image's `id` is kept equal to its index here, because deleting removes by `id`.
     */
    internal var localResourceList = mutableListOf<CanvasImage>()
    internal var inverters = mutableListOf<Inverter>()
    internal var panels = mutableListOf<PVpanel>()
    /**
     * Replaced by the loaded assist data; saving writes the resource list into it, so its other
     * loaded values are sent back unchanged.
     */
    internal var assist = Assist()
    /**
     * The image picked on the canvas, shared by the field listeners and the delete button; it is
     * null when nothing is picked.
     */
    private var currentCanvasImage: CanvasImage? = null

    // Layout coordinates are image centres at half scale; the canvas works with top-left corners.
    private fun initInverterMap(inverterList: List<Inverter>) {
        // `id` is the position in the input list, counting inverters skipped for a null id.
        // Example: with 40 px width, a saved x of 55 becomes 55*2-20 = 90 as the left edge.
        inverterList.forEachIndexed { index, inverter ->
            inverter.id?.let { id ->
                val inverterImage = CanvasImage().apply {
                    this.id = index
                    xAxis = inverter.xAxis * 2 - inverterImageSize[0] / 2
                    yAxis = inverter.yAxis * 2 - inverterImageSize[1] / 2
                    width = inverterImageSize[0]
                    height = inverterImageSize[1]
                    angle = inverter.angle
                    label = inverter.label
                    imageType = 1
                    inverterId = id.toInt()
                }
                inverterMap[id.toInt()] = inverterImage
            }
        }
    }

    /**
     * Appends rather than replaces, so callers clear the list first (as `reloadData` does).
     * Resources with a null type are dropped, and `id` is taken from the list size so it matches
     * the index.
     */
    private fun initLocalResourceList(resources: List<LocalResource>) {
        resources.forEachIndexed { index, localResource ->
            localResource.resourceType?.let { type ->
                val resourceImage = CanvasImage().apply {
                    this.id = localResourceList.size
                    xAxis = localResource.xAxis * 2 - resourceImageSize[0] / 2
                    yAxis = localResource.yAxis * 2 - resourceImageSize[1] / 2
                    width = resourceImageSize[0]
                    height = resourceImageSize[1]
                    angle = localResource.angle
                    imageType = 2
                    resourceType = type.toInt()
                }
                localResourceList.add(resourceImage)
            }
        }
    }

    /**
     * Panels without a label are skipped because the label is the map key. The angle is brought
     * into [0, 360), so -90 is shown as 270.
     */
    private fun initPvPanelMap(pvPanelList: List<PVpanel>) {
        pvPanelList.forEachIndexed { index, pVpanel ->
            pVpanel.label?.let { label ->
                val pvPanelImage = CanvasImage().apply {
                    this.id = index
                    xAxis = pVpanel.xAxis * 2 - panelImageSize[0] / 2
                    yAxis = pVpanel.yAxis * 2 - panelImageSize[1] / 2
                    width = panelImageSize[0]
                    height = panelImageSize[1]
                    angle = Math.floorMod(pVpanel.angle, 360)
                    this.label = label
                    location = pVpanel.location
                    imageType = 0
                    groupId = pVpanel.groupId
                }
                pVpanelMap[label] = pvPanelImage
            }
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentSetupLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        panelImageSize = arrayOf(
            ContextCompat.getDrawable(mActivity, R.drawable.ic_solar_panels)!!.intrinsicWidth / 2f,
            ContextCompat.getDrawable(mActivity, R.drawable.ic_solar_panels)!!.intrinsicHeight / 2f
        )
        inverterImageSize = arrayOf(
            ContextCompat.getDrawable(mActivity, R.drawable.ic_inverter)!!.intrinsicWidth / 2f,
            ContextCompat.getDrawable(mActivity, R.drawable.ic_inverter)!!.intrinsicHeight / 2f
        )
        resourceImageSize = arrayOf(
            ContextCompat.getDrawable(mActivity, R.drawable.ic_generic_device)!!.intrinsicWidth / 2f,
            ContextCompat.getDrawable(mActivity, R.drawable.ic_generic_device)!!.intrinsicHeight / 2f
        )
        // Registers the canvas's selection callback. A non-null image becomes the current
        // selection and fills the fields, and null clears them.
        viewBinding.setupSolarLayout.initSetupImage {
            if (it != null) {
                currentCanvasImage = it
                scope.launch {
                    // The label depends on `imageType`, as set by the `init*` helpers (0 panel, 1
                    // inverter, 2 resource), and resource labels add their list index.
                    withContext(Dispatchers.Main) {
                        viewBinding.labelTV.text = when (it.imageType) {
                            0 -> "${it.location} ${it.label}"
                            1 -> it.label
                            2 -> when (it.resourceType) {
                                0 -> getString(R.string.str_station_power_grid) + " " + it.id
                                1 -> getString(R.string.str_station_compass) + " " + it.id
                                2 -> getString(R.string.str_station_generic_device) + " " + it.id
                                else -> ""
                            }
                            else -> ""
                        }
                        // Reverses the load conversion and rounds to two decimals. Example: x 90
                        // and width 40 give (90+20)/2 = 55, shown as "55.0".
                        viewBinding.xAxisET.setText((((it.xAxis + it.width / 2) / 2f * 100).roundToInt() / 100f).toString())
                        viewBinding.yAxisET.setText((((it.yAxis + it.height / 2) / 2f * 100).roundToInt() / 100f).toString())
                        viewBinding.angleET.setText(it.angle.toString())
                    }
                }
            } else {
                viewBinding.labelTV.text = ""
                viewBinding.xAxisET.setText("")
                viewBinding.yAxisET.setText("")
                viewBinding.angleET.setText("")
            }
        }
    }

    /**
     * Requests the layout only when the activity has a station id. On success it fills `panels`,
     * `inverters` and `assist` and builds their images, skipping each null section, then draws
     * everything once.
     */
    override fun initData() {
        super.initData()
        mActivity.station?.id?.let { stationId ->
            doAsync {
                // The second argument, 5, is passed as it stands.
                AppRequest.getInstance().service
                    .getLayoutDetailByStationId(stationId, 5)
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object : ServiceSubscriber<StationLayout>(mActivity) {
                        override fun onHandleSuccess(t: StationLayout?) {
                            t?.let {
                                // Keeps the loaded objects, because saving edits these same
                                // objects in place rather than building new ones.
                                it.pvpanels?.let { pvpanels ->
                                    panels = pvpanels.toMutableList()
                                    initPvPanelMap(pvpanels)
                                }
                                it.inverters?.let { inverters ->
                                    this@SetupLayoutFragment.inverters = inverters.toMutableList()
                                    initInverterMap(inverters)
                                }
                                it.assist?.let { assists ->
                                    assist = assists
                                    assist.localResources?.let { localResources ->
                                        initLocalResourceList(localResources)
                                    }
                                }
                                // Drawn even if every section was null, so the canvas then shows
                                // only what the maps already held.
                                viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
                            }
                        }
                    })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        // Tapping outside the fields clears their focus, which fires the focus listeners below, so
        // typed values are applied before the keyboard hides.
        viewBinding.root.setOnClickListener {
            viewBinding.xAxisET.clearFocus()
            viewBinding.yAxisET.clearFocus()
            viewBinding.angleET.clearFocus()
            hideKeyboard(it)
        }
        // Values are applied only when the field loses focus. Blank or non-numeric text is ignored
        // and leaves the image where it was.
        viewBinding.xAxisET.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val xAxisStr = viewBinding.xAxisET.text?.toString()
                Log.e(TAG, "initListener: xAxisET=$xAxisStr")
                if (StringUtils.isNotBlank(xAxisStr)) {
                    // `!!` is safe here because `isNotBlank` already ruled out null.
                    val xAxis = xAxisStr!!.toFloatOrNull() ?: return@setOnFocusChangeListener
                    currentCanvasImage?.let {
                        // Turns the shown centre back into a canvas left edge and skips redrawing
                        // when it has not changed. Example: 55 with width 40 gives 90.
                        if (it.xAxis == xAxis * 2f - it.width / 2f) {
                            return@setOnFocusChangeListener
                        }
                        it.xAxis = xAxis * 2f - it.width / 2f
                        viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList, it)
                    }
                }
            }
        }
        // Mirrors the X listener, using height for the vertical edge.
        viewBinding.yAxisET.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val yAxisStr = viewBinding.yAxisET.text?.toString()
                Log.e(TAG, "initListener: yAxisET=$yAxisStr")
                if (StringUtils.isNotBlank(yAxisStr)) {
                    val yAxis = yAxisStr!!.toFloatOrNull() ?: return@setOnFocusChangeListener
                    currentCanvasImage?.let {
                        if (it.yAxis == yAxis * 2f - it.height / 2f) {
                            return@setOnFocusChangeListener
                        }
                        it.yAxis = yAxis * 2f - it.height / 2f
                        viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList, it)
                    }
                }
            }
        }
        // Only whole numbers are accepted, so "12.5" is ignored by `toIntOrNull`.
        viewBinding.angleET.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val angleStr = viewBinding.angleET.text?.toString()
                Log.e(TAG, "initListener: angleET=$angleStr")
                if (StringUtils.isNotBlank(angleStr)) {
                    val angle = angleStr!!.toIntOrNull() ?: return@setOnFocusChangeListener
                    currentCanvasImage?.let {
                        if (it.angle == angle) {
                            return@setOnFocusChangeListener
                        }
                        // The angle is kept as typed here; only panel and inverter angles are normalised when saving.
                        it.angle = angle
                        viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList, it)
                    }
                }
            }
        }
        // Only one power grid (resource type 0) may exist; a second tap shows a warning and adds
        // nothing.
        viewBinding.powerGridIV.setOnClickListener {
            localResourceList.find { it.resourceType == 0 }?.let {
                xToasts(R.string.str_warning_only_one_power_grid, 0)
            } ?: run {
                localResourceList.add(
                    CanvasImage().apply {
                        id = localResourceList.size
                        // New resources start near the top-left corner of the canvas, one slot per
                        // type.
                        xAxis = 50f
                        yAxis = 50f
                        width = resourceImageSize[0]
                        height = resourceImageSize[1]
                        imageType = 2
                        resourceType = 0
                    }
                )
                viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
            }
        }
        // Only one compass (type 1) is allowed, and the same warning text as for the power grid is
        // shown.
        viewBinding.compassIV.setOnClickListener {
            localResourceList.find { it.resourceType == 1 }?.let {
                xToasts(R.string.str_warning_only_one_power_grid, 0)
            } ?: run {
                localResourceList.add(
                    CanvasImage().apply {
                        id = localResourceList.size
                        // Placed one icon width plus 20 to the right of the grid slot. With a 30
                        // px icon, x is 50+30+20 = 100.
                        xAxis = 50f + resourceImageSize[0] + 20f
                        yAxis = 50f
                        width = resourceImageSize[0]
                        height = resourceImageSize[1]
                        imageType = 2
                        resourceType = 1
                    }
                )
                viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
            }
        }
        // Generic devices (type 2) may repeat. The first is added at once, counts from 1 to 10 ask
        // for confirmation first, and more than 10 only show a warning.
        viewBinding.swarmIV.setOnClickListener {
            val swarmCount = localResourceList.count { it.resourceType == 2 }
            if (swarmCount == 0) {
                localResourceList.add(
                    CanvasImage().apply {
                        id = localResourceList.size
                        // Third slot: with a 30 px icon, x is 50+60+40 = 150.
                        xAxis = 50f + resourceImageSize[0] * 2 + 40f
                        yAxis = 50f
                        width = resourceImageSize[0]
                        height = resourceImageSize[1]
                        imageType = 2
                        resourceType = 2
                    }
                )
                viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
            } else if (swarmCount > 10) {
                xToasts(R.string.str_warning_only_one_power_grid, 0)
            } else {
                // The dialog is shown on the main thread, and its text replaces the "XXX"
                // placeholder with the current count.
                scope.launch {
                    withContext(Dispatchers.Main) {
                        MaterialDialog.Builder(requireContext())
                            .iconRes(R.drawable.ic_tips)
                            .title(R.string.tip_message_title)
                            .content(
                                getString(R.string.str_station_warning_swarm_count)
                                    .replace("XXX", "$swarmCount")
                            )
                            .positiveText(R.string.str_okay)
                            .negativeText(R.string.str_message_cancel)
                            .onPositive { dialog, _ ->
                                dialog.dismiss()
                                // Same placement as the first device, so confirmed extra devices
                                // are added on top of each other until moved.
                                localResourceList.add(
                                    CanvasImage().apply {
                                        id = localResourceList.size
                                        xAxis = 50f + resourceImageSize[0] * 2 + 40f
                                        yAxis = 50f
                                        width = resourceImageSize[0]
                                        height = resourceImageSize[1]
                                        imageType = 2
                                        resourceType = 2
                                    }
                                )
                                viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
                            }
                            .onNegative { dialog, _ ->
                                dialog.dismiss()
                            }
                            .cancelable(true)
                            .show()
                    }
                }
            }
        }
        // Only resources (`imageType` 2) can be deleted; panels and inverters come from the loaded
        // layout and stay.
        viewBinding.deleteIV.setOnClickListener {
            currentCanvasImage?.let {
                if (it.imageType == 2) {
                    it.id?.let {
                        // Removes by the image's `id`, which must equal its index in the list.
                        localResourceList.removeAt(it)
                        // Renumbers the images after the removed one so `id` keeps matching the
                        // index. Example: deleting 1 from ids 0,1,2 turns the old 2 into 1.
                        for (i in it until localResourceList.size) {
                            localResourceList[i].id = i
                        }
                        // Clears the selection and the fields, because the removed image must no
                        // longer be the target of edits.
                        currentCanvasImage = null
                        viewBinding.labelTV.text = ""
                        viewBinding.xAxisET.setText("")
                        viewBinding.yAxisET.setText("")
                        viewBinding.angleET.setText("")
                        viewBinding.setupSolarLayout.draw(pVpanelMap, inverterMap, localResourceList)
                    }
                }
            }
        }
        // Does nothing when the activity has no station id. Otherwise the edited positions are
        // written into the loaded objects, and the whole layout is sent.
        viewBinding.saveTextView.setOnClickListener {
            mActivity.station?.id?.let { stationId ->
                doAsync {
                    // Canvas positions go back to half-scale centre coordinates, rounded to two decimals;
                    // inverter and panel angles are stored in the range [0, 180), resource angles as they are.
                    inverters.forEach { inverter ->
                        inverterMap[inverter.id?.toInt()]?.let {
                            // Reverses the load conversion. Example: a left edge of 90 with width
                            // 40 gives 55.0.
                            inverter.xAxis = ((it.xAxis + it.width / 2f) / 2f * 100f).roundToInt() / 100f
                            inverter.yAxis = ((it.yAxis + it.height / 2f) / 2f * 100f).roundToInt() / 100f
                            val angle = Math.floorMod(it.angle, 360)
                            // Example: 270 is stored as 90 and -30 as 150.
                            inverter.angle = if (angle < 180) angle else angle - 180
                        }
                    }
                    panels.forEach { panel ->
                        pVpanelMap[panel.label]?.let {
                            panel.xAxis = ((it.xAxis + it.width / 2f) / 2f * 100f).roundToInt() / 100f
                            panel.yAxis = ((it.yAxis + it.height / 2f) / 2f * 100f).roundToInt() / 100f
                            val angle = Math.floorMod(it.angle, 360)
                            panel.angle = if (angle < 180) angle else angle - 180
                        }
                    }
                    // Resources are rebuilt from the canvas list, so added and deleted icons show
                    // up here, in list order.
                    val resources = localResourceList.map {
                        LocalResource(
                            xAxis = ((it.xAxis + it.width / 2) / 2f * 100f).roundToInt() / 100f,
                            yAxis = ((it.yAxis + it.height / 2) / 2f * 100f).roundToInt() / 100f,
                            angle = it.angle,
                            resourceType = it.resourceType
                        )
                    }
                    assist.localResources = resources
                    val stationLayout = StationLayout(
                        stationId = stationId,
                        inverters = inverters,
                        pvpanels = panels,
                        assist = assist
                    )
                    AppRequest.getInstance().service
                        .saveLayout(stationLayout)
                        .compose(ServiceRxSchedulers.compose(mActivity))
                        .subscribe(object : ServiceSubscriber<Boolean>(mActivity) {
                            // On a `true` reply, the host activity returns RESULT_OK and closes.
                            // Any other reply, null included, shows a failure message and keeps
                            // the editor open.
                            override fun onHandleSuccess(t: Boolean?) {
                                if (t == true) {
                                    xToasts(R.string.str_send_successful, 1)
                                    mActivity.setResult(Activity.RESULT_OK)
                                    mActivity.finish()
                                } else {
                                    xToasts(R.string.str_send_failed, 0)
                                }
                            }
                        })
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
    }

    /**
     * Clears only the resource list, because `initLocalResourceList` appends while the panel and
     * inverter maps are overwritten by key. It reloads from the server and then clears the
     * activity's `reloadLayout` flag.
     */
    fun reloadData() {
        localResourceList.clear()
        initData()
        mActivity.reloadLayout = false
    }
}
