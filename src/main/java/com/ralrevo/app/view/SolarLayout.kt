/*
 * Renders a solar plant layout of PV panels, inverters and icons onto a transparent SurfaceView,
 * and turns taps, one-finger drags and two-finger pinches into redraws and detail popups. The host
 * passes layout maps and readings to draw(), which stores them in fields. Every redraw packs the
 * current fields and pan and zoom values into a DrawThread and submits it to a single-worker
 * executor, which exists only between surfaceCreated and surfaceDestroyed. DrawThread paints the
 * frame and writes each CanvasImage's on-screen rectF and matched reading back onto the shared
 * objects. clickPanel later reads those fields to hit-test a tap and fill one of three popups.
 */
package com.ralrevo.app.view

import androidx.core.content.ContextCompat
import util.CollectionUtils
import format.NumberFormatter
import units.UnitFormatter
import org.jetbrains.anko.doAsync
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.CanvasImage
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.HoneybeeData
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.utils.DeviceUtil
import com.ralrevo.app.utils.LanguageUtil
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * SurfaceView that holds both the drawing surface and three PopupWindows, which are inflated once
 * in init and refilled on every tap. Drawing never happens on the caller's thread: every redraw
 * path builds a DrawThread and hands it to executor. Calls made before surfaceCreated therefore
 * only update fields, and surfaceCreated paints whatever they left behind.
 */
class SolarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    SurfaceView(context, attrs), SurfaceHolder.Callback {
    /**
     * Vector drawables are rasterized to ARGB_8888 bitmaps at their intrinsic size on first
     * access. Since they are passed as DrawThread constructor arguments, that first access happens
     * on the thread that builds the first DrawThread, not on the draw worker.
     */
    private val panelImage by lazy { getBitmapFromVectorDrawable(context, R.drawable.panel) }
    private val panelImage2 by lazy { getBitmapFromVectorDrawable(context, R.drawable.panel2) }

    /**
     * DrawThread picks between these two per inverter by CanvasImage.imageType: 1 selects
     * inverterImage and any other value hornetImage. If either bitmap is null, no inverters are
     * drawn at all.
     */
    private val inverterImage by lazy { getBitmapFromVectorDrawable(context, R.drawable.inverter_1) }
    private val hornetImage by lazy { getBitmapFromVectorDrawable(context, R.drawable.hornet) }
    /**
     * Icon bitmaps, indexed by CanvasImage.resourceType in DrawThread. The order of the three add
     * calls in init fixes which index maps to which drawable, so reordering them changes every
     * drawn icon.
     */
    private val resourceImages = mutableListOf<Bitmap>()
    /**
     * Panel to highlight. DrawThread compares it with both 'location|label' and 'label|location',
     * where label is the text before the first underscore; a blank value highlights nothing.
     */
    private var selectedPVPanel = ""

    companion object {
        private const val TAG = "SolarLayout"
        private val corePoolSize = 1
        private val maximumPoolSize = 1
        private val keepAliveTime = 1L
        private val unit = TimeUnit.MILLISECONDS
        /**
         * The pool has one worker and a queue that holds one task, and DiscardOldestPolicy drops
         * the waiting task when a new one arrives. At most one frame is being drawn and one is
         * waiting, and a burst of requests only keeps the newest. Each SolarLayout has its own
         * executor and queue; only the policy is shared.
         */
        private val mHandler = ThreadPoolExecutor.DiscardOldestPolicy()
    }

    /**
     * Null before surfaceCreated and after surfaceDestroyed, so every executor?.execute call in
     * those windows drops the frame. The stored fields still hold the latest state for the next
     * surfaceCreated.
     */
    private var executor: ThreadPoolExecutor? = null
    /**
     * Capacity-one queue shared by every executor this view creates. With one worker and
     * DiscardOldestPolicy it holds at most one pending frame, and that frame is the most recently
     * submitted one.
     */
    private val workQueue = LinkedBlockingQueue<Runnable>(1)

    /**
     * Views of the single-sided panel popup, looked up once in init with !!, so a missing id fails
     * when the view is constructed rather than on a later tap.
     */
    private val modulesStrTV: TextView
    private val scrollview: ScrollView
    private val powerTV: SuperTextView
    private val powerBoostTV: SuperTextView
    private val energyTV: SuperTextView
    private val statusTV: SuperTextView
    private val warnTV: SuperTextView
    private val inVoltageTV: SuperTextView
    private val inCurrentTV: SuperTextView
    private val outVoltageTV: SuperTextView
    private val outCurrentTV: SuperTextView
    private val outPowerTV: SuperTextView
    private val tempTV: SuperTextView
    private val pvPanelPopupWindow: PopupWindow

    /**
     * Same popup contents for double-sided panels, with a pair of power, voltage, current and
     * energy rows: one row for subPvPanels index 0 and one for index 1.
     */
    private val spModulesStrTV: TextView
    private val spScrollview: ScrollView
    private val spPower1TV: SuperTextView
    private val spPower2TV: SuperTextView
    private val spInVoltage1TV: SuperTextView
    private val spInVoltage2TV: SuperTextView
    private val spInCurrent1TV: SuperTextView
    private val spInCurrent2TV: SuperTextView
    private val spEnergy1TV: SuperTextView
    private val spEnergy2TV: SuperTextView
    private val spPowerBoostTV: SuperTextView
    private val spStatusTV: SuperTextView
    private val spWarnTV: SuperTextView
    private val spOutVoltageTV: SuperTextView
    private val spOutCurrentTV: SuperTextView
    private val spOutPowerTV: SuperTextView
    private val spTempTV: SuperTextView
    private val subPvPanelPopupWindow: PopupWindow

    /**
     * Inverter popup views. clickPanel fills the label, maker, model, peak and total power rows;
     * the four internal rows are exposed at module level and this class never writes them.
     */
    private val labelTV: TextView
    private val manufacturerTV: SuperTextView
    private val modelTV: SuperTextView
    private val peakpowerTV: SuperTextView
    private val totalpowerTV: SuperTextView
    internal val spdStatusTV: SuperTextView
    internal val meterDcPowerTV: SuperTextView
    internal val meterDcCurrentTV: SuperTextView
    internal val meterDcVoltageTV: SuperTextView
    private val inverterDetilsPopupWindow: PopupWindow

    /**
     * Panels keyed by the string that DrawThread matches against HoneybeeData.macId. The values
     * are shared CanvasImage objects: the draw worker overwrites their rectF and data, and
     * clickPanel reads them.
     */
    private var pVpanelMap: Map<String, CanvasImage> = mutableMapOf()
    /**
     * Inverters. In the logic layout the key is compared with each panel's inverterId, and
     * clickPanel uses the clicked image's inverterId to look up its groups.
     */
    private var inverterMap: Map<Int, CanvasImage> = mutableMapOf()
    /**
     * Free icons, drawn last above panels and inverters; they take no part in hit-testing.
     */
    private var localResourceList: List<CanvasImage> = mutableListOf()
    /**
     * Latest panel readings. When this list is empty, DrawThread clears every panel's data, so
     * popups show '--' rather than readings from an earlier call.
     */
    private var current5IndexDatas = listOf<HoneybeeData>()
    /**
     * Default peak power in watts. It is the bar scale for any panel whose data1 carries no
     * PVModuleType power.
     */
    private var maxModulepower = 250
    /**
     * Zoom level, applied around lastFocusX and lastFocusY. ScaleListener keeps it between 0.5 and
     * 6, and draw() with clearScalFactor resets it to 1.
     */
    private var scaleFactor = 1.0f
    /**
     * Passed unchanged to the meter request in clickPanel; DrawThread does not use it.
     */
    private var currentTime = ""
    /**
     * Maps inverter id to its groups. Together with groupPanelsMap (group id to panel keys),
     * clickPanel walks them to total the live power of all panels behind one inverter.
     */
    private var inverterGroupsMap: Map<Int, List<Group>> = mutableMapOf()
    private var groupPanelsMap: Map<Int, List<String>> = mutableMapOf()

    /**
     * Selects which metric each panel shows, and the codes differ by mode. For double-sided panels
     * 11 shows the key and 16 the location; for single-sided panels 7 and 10 do the same. Other
     * codes select a reading.
     */
    private var typeLayout = 0
    /**
     * Multiplier for every text size drawn in DrawThread, for example 8 * ratio for inverter
     * labels.
     */
    private var ratio = 0F
    private val scaleDetector: ScaleGestureDetector

    init {
        // The add order fixes resourceType indices 0, 1 and 2. The !! makes construction fail if
        // any of these drawables cannot be loaded.
        resourceImages.add(getBitmapFromVectorDrawable(context, R.drawable.cb_create)!!)
        resourceImages.add(getBitmapFromVectorDrawable(context, R.drawable.cb_line)!!)
        resourceImages.add(getBitmapFromVectorDrawable(context, R.drawable.cb_text)!!)

        // Z order on top with a translucent format lets the cleared, transparent pixels of the
        // surface show the window behind it. Registering the callback is what later creates and
        // destroys the executor.
        holder.addCallback(this)
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        // Each popup layout is inflated without a parent and wrapped in a focusable PopupWindow
        // sized to its content.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.popwidow_panel_dc, null)
        modulesStrTV = popView.findViewById<TextView>(R.id.tv_modules_str)!!
        scrollview = popView.findViewById<ScrollView>(R.id.scrollview)!!
        powerTV = popView.findViewById<SuperTextView>(R.id.stv_power)!!
        powerBoostTV = popView.findViewById<SuperTextView>(R.id.stv_power_boost)!!
        energyTV = popView.findViewById<SuperTextView>(R.id.stv_energy)!!
        statusTV = popView.findViewById<SuperTextView>(R.id.stv_status)!!
        warnTV = popView.findViewById<SuperTextView>(R.id.stv_warn)!!
        inVoltageTV = popView.findViewById<SuperTextView>(R.id.stv_in_voltage)!!
        inCurrentTV = popView.findViewById<SuperTextView>(R.id.stv_in_current)!!
        outVoltageTV = popView.findViewById<SuperTextView>(R.id.stv_out_voltage)!!
        outCurrentTV = popView.findViewById<SuperTextView>(R.id.stv_out_current)!!
        outPowerTV = popView.findViewById<SuperTextView>(R.id.stv_out_power)!!
        tempTV = popView.findViewById<SuperTextView>(R.id.stv_temp)!!
        pvPanelPopupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pvPanelPopupWindow.animationStyle = android.R.style.Animation_Dialog

        // Copies an identifier built from the title text rather than the text itself. Anything
        // from the first '(' on is dropped, and when the rest is 'x_y|z' only the part before the
        // first underscore is kept in front of the bar. For example 'P1_A|R2(ABCDEFGH...400W)'
        // becomes 'P1|R2', the same 'label|location' form that selectedPVPanel is compared with.
        modulesStrTV.setOnLongClickListener { v: View ->
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var macId = (v as TextView).text.toString().trim()
            if (macId.contains("(")) {
                macId = macId.substring(0, macId.indexOf("("))
            }
            if (macId.contains("_") && macId.contains("|")) {
                val macStrs = macId.split("|")
                if (macStrs[0].contains("_") && macStrs.size > 1) {
                    val pvLable = macStrs[0].split("_")[0]
                    val location = macStrs[1]
                    macId = "$pvLable|$location"
                }
            }
            cmb.setPrimaryClip(ClipData.newPlainText("honeybeeMac", macId))
            Toast.makeText(context, R.string.copied_successfully, Toast.LENGTH_SHORT).show()
            true //返回true
        }


        // Double-sided popup, built the same way as the single-sided one above.
        val popView2 = inflater.inflate(R.layout.popwidow_panel_doublesides_dc, null)
        spModulesStrTV = popView2.findViewById<TextView>(R.id.tv_modules_str)!!
        spScrollview = popView2.findViewById<ScrollView>(R.id.scrollview)!!
        spPower1TV = popView2.findViewById<SuperTextView>(R.id.stv_power1)!!
        spPower2TV = popView2.findViewById<SuperTextView>(R.id.stv_power2)!!
        spInVoltage1TV = popView2.findViewById<SuperTextView>(R.id.stv_in_voltage1)!!
        spInVoltage2TV = popView2.findViewById<SuperTextView>(R.id.stv_in_voltage2)!!
        spInCurrent1TV = popView2.findViewById<SuperTextView>(R.id.stv_in_current1)!!
        spInCurrent2TV = popView2.findViewById<SuperTextView>(R.id.stv_in_current2)!!
        spEnergy1TV = popView2.findViewById<SuperTextView>(R.id.stv_energy1)!!
        spEnergy2TV = popView2.findViewById<SuperTextView>(R.id.stv_energy2)!!

        spPowerBoostTV = popView2.findViewById<SuperTextView>(R.id.stv_power_boost)!!
        spStatusTV = popView2.findViewById<SuperTextView>(R.id.stv_status)!!
        spWarnTV = popView2.findViewById<SuperTextView>(R.id.stv_warn)!!
        spOutVoltageTV = popView2.findViewById<SuperTextView>(R.id.stv_out_voltage)!!
        spOutCurrentTV = popView2.findViewById<SuperTextView>(R.id.stv_out_current)!!
        spOutPowerTV = popView2.findViewById<SuperTextView>(R.id.stv_out_power)!!
        spTempTV = popView2.findViewById<SuperTextView>(R.id.stv_temp)!!
        subPvPanelPopupWindow = PopupWindow(popView2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        subPvPanelPopupWindow.animationStyle = android.R.style.Animation_Dialog

        // Same identifier extraction as the single-sided title above. Both listeners must change
        // together to keep copied identifiers consistent.
        spModulesStrTV.setOnLongClickListener { v: View ->
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var macId = (v as TextView).text.toString().trim()
            if (macId.contains("(")) {
                macId = macId.substring(0, macId.indexOf("("))
            }
            if (macId.contains("_") && macId.contains("|")) {
                val macStrs = macId.split("|")
                if (macStrs[0].contains("_") && macStrs.size > 1) {
                    val pvLable = macStrs[0].split("_")[0]
                    val location = macStrs[1]
                    macId = "$pvLable|$location"
                }
            }
            cmb.setPrimaryClip(ClipData.newPlainText("honeybeeMac", macId))
            Toast.makeText(context, R.string.copied_successfully, Toast.LENGTH_SHORT).show()
            true //返回true
        }

        // Inverter details popup; its last four rows are filled outside this class.
        val popView3 = inflater.inflate(R.layout.popwidow_inverter_details, null)
        labelTV = popView3.findViewById<TextView>(R.id.tv_label)!!
        manufacturerTV = popView3.findViewById<SuperTextView>(R.id.stv_manufacturer)!!
        modelTV = popView3.findViewById<SuperTextView>(R.id.stv_model)!!
        peakpowerTV = popView3.findViewById<SuperTextView>(R.id.stv_peak_power)!!
        totalpowerTV = popView3.findViewById<SuperTextView>(R.id.stv_total_power)!!
        spdStatusTV = popView3.findViewById<SuperTextView>(R.id.stv_spd_status)!!
        meterDcPowerTV = popView3.findViewById<SuperTextView>(R.id.stv_meter_dc_power)!!
        meterDcCurrentTV = popView3.findViewById<SuperTextView>(R.id.stv_meter_dc_current)!!
        meterDcVoltageTV = popView3.findViewById<SuperTextView>(R.id.stv_meter_dc_voltage)!!
        inverterDetilsPopupWindow = PopupWindow(popView3, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        inverterDetilsPopupWindow.animationStyle = android.R.style.Animation_Dialog

        // The detector is fed only through zoom(), so it sees MOVE events once a gesture has been
        // classified as a pinch, not the whole event stream.
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
    }

    /**
     * Resolves a tap against the screen rectangles that the last finished frame stored in each
     * CanvasImage.rectF. Panels are tested first and the first hit wins, then inverters; a tap on
     * neither dismisses all three popups. A hit fills the matching popup from the image's data and
     * data1 and shows it at the touch point. It then requests a redraw that outlines the tapped
     * panel's group or the tapped inverter's panels.
     */
    private fun clickPanel(event: MotionEvent) {
        var isClick = false
        for (value in pVpanelMap.values) {
            // rectF stays null until a frame has drawn this panel, and null compared with == true
            // is false, so an undrawn panel cannot be hit.
            if (value.rectF?.contains(event.x, event.y) == true) {
                isClick = true
                // data1 is read as the module type for brand and peak power, and data as the live
                // reading. Both may be null; every row then falls back to '--'.
                val pvType = value.data1 as PVModuleType?
                val honeybeeData = value.data as HoneybeeData?
                if (value.isDoubleSide == true) {
                    // The title starts as 'label|location'; the brand and module power are
                    // appended further down, once the popup values are set.
                    spModulesStrTV.text = value.label + "|" + value.location
                    // Index 0 and 1 of subPvPanels are the two sides, each shown with its unit
                    // appended. For example a power of 180 gives '180W', and a missing one gives
                    // '--W'.
                    spPower1TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(0)?.power?.toString() ?: "--")
                            .plus("W")
                    )
                    spPower2TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(1)?.power?.toString() ?: "--")
                            .plus("W")
                    )
                    // The power boost row is shown only when the reading has that value; otherwise
                    // it is removed from the layout with GONE.
                    honeybeeData?.powerBoost?.let {
                        spPowerBoostTV.setRightString(it.toString() + "W")
                        spPowerBoostTV.visibility = View.VISIBLE
                    } ?: kotlin.run {
                        spPowerBoostTV.visibility = View.GONE
                    }
                    spEnergy1TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(0)?.energy?.toString() ?: "--")
                            .plus("kWh")
                    )
                    spEnergy2TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(1)?.energy?.toString() ?: "--")
                            .plus("kWh")
                    )

                    // A null status shows '--', true shows 'ON' and false shows 'OFF'.
                    spStatusTV.setRightString(onOffText(honeybeeData?.isON))
                    spInVoltage1TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(0)?.inVoltage?.toString() ?: "--")
                            .plus("V")
                    )
                    spInVoltage2TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(1)?.inVoltage?.toString() ?: "--")
                            .plus("V")
                    )
                    spInCurrent1TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(0)?.inCurrent?.toString() ?: "--")
                            .plus("A")
                    )
                    spInCurrent2TV.setRightString(
                        (honeybeeData?.subPvPanels?.get(1)?.inCurrent?.toString() ?: "--")
                            .plus("A")
                    )
                    spOutVoltageTV.setRightString((honeybeeData?.outVoltage?.toString() ?: "--") + "V")
                    spOutCurrentTV.setRightString((honeybeeData?.outCurrent?.toString() ?: "--") + "A")
                    spOutPowerTV.setRightString((honeybeeData?.calOutPower()?.toString() ?: "--") + "W")
                    spWarnTV.setRightString(warnText(honeybeeData))
                    spTempTV.setRightString((honeybeeData?.temperature?.toString() ?: "--") + "°C")

                    // The brand is cut to eight characters plus an ellipsis, so 'ABCDEFGHIJ' shows
                    // as 'ABCDEFGH...', and the title becomes for example
                    // 'P1|R2(ABCDEFGH...400W)'. The long-click copier strips this suffix again.
                    var brandName: String = pvType?.manufacturer ?: ""
                    if (brandName.length > 8) {
                        brandName = brandName.substring(0, 8) + "..."
                    }
                    val modulesStr = spModulesStrTV.text
                    spModulesStrTV.text = modulesStr.toString() + "(" + brandName + "" + (pvType?.modulePower
                        ?: "--") + "W)"
                    // Each opening starts at the top of the scroll view, however far the previous
                    // panel left it scrolled.
                    spScrollview.scrollTo(0, 0)
                    // Placed with START|TOP gravity at offsets taken from the touch's
                    // view-relative x and y.
                    subPvPanelPopupWindow.showAtLocation(
                        this@SolarLayout, Gravity.START or Gravity.TOP,
                        event.x.toInt(), event.y.toInt()
                    )
                } else {
                    modulesStrTV.text = value.label + "|" + value.location
                    powerTV.setRightString(
                        (honeybeeData?.power?.toString() ?: "--")
                            .plus("W")
                    )

                    honeybeeData?.powerBoost?.let {
                        powerBoostTV.setRightString("${it}W")
                        powerBoostTV.visibility = View.VISIBLE
                    } ?: kotlin.run {
                        powerBoostTV.visibility = View.GONE
                    }

                    energyTV.setRightString(
                        (honeybeeData?.energy?.toString() ?: "--")
                            .plus("kWh")
                    )
                    statusTV.setRightString(onOffText(honeybeeData?.isON))
                    inVoltageTV.setRightString(
                        (honeybeeData?.inVoltage?.toString() ?: "--")
                            .plus("V")
                    )
                    inCurrentTV.setRightString(
                        (honeybeeData?.inCurrent?.toString() ?: "--")
                            .plus("A")
                    )
                    outVoltageTV.setRightString((honeybeeData?.outVoltage?.toString() ?: "--") + "V")
                    outCurrentTV.setRightString((honeybeeData?.outCurrent?.toString() ?: "--") + "A")
                    outPowerTV.setRightString((honeybeeData?.calOutPower()?.toString() ?: "--") + "W")
                    warnTV.setRightString(warnText(honeybeeData))
                    tempTV.setRightString((honeybeeData?.temperature?.toString() ?: "--") + "°C")

                    var brandName: String = pvType?.manufacturer ?: ""
                    if (brandName.length > 8) {
                        brandName = brandName.substring(0, 8) + "..."
                    }
                    val modulesStr = modulesStrTV.text
                    modulesStrTV.text = modulesStr.toString() + "(" + brandName + "" + (pvType?.modulePower
                        ?: "--") + "W)"
                    scrollview.scrollTo(0, 0)
                    pvPanelPopupWindow.showAtLocation(
                        this@SolarLayout, Gravity.START or Gravity.TOP,
                        event.x.toInt(), event.y.toInt()
                    )
                }
                // Redraws with groupId set, so DrawThread outlines every panel in the tapped
                // panel's group. Pan, zoom and selectedPVPanel are passed as they stand, so the
                // view does not jump.
                executor?.execute(
                    DrawThread(
                        context,
                        holder, panelImage, panelImage2,
                        inverterImage, hornetImage, resourceImages,
                        pVpanelMap, inverterMap, localResourceList, current5IndexDatas,
                        typeLayout, maxModulepower, ratio, diffX, diffY, scaleFactor, lastFocusX, lastFocusY,
                        groupId = value.groupId, selectedPVPanel = selectedPVPanel,
                        isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
                    )
                )
                // Only the first panel whose rectangle holds the point is used; any overlapping
                // panels behind it are ignored.
                break
            }
        }

        // Inverters are tested only when no panel was hit, so a panel overlapping an inverter
        // takes the tap.
        if (!isClick) {
            var image: CanvasImage? = null
            for (value in inverterMap.values) {
                if (value.rectF?.contains(event.x, event.y) == true) {
                    image = value
                    break
                }
            }
            if (image != null) {
                isClick = true
                labelTV.text = image.label
                val inverter = image.data as Inverter?
                manufacturerTV.setRightString(inverter?.manufacturer ?: "--")
                modelTV.setRightString(inverter?.typeInfo ?: "--")
                // Peak power is shown with a kW suffix, and as '--kW' when the inverter or its
                // maxPower is missing.
                peakpowerTV.setRightString((inverter?.maxPower ?: "--").toString() + "kW")

                // Sums the current power of every panel under the inverter: groups come from
                // inverterGroupsMap, panel keys from groupPanelsMap and readings from pVpanelMap.
                // Keys absent from pVpanelMap are skipped, and panels without a reading or power
                // add 0. Two panels at 300 W and 250 W plus one without data give 550.
                var power = 0f
                inverterGroupsMap[image.inverterId]?.forEach {
                    groupPanelsMap[it.id]?.forEach { panelLabel ->
                        pVpanelMap[panelLabel]?.apply {
                            power += (data as HoneybeeData?)?.power?.toFloat() ?: 0f
                        }
                    }
                }
                // The total is in watts and goes to UnitFormatter with unit 'W' for display.
                totalpowerTV.setRightString(UnitFormatter.formatValue(power.toDouble(), "W"))
                // The SPD status and the three meter fields are not filled in this file. For
                // hornet inverters, the meter request below hands this view to MeterStatusSubscriber.
                if (DeviceUtil.isHornet(inverter?.manufacturer)) {
                    inverter?.label?.let {
                        // This path casts the view's context to BaseActivity for the scheduler
                        // composition, so it requires the view to live in a BaseActivity.
                        doAsync {
                            AppRequest.getInstance()
                                .service
                                .getCbMeterDataByTime(it, currentTime)
                                .compose(
                                    ServiceRxSchedulers.compose(
                                        context as BaseActivity,
                                        false
                                    )
                                )
                                .subscribe(MeterStatusSubscriber(this, this@SolarLayout, context))
                        }
                    }
                }

                inverterDetilsPopupWindow.showAtLocation(
                    this@SolarLayout, Gravity.START or Gravity.TOP,
                    event.x.toInt(), event.y.toInt()
                )
                // Redraws with inverterId set, so every panel whose inverterId matches gets the
                // theme outline. groupId stays null here, which removes an outline left by an
                // earlier group tap.
                executor?.execute(
                    DrawThread(
                        context,
                        holder, panelImage, panelImage2,
                        inverterImage, hornetImage, resourceImages,
                        pVpanelMap, inverterMap, localResourceList, current5IndexDatas,
                        typeLayout, maxModulepower, ratio, diffX, diffY, scaleFactor, lastFocusX, lastFocusY,
                        inverterId = image.inverterId,
                        selectedPVPanel = selectedPVPanel,
                        isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
                    )
                )
            }
        }
        // A tap on empty space closes whichever popup is open; no frame is requested, so any
        // outline from the last tap stays drawn.
        if (!isClick) {
            pvPanelPopupWindow.dismiss()
            subPvPanelPopupWindow.dismiss()
            inverterDetilsPopupWindow.dismiss()
        }
    }

    private fun onOffText(on: Boolean?): String = when (on) {
        null -> "--"
        true -> "ON"
        else -> "OFF"
    }

    /**
     * Picks the Chinese or the English warning text by the current language, with '--' when the
     * reading or that text is null.
     */
    private fun warnText(honeybeeData: HoneybeeData?): String =
        if (LanguageUtil.isChinese(context)) honeybeeData?.warnExplain
            ?: "--" else honeybeeData?.warnExplainEn ?: "--"

    /**
     * Gesture state shared by onTouchEvent, drag and ScaleListener. diffX and diffY are the
     * translation passed to each frame; lastDiffX and lastDiffY are the committed translation,
     * which a new drag adds to and a pinch adjusts.
     */
    private var startX = 0f
    private var startY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var diffX = 0f
    private var diffY = 0f
    private var lastDiffX = 0f
    private var lastDiffY = 0f
    /**
     * isDown marks a finger that is down but not yet classified. isZooming and isDragging lock the
     * gesture type until the gesture ends.
     */
    private var isZooming = false
    private var isDragging = false
    private var isDown = false
    /**
     * A null value is treated as single-sided, since DrawThread only checks isDoubleSide == true.
     */
    private var isDoubleSide: Boolean? = null
    private var isLogicLayout = false

    /**
     * Pinch focus of the last accepted scale event. Every frame scales around it, so a pan or tap
     * redraw keeps the zoom anchored where the last pinch left it.
     */
    private var lastFocusX = 0f
    private var lastFocusY = 0f
    /**
     * Timestamps in milliseconds: touchDownTime separates taps from drags, while lastDragTime and
     * lastZoomTime throttle redraws.
     */
    private var touchDownTime = 0L
    private var lastDragTime = 0L
    private var lastZoomTime = 0L
    /**
     * Pans the layout. Each accepted move recomputes the translation from the gesture start
     * instead of adding per-event deltas, so dropped events lose no distance.
     */
    private fun drag(event: MotionEvent) {

        //做移动事件节流
        val curTime = System.currentTimeMillis()
        // A move within 8 ms of the last handled one is dropped, which caps pan redraws near 125
        // per second. Because the offset is recomputed from startX, the next handled move catches
        // up.
        if (curTime - lastDragTime <= 8) {
            return
        } else {
            lastDragTime = curTime
        }

        val moveX = event.x - lastX
        val moveY = event.y - lastY
        lastX = event.x
        lastY = event.y
        // A move must go more than 1 px from the last handled position on either axis to redraw.
        // For example, after a down at (100,100) with lastDiffX 50, a move to (130,100) gives
        // diffX 80.
        if (abs(moveX) > 1 || abs(moveY) > 1) {
            // The offset is the total movement since ACTION_DOWN added to the translation kept
            // from earlier gestures. It becomes the base for later gestures at ACTION_UP or ACTION_CANCEL.
            diffX = lastDiffX + event.x - startX
            diffY = lastDiffY + event.y - startY
            // Frames during a drag carry no groupId or inverterId, so a selection outline from a
            // tap disappears once the layout is panned.
            executor?.execute(
                DrawThread(
                    context,
                    holder, panelImage, panelImage2,
                    inverterImage, hornetImage, resourceImages,
                    pVpanelMap, inverterMap, localResourceList,
                    current5IndexDatas, typeLayout,
                    maxModulepower, ratio, diffX, diffY, scaleFactor, lastFocusX, lastFocusY,
                    selectedPVPanel = selectedPVPanel,
                    isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
                )
            )
        }
    }

    /**
     * Forwards the event to the scale detector, whose callbacks in ScaleListener update the zoom
     * and request frames.
     */
    private fun zoom(event: MotionEvent) {
        scaleDetector.onTouchEvent(event)
    }

    /**
     * Always returns true, so this view keeps receiving the rest of each gesture. event.action is
     * compared unmasked, so a second finger's pointer-down and pointer-up fall into the empty else
     * branch. A pinch is recognised from a two-pointer MOVE while the first finger is still
     * unclassified.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                lastX = event.x
                lastY = event.y
                isDown = true
                touchDownTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a gesture becomes a zoom or a drag it keeps that mode until ACTION_UP or ACTION_CANCEL. A
                // second finger added during a drag does not start a zoom.
                if (isZooming) {
                    //正在放大或者缩小
                    if (event.pointerCount == 2) {
                        zoom(event)
                    }
                } else if (isDragging) {
                    //单指松开正在移动
                    drag(event)
                } else {
                    // Classifies a gesture that has no type yet by pointer count; three or more
                    // pointers are ignored until the count drops.
                    when (event.pointerCount) {
                        1 -> {
                            //1、单指滑动（按住移动）
                            //按下去大于100毫秒才算移动事件，否则可能是单击事件
                            if (isDown && System.currentTimeMillis() - touchDownTime > 100) {
                                // Clearing isDown here is what keeps a later second finger from
                                // turning this drag into a zoom.
                                isDragging = true
                                isZooming = false
                                isDown = false
                                drag(event)
                            }
                        }
                        2 -> {
                            //2、双指滑动（放大缩小）
                            if (isDown) {
                                isDragging = false
                                isZooming = true
                                isDown = false
                                zoom(event)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Drags and pinches never count as taps. A tap must also end within 500 ms of
                // ACTION_DOWN, so a press that never became a drag and lasted up to 500 ms still
                // opens a popup.
                val wasGesture = isDragging || isZooming
                isDragging = false
                isZooming = false
                isDown = false

                //按下去到松开不超过500毫秒的才算单击事件
                if (!wasGesture && System.currentTimeMillis() - touchDownTime <= 500) {
                    clickPanel(event)
                }
                // Commits the pan so the next drag adds to it. After a tap or a pinch, diffX
                // already equals the committed value, so this step changes nothing in those cases.
                lastDiffX = diffX
                lastDiffY = diffY
            }
            // A cancelled gesture keeps the pan reached so far and opens no popup.
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                isZooming = false
                isDown = false
                lastDiffX = diffX
                lastDiffY = diffY
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Creates a fresh executor over the shared workQueue each time the surface appears, then
     * paints the stored state, so a draw() that arrived while no surface existed becomes visible
     * here.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        executor = ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveTime,
            unit, workQueue, mHandler
        )
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        executor?.execute(
            DrawThread(
                context,
                holder, panelImage, panelImage2, inverterImage,
                hornetImage, resourceImages, pVpanelMap,
                inverterMap, localResourceList, current5IndexDatas, typeLayout, maxModulepower, ratio, diffX, diffY,
                scaleFactor, lastFocusX, lastFocusY,
                selectedPVPanel = selectedPVPanel,
                isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
            )
        )
    }


    /**
     * Stores the layout, readings and display options in the fields that touch handling and later
     * frames read, then requests one frame. The group maps and currentTime serve only clickPanel
     * and never reach DrawThread. With clearScalFactor the zoom returns to 1 and both translations
     * to 0. lastFocusX and lastFocusY keep their values, which has no effect at scale 1, because
     * the hit-box formula then reduces to xAxis plus translation.
     */
    fun draw(
        pVpanelMap: Map<String, CanvasImage>,
        inverterMap: Map<Int, CanvasImage>,
        localResourceList: List<CanvasImage>,
        inverterGroupsMap: Map<Int, List<Group>>,
        groupPanelsMap: Map<Int, List<String>>,
        current5IndexDatas: List<HoneybeeData>,
        typeLayout: Int,
        maxModulepower: Int,
        ratio: Float,
        clearScalFactor: Boolean = false,
        selectedPVPanel: String = "",
        currentTime: String,
        isDoubleSide: Boolean? = null,
        isLogicLayout: Boolean = false,
    ) {
        this.pVpanelMap = pVpanelMap;
        this.inverterMap = inverterMap;
        this.localResourceList = localResourceList;
        this.inverterGroupsMap = inverterGroupsMap
        this.groupPanelsMap = groupPanelsMap
        this.current5IndexDatas = current5IndexDatas;
        this.typeLayout = typeLayout;
        this.maxModulepower = maxModulepower;
        this.selectedPVPanel = selectedPVPanel;
        this.ratio = ratio
        this.currentTime = currentTime;
        this.isDoubleSide = isDoubleSide
        this.isLogicLayout = isLogicLayout
        if (clearScalFactor) {
            scaleFactor = 1f
            diffX = 0f;
            diffY = 0f
            lastDiffX = 0f
            lastDiffY = 0f;
        }
        // Uses the arguments just stored, so the frame matches the fields clickPanel will read.
        // Any selection outline is dropped, because groupId and inverterId are not passed.
        executor?.execute(
            DrawThread(
                context, holder, panelImage, panelImage2,
                inverterImage, hornetImage, resourceImages, pVpanelMap,
                inverterMap, localResourceList, current5IndexDatas,
                typeLayout, maxModulepower, ratio, diffX, diffY, scaleFactor,
                lastFocusX, lastFocusY, selectedPVPanel = selectedPVPanel,
                isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
            )
        )
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // shutdownNow removes the waiting frame from this view's queue, so the next executor starts
        // empty. Setting the field to null turns later draw requests into no-ops until
        // surfaceCreated runs again.
        Log.e(TAG, "surfaceDestroyed: ")
        if (executor != null) {
            executor!!.shutdownNow()
            executor = null
        }
    }


    /**
     * Rasterizes a drawable at its intrinsic width and height. It returns null only when
     * ContextCompat finds no drawable; the lazy fields pass that on, and DrawThread then skips
     * panels or inverters.
     */
    private fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Handles pinch updates. It keeps the content under the moving pinch centre still by adjusting
     * the committed translation, then multiplies the zoom and requests a frame.
     */
    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val curTime = System.currentTimeMillis()
            // Events within 8 ms of the last accepted one are skipped entirely. Returning true
            // tells the detector the event was handled, so that change in span is discarded rather
            // than carried into the next event.
            if (curTime - lastZoomTime <= 8) {
                return true
            } else {
                lastZoomTime = curTime
            }
            // Moving the scale pivot from old focus f to new focus f2 at zoom s would shift drawn
            // content by (1 - s)(f - f2), so that amount is added to the translation. For s = 2, f
            // = 100 and f2 = 120 the offset grows by 20, and a point at x = 150 stays at 200 plus
            // the old offset both before and after.
            lastDiffX += (1 - scaleFactor) * (lastFocusX - detector.focusX)
            lastDiffY += (1 - scaleFactor) * (lastFocusY - detector.focusY)
            diffX = lastDiffX
            diffY = lastDiffY
            // The focus is updated even when the scale step below is rejected.
            lastFocusX = detector.focusX
            lastFocusY = detector.focusY

            val scale = scaleFactor * detector.scaleFactor
            // Rejects any step that would change the zoom by 0.5 or more in one event. At zoom 4,
            // a detector factor of 1.2 would give 4.8, a jump of 0.8, so that event leaves the
            // zoom unchanged.
            if (abs(scale - scaleFactor) < 0.5f) {
                scaleFactor *= detector.scaleFactor
                // don't let the object get too small or too large.
                scaleFactor = scaleFactor.coerceIn(0.5f, 6.0f)
                // The zoom frame uses the committed lastDiffX and lastDiffY, which diffX matches
                // outside a drag.
                executor?.execute(
                    DrawThread(
                        context,
                        holder, panelImage, panelImage2, inverterImage,
                        hornetImage, resourceImages, pVpanelMap,
                        inverterMap, localResourceList, current5IndexDatas, typeLayout,
                        maxModulepower, ratio, lastDiffX, lastDiffY,
                        scaleFactor, lastFocusX, lastFocusY, selectedPVPanel = selectedPVPanel,
                        isDoubleSide = isDoubleSide, isLogicLayout = isLogicLayout
                    )
                )
            }
            return true
        }
    }

    /**
     * One frame of the layout, built from values captured when the task is created. Numbers and
     * flags are fixed at that moment, while the maps and lists are the same objects the view
     * holds, and run() writes each drawn CanvasImage's data and rectF back into them. All layers
     * share one scale-and-translate transform. The order is: logic-layout connectors, inverters,
     * panels with fill, bar, bitmap, outlines and text, then icons.
     */
    class DrawThread(
        private val context: Context,
        private val holder: SurfaceHolder,
        private val panelImage: Bitmap?,
        private val panelImage2: Bitmap?,
        private val inverterImage: Bitmap?,
        private val hornetImage: Bitmap?,
        private val resourceImages: List<Bitmap>?,
        private val pVpanelMap: Map<String, CanvasImage>,
        private val inverterMap: Map<Int, CanvasImage>,
        private val localResourceList: List<CanvasImage>,
        private val current5IndexDatas: List<HoneybeeData>,
        private val typeLayout: Int,
        private val maxModulepower: Int,
        private val ratio: Float,
        private val translationX: Float = 0f,
        private val translationY: Float = 0f,
        private val scaleFactor: Float = 1f,
        private val lastFocusX: Float = 0f,
        private val lastFocusY: Float = 0f,
        private val groupId: Int? = null,
        private val inverterId: Int? = null,
        private val selectedPVPanel: String = "",
        private val isDoubleSide: Boolean? = null,
        private val isLogicLayout: Boolean = false,
    ) : Runnable {
        /**
         * Peak power of the panel's module type, or maxModulepower when data1 is null or has no
         * power. It is the full-scale value for both bar heights.
         */
        private fun moduleCapacity(value: CanvasImage): Int =
            (value.data1 as PVModuleType?)?.modulePower ?: maxModulepower

        /** Bar height for a double-sided panel: the body excludes the 14px strip,
         *  and the value fills proportionally to the module's peak power. */
        private fun bPowerHeight(value: CanvasImage, fv: Float): Float {
            val flagStrip = 14f // matches the strip offset in the cell draw
            val bodyHeight = value.height - flagStrip
            // For a 60 px tall panel the body is 46 px. 200 W on a 400 W module fills 23 px, and
            // 500 W is capped at the full 46.
            return min(fv / moduleCapacity(value) * bodyHeight, bodyHeight)
        }

        /** Fill height for a PV panel power bar, proportional to module peak power. */
        private fun pPowerHeight(value: CanvasImage, fv: Float): Float =
            min(fv / moduleCapacity(value) * value.height, value.height)

        /** Draws the 2px selection/highlight outline around a panel. */
        private fun drawSelectionOutline(canvas: Canvas, value: CanvasImage, colorRes: Int) {
            val mPaint = Paint()
            mPaint.color = ContextCompat.getColor(context, colorRes)
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = 2F
            // Inset by 1px so the outline stays inside the panel bounds.
            val inset = 1F
            // A 2 px stroke is centred on its path, so at a 1 px inset it covers exactly the
            // outermost 2 px of the panel. Several outlines on one panel draw over each other, and
            // the last one drawn shows.
            canvas.drawRect(
                value.xAxis + inset,
                value.yAxis + inset,
                value.xAxis + value.width - inset,
                value.yAxis + value.height - inset,
                mPaint
            )
        }

        /** Dashed connectors from each inverter to its groups: a vertical trunk halfway
         *  between the inverter and the leftmost group, joined to the leftmost panel of
         *  every group at its vertical centre. */
        private fun drawLogicLayoutConnections(canvas: Canvas) {
            // Connector lines use a 2.5 px anti-aliased stroke, dashed 8 px on and 6 px off.
            val lineColor = ContextCompat.getColor(context, R.color.logic_connection_line)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = lineColor
                style = Paint.Style.STROKE
                strokeWidth = 2.5f
                pathEffect = android.graphics.DashPathEffect(floatArrayOf(8f, 6f), 0f)
            }
            // Each inverter is linked only to panels whose inverterId equals its map key and that
            // have a groupId. Within a group, the panel with the smallest xAxis is the anchor.
            inverterMap.forEach { (inverterId, inverterImg) ->
                val arrays = pVpanelMap.values
                    .filter { it.inverterId == inverterId && it.groupId != null }
                    .groupBy { it.groupId }
                    .mapNotNull { (_, panels) -> panels.minByOrNull { it.xAxis } } // one anchor panel per group
                // An inverter with no grouped panels draws no connectors.
                if (arrays.isEmpty()) return@forEach
                val invRight = inverterImg.xAxis + inverterImg.width
                val leafLeft = arrays.minOf { it.xAxis }
                // The trunk sits halfway between the inverter's right edge and the leftmost
                // anchor, for example at 200 for an inverter ending at 100 and anchors starting at
                // 300.
                val trunkX = invRight + (leafLeft - invRight) / 2f
                val leafYs = arrays.map { it.yAxis + it.height / 2f }
                // A horizontal stub runs from the trunk to each anchor's left edge, at that
                // anchor's vertical centre.
                arrays.forEach { leaf ->
                    val y = leaf.yAxis + leaf.height / 2f
                    canvas.drawLine(trunkX, y, leaf.xAxis, y, paint)
                }
                val top = leafYs.minOrNull()
                val bottom = leafYs.maxOrNull()
                if (top != null && bottom != null) {
                    // The trunk spans from the topmost to the bottommost anchor centre, and a last
                    // line joins the inverter's vertical centre to the trunk.
                    canvas.drawLine(trunkX, top, trunkX, bottom, paint)
                    val invMid = inverterImg.yAxis + inverterImg.height / 2f
                    canvas.drawLine(invRight, invMid, trunkX, invMid, paint)
                }
            }
        }

        private fun getColor(color: Float): Int {
            return when {
                color > 0f -> {
                    val level = color / maxModulepower
                    when {
                        level > 0.8 -> ContextCompat.getColor(context, R.color.color_panel_power_80_100)
                        level > 0.6 -> ContextCompat.getColor(context, R.color.color_panel_power_60_80)
                        level > 0.3 -> ContextCompat.getColor(context, R.color.color_panel_power_30_60)
                        else -> ContextCompat.getColor(context, R.color.color_panel_power_0_30)
                    }
                }
                else -> ContextCompat.getColor(context, R.color.color_panel_power_0)
            }
        }

        private fun getTextColor(color: Float): Int {
            return when {
                color > 0f && color / maxModulepower > 0.63 -> Color.BLACK
                else -> Color.WHITE
            }
        }

        /**
         * Draws one frame: lock the canvas, apply the transform, clear, draw the layers in order,
         * and post. All geometry is in layout coordinates, and the transform turns it into screen
         * space.
         */
        override fun run() {
            // lockCanvas can return null, for example when the surface is not valid; the whole
            // frame is then skipped and nothing is posted.
            val canvas = holder.lockCanvas()
            canvas?.let {
                // Scale around the gesture focus, shifted by the current translation.
                if (scaleFactor != 1F) {
                    canvas.scale(
                        scaleFactor,
                        scaleFactor,
                        lastFocusX + translationX,
                        lastFocusY + translationY
                    )
                }
                // Scale is set before translate, so a layout point x appears on screen at f + s(x
                // - f) + t, where f is the focus and t the translation. The same expression is
                // used below to store rectF for hit-testing.
                if (translationX != 0F || translationY != 0F) {
                    canvas.translate(translationX, translationY)
                }
                // 清空画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Logic Layout: connector lines first, so the boxes draw on top of them.
                if (isLogicLayout) drawLogicLayoutConnections(canvas)
                // Both inverter bitmaps must be loaded for any inverter to be drawn.
                if (inverterImage != null && hornetImage != null) {
                    for (value in inverterMap.values) {
                        // An inverter whose label is one of these three strings is neither drawn
                        // nor given a new rectF, so it keeps the hit box from an earlier frame, or
                        // none.
                        if (value.label == "--" || value.label == "无" || value.label == "None") {
                            continue
                        }
                        // Rotation is applied per inverter about its own centre and undone in
                        // finally, so it never carries over to the next item.
                        val saveCount = canvas.save()
                        try {
                            val centerX = value.xAxis + value.width / 2f
                            val centerY = value.yAxis + value.height / 2f

                            // Apply rotation
                            canvas.rotate(value.angle.toFloat(), centerX, centerY)
                            // imageType 1 draws inverterImage and any other value hornetImage,
                            // each stretched into the image's box. That same box is kept as the
                            // unscaled hit rectangle.
                            val inverterRect = when (value.imageType) {
                                1 -> {
                                    val rect2 = Rect(0, 0, inverterImage.width, inverterImage.height)
                                    canvas.drawBitmap(
                                        inverterImage,
                                        rect2,
                                        RectF(
                                            value.xAxis, value.yAxis, value.xAxis + value.width,
                                            value.yAxis + value.height
                                        ), null
                                    )
                                    RectF(
                                        value.xAxis, value.yAxis, value.xAxis + value.width,
                                        value.yAxis + value.height
                                    )
                                }
                                else -> {
                                    val rect2 = Rect(0, 0, hornetImage.width, hornetImage.height)
                                    canvas.drawBitmap(
                                        hornetImage,
                                        rect2,
                                        RectF(
                                            value.xAxis, value.yAxis, value.xAxis + value.width,
                                            value.yAxis + value.height
                                        ), null
                                    )
                                    RectF(
                                        value.xAxis, value.yAxis, value.xAxis + value.width,
                                        value.yAxis + value.height
                                    )
                                }
                            }
                            // The stored hit box is axis-aligned and follows only the scale and
                            // translation, not the rotation. With focus 100, zoom 2, translation
                            // 10 and xAxis 150, left = 100 - (100 - 150) * 2 + 10 = 210, and the
                            // width is doubled.
                            if (scaleFactor == 1f && translationX == 0f && translationY == 0f) {
                                value.rectF = inverterRect
                            } else {
                                val left: Float = lastFocusX - (lastFocusX - value.xAxis) * scaleFactor + translationX
                                val top: Float = lastFocusY - (lastFocusY - value.yAxis) * scaleFactor + translationY
                                value.rectF = RectF(
                                    left,
                                    top,
                                    left + value.width * scaleFactor,
                                    top + value.height * scaleFactor
                                )
                            }
                            val mPaint = Paint()
                            mPaint.color = Color.WHITE
                            // The label is centred on the box with its baseline at the vertical
                            // centre, still under the rotation.
                            mPaint.textSize = ratio * 8
                            mPaint.textAlign = Paint.Align.CENTER
                            canvas.drawText(value.label ?: "", centerX, centerY, mPaint)
                        } finally {
                            canvas.restoreToCount(saveCount)
                        }
                    }
                }

                // Panels are drawn only when both panel bitmaps loaded. Each panel takes its
                // reading, fill colour, bar height and text from typeLayout before anything is
                // painted.
                if (panelImage != null && panelImage2 != null) {
                    for ((key, value) in pVpanelMap) {
                        // textColor is used as the fill colour of the panel body below. color is
                        // the bar colour, energy ends up as the bar height in pixels, and text is
                        // the centred label.
                        var textColor = ContextCompat.getColor(context, R.color.normal_text)
                        var color = ContextCompat.getColor(context, R.color.color_panel_power_0)
                        var energy = 0f
                        var text = ""
                        var textSize = 11F

                        // When readings are empty, every panel's stored data is cleared. When
                        // readings exist but none matches this key, data keeps what an earlier
                        // frame stored.
                        if (CollectionUtils.isEmpty(current5IndexDatas)) {
                            value.data = null
                        }

                        // Double-sided mode: codes 11 and 16 show the key or the location with no
                        // bar. Other codes start with no label and may get one from the reading
                        // below.
                        if (isDoubleSide == true) {
                            text = when (typeLayout) {
                                11 -> {
                                    textSize = 8F
                                    key
                                }
                                16 -> { //u编号
                                    value.location ?: ""
                                }
                                else -> {
                                    ""
                                }
                            }

                            // Readings are matched by a macId equal to the panel key; with
                            // duplicate macIds, the first one in the list wins.
                            val pvData = current5IndexDatas.firstOrNull { key == it.macId }

                            if (pvData != null) {
                                value.data = pvData
                                textColor =
                                    ContextCompat.getColor(context, R.color.color_double_panel_bg)
                                // energy becomes the bar height. Codes 11 and 16 give 0. The power
                                // codes 0, 1, 2, 3 and 12 set the bar colour and label and return
                                // bPowerHeight. All other codes only set a label and return 0. A
                                // missing value leaves the label empty and draws no bar.
                                energy =
                                    if (typeLayout == 11 || typeLayout == 16) {
                                        0f
                                    } else {
                                        when (typeLayout) {
                                            0 -> {// totalPower
                                                pvData.power?.let {
                                                    energy = it.toFloat()
                                                    color = ContextCompat.getColor(
                                                        context,
                                                        R.color.color_panel_power_0_100
                                                    )
                                                    text = NumberFormatter.format(energy, 1) + "W"
                                                    bPowerHeight(value, energy)
                                                } ?: 0f
                                            }
                                            1 -> { //subPv1Power
                                                pvData.subPvPanels?.get(0)?.power?.let {
                                                    energy = it.toFloat()
                                                    color = ContextCompat.getColor(
                                                        context,
                                                        R.color.color_panel_power_0_100
                                                    )
                                                    text = NumberFormatter.format(energy, 1) + "W"
                                                    bPowerHeight(value, energy)
                                                } ?: 0f
                                            }
                                            2 -> { //subPv2Power
                                                pvData.subPvPanels?.get(1)?.power?.let {
                                                    energy = it.toFloat()
                                                    color = ContextCompat.getColor(
                                                        context,
                                                        R.color.color_panel_power_0_100
                                                    )
                                                    text = NumberFormatter.format(energy, 1) + "W"
                                                    bPowerHeight(value, energy)
                                                } ?: 0f
                                            }
                                            3 -> { //calOutPower;
                                                pvData.calOutPower()?.let {
                                                    energy = it.toFloat()
                                                    color = ContextCompat.getColor(
                                                        context,
                                                        R.color.color_panel_power_0_100
                                                    )
                                                    text = NumberFormatter.format(energy, 1) + "W"
                                                    bPowerHeight(value, energy)
                                                } ?: 0f
                                            }
                                            4 -> { //subPv1InVoltage
                                                pvData.subPvPanels?.get(0)?.inVoltage?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "V"
                                                }
                                                0f
                                            }
                                            5 -> { //subPv2InVoltage
                                                pvData.subPvPanels?.get(1)?.inVoltage?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "V"
                                                }
                                                0f
                                            }
                                            6 -> { //outVoltage
                                                pvData.outVoltage?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "V"
                                                }
                                                0f
                                            }
                                            7 -> { //subPv1InCurrent
                                                pvData.subPvPanels?.get(0)?.inCurrent?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "A"
                                                }
                                                0f
                                            }
                                            8 -> { //subPv2InCurrent
                                                pvData.subPvPanels?.get(1)?.inCurrent?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "A"
                                                }
                                                0f
                                            }
                                            9 -> { //outCurrent
                                                pvData.outCurrent?.let {
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "A"
                                                }
                                                0f
                                            }
                                            10 -> { //temperature
                                                pvData.temperature?.let {
                                                    text = "${it.toFloat()}°C"
                                                }
                                                0f
                                            }
                                            12 -> { //powerBoost
                                                pvData.powerBoost?.let {
                                                    energy = it.toFloat()
                                                    color = ContextCompat.getColor(
                                                        context,
                                                        R.color.color_panel_power_0_100
                                                    )
                                                    text = NumberFormatter.format(energy, 1) + "W"
                                                    bPowerHeight(value, energy)
                                                } ?: 0f
                                            }
                                            // Energy labels use base text size 10 instead of 11,
                                            // still multiplied by ratio when drawn.
                                            13 -> {// Energy
                                                pvData.energy?.let {
                                                    textSize = 10F
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "kWh"
                                                }
                                                0f
                                            }
                                            14 -> {//subPv1Energy
                                                pvData.subPvPanels?.get(0)?.energy?.let {
                                                    textSize = 10F
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "kWh"
                                                }
                                                0f
                                            }
                                            15 -> {//subPv2Energy
                                                pvData.subPvPanels?.get(1)?.energy?.let {
                                                    textSize = 10F
                                                    text = NumberFormatter.format(it.toFloat(), 1) + "kWh"
                                                }
                                                0f
                                            }
                                            else -> {
                                                0f
                                            }
                                        }
                                    }
                            }
                        } else {
                            // Single-sided mode: codes 7 and 10 show the key or the location.
                            // Codes 0, 1 and 8 draw a bar for power, calculated output power and
                            // boost. Codes 2 to 6 and 9 show a value only.
                            text = when (typeLayout) { //label
                                7 -> {
                                    textSize = 8F
                                    key
                                }
                                10 -> { //u编号
                                    value.location ?: ""
                                }
                                else -> {
                                    ""
                                }
                            }
                            val pvData = current5IndexDatas.firstOrNull { key == it.macId }

                            if (pvData != null) {
                                value.data = pvData
                                // A matched single-sided panel's body uses the zero-power colour,
                                // while an unmatched one keeps the normal_text colour set above.
                                textColor = ContextCompat.getColor(context, R.color.color_panel_power_0)

                                when (typeLayout) {
                                    0 -> {// totalPower
                                        pvData.power?.let {
                                            energy = it.toFloat()
                                            color = ContextCompat.getColor(
                                                context,
                                                R.color.color_panel_power_0_100
                                            )
                                            text = NumberFormatter.format(energy, 1) + "W"
                                            // pPowerHeight uses the full panel height: 300 W on a
                                            // 400 W module in a 50 px panel gives a 37.5 px bar,
                                            // and any value above the module power fills the
                                            // panel.
                                            energy = pPowerHeight(value, energy)
                                        } ?: 0f
                                    }
                                    1 -> {
                                        pvData.calOutPower()?.let {//outTotalPower;
                                            energy = it.toFloat()
                                            color = ContextCompat.getColor(
                                                context,
                                                R.color.color_panel_power_0_100
                                            )
                                            text = NumberFormatter.format(energy, 1) + "W"
                                            energy = pPowerHeight(value, energy)
                                        } ?: 0f
                                    }
                                    2 -> {
                                        pvData.inVoltage?.let {//inVoltage
                                            text = NumberFormatter.format(it.toFloat(), 1) + "V"
                                        }
                                        energy = 0f
                                    }
                                    3 -> {//outVoltage
                                        pvData.outVoltage?.let {
                                            text = NumberFormatter.format(it.toFloat(), 1) + "V"
                                        }
                                        energy = 0f
                                    }
                                    4 -> {//inCurrent
                                        pvData.inCurrent?.let {
                                            text = NumberFormatter.format(it.toFloat(), 1) + "A"
                                        }
                                        energy = 0f
                                    }
                                    5 -> {//outCurrent
                                        pvData.outCurrent?.let {
                                            text = NumberFormatter.format(it.toFloat(), 1) + "A"
                                        }
                                        energy = 0f
                                    }
                                    6 -> {//temperature
                                        pvData.temperature?.let {
                                            text = "${it.toFloat()}°C"
                                        }
                                        energy = 0f
                                    }
                                    8 -> {//powerBoost
                                        pvData.powerBoost?.let {
                                            energy = it.toFloat()
                                            color = ContextCompat.getColor(
                                                context,
                                                R.color.color_panel_power_0_100
                                            )
                                            text = NumberFormatter.format(energy, 1) + "W"
                                            energy = pPowerHeight(value, energy)
                                        } ?: 0f
                                    }
                                    9 -> {// Energy
                                        pvData.energy?.let {
                                            textSize = 10F
                                            text = NumberFormatter.format(it.toFloat(), 1) + "kWh"
                                        }
                                        energy = 0f
                                    }
                                    else -> {
                                        0f
                                    }
                                }
                            }
                        }
                        // From here on, drawing is rotated about the panel's centre; the rectangle
                        // coordinates themselves stay unrotated.
                        canvas.save()
                        val centerX = value.xAxis + value.width / 2f
                        val centerY = value.yAxis + value.height / 2f
                        canvas.rotate(value.angle.toFloat(), centerX, centerY)

                        // Body colour priority: a non-blank warning switches to the alarm colour,
                        // and a reading that is explicitly off overrides that with the disabled
                        // colour.
                        val honeybeeData = value.data as HoneybeeData?
                        if (StringUtils.isNotBlank(honeybeeData?.warnExplain)) {
                            textColor = ContextCompat.getColor(context, R.color.color_panel_alarm)
                        }
                        if (honeybeeData?.isON == false) {
                            textColor = ContextCompat.getColor(context, R.color.color_pv_panel_disabled)
                        }

                        var mPaint = Paint()
                        mPaint.color = textColor
                        mPaint.style = Paint.Style.FILL
                        // Double-sided panels keep a 14 px strip free at the top and right of the
                        // body; single-sided bodies cover the whole box.
                        canvas.drawRect(
                            value.xAxis,
                            value.yAxis + if (value.isDoubleSide == true) 14f else 0f,
                            value.xAxis + value.width - if (value.isDoubleSide == true) 14f else 0f,
                            value.yAxis + value.height,
                            mPaint
                        )

                        //画柱形，两面共用这个公式
                        if (energy > 0) {
                            mPaint = Paint()
                            mPaint.color = color
                            mPaint.style = Paint.Style.FILL
                            // The bar uses the same body box as the fill, so a height from
                            // bPowerHeight never exceeds the body.
                            var yAxis = value.yAxis
                            var height = value.height
                            var width = value.width
                            if (value.isDoubleSide == true) {
                                yAxis += 14f
                                height -= 14f
                                width -= 14f
                            }
                            // For angles from 111 up to but not including 291, the rotated panel
                            // is turned past a quarter turn toward upside down, so the bar grows
                            // from the box's top. For other angles it grows from the bottom; at
                            // angle 0, a 46 px body with a 23 px bar covers the lower half.
                            canvas.drawRect(
                                value.xAxis,
                                if (value.angle >= 111 && value.angle < 291) yAxis else (yAxis + height - energy),
                                value.xAxis + width,
                                if (value.angle >= 111 && value.angle < 291) (yAxis + energy) else (yAxis + height),
                                mPaint
                            )
                        }
                        // The panel bitmap is drawn after the fill and the bar and stretched to
                        // the full box, so it lies above them.
                        val panelRect = if (value.isDoubleSide == true) {
                            val rect2 = Rect(0, 0, panelImage2.width, panelImage2.height)
                            canvas.drawBitmap(
                                panelImage2,
                                rect2,
                                RectF(
                                    value.xAxis, value.yAxis, value.xAxis + value.width,
                                    value.yAxis + value.height
                                ), null
                            )
                            RectF(
                                value.xAxis, value.yAxis, value.xAxis + value.width,
                                value.yAxis + value.height
                            )
                        } else {
                            val rect1 = Rect(0, 0, panelImage.width, panelImage.height)
                            canvas.drawBitmap(
                                panelImage,
                                rect1,
                                RectF(
                                    value.xAxis, value.yAxis, value.xAxis + value.width,
                                    value.yAxis + value.height
                                ), null
                            )
                            RectF(
                                value.xAxis, value.yAxis, value.xAxis + value.width,
                                value.yAxis + value.height
                            )
                        }
                        // Uses the same screen-space hit-box formula as the inverters; clickPanel
                        // tests taps against it.
                        if (scaleFactor == 1f && translationX == 0f && translationY == 0f) {
                            value.rectF = panelRect
                        } else {
                            val left: Float = lastFocusX - (lastFocusX - value.xAxis) * scaleFactor + translationX
                            val top: Float = lastFocusY - (lastFocusY - value.yAxis) * scaleFactor + translationY
                            value.rectF = RectF(
                                left,
                                top,
                                left + value.width * scaleFactor,
                                top + value.height * scaleFactor
                            )
                        }

                        // Outline panels of the selected group
                        if (groupId != null && groupId == value.groupId) {
                            // Outlines come from the frame's groupId or inverterId, which only the
                            // redraw that follows a tap sets.
                            drawSelectionOutline(canvas, value, R.color.theme_01)
                        }
                        // Outline panels of the selected inverter
                        if (inverterId != null && inverterId == value.inverterId) {
                            drawSelectionOutline(canvas, value, R.color.theme_01)
                        }

                        // Highlight selected PVPanel box
                        if (StringUtils.isNotBlank(selectedPVPanel) && value.location != null) {
                            // The part of the label before the first underscore is matched with
                            // the location in either order, so both 'R2|P1' and 'P1|R2' select a
                            // panel labelled 'P1_A' at location 'R2'.
                            val pvLabel = value.label!!.split("_")[0];
                            if (selectedPVPanel == value.location + '|' + pvLabel || selectedPVPanel == pvLabel + '|' + value.location) {
                                drawSelectionOutline(canvas, value, R.color.highlight_color)
                            }
                        }
                        // Restoring before the text keeps labels upright whatever the panel angle.
                        canvas.restore()

                        //画text
                        mPaint = Paint()
                        mPaint.color = Color.WHITE
                        // Text size is the per-mode base of 8, 10 or 11, multiplied by ratio.
                        mPaint.textSize = ratio * textSize
                        mPaint.textAlign = Paint.Align.CENTER
                        // Text containing underscores is split into centred lines. With n lines of
                        // height h, the first baseline is centerY - n*h/2 - ascent. For two lines
                        // with h = 20 and ascent -15, the baselines fall at centerY - 5 and
                        // centerY + 15, filling centerY - 20 to centerY + 20.
                        if (text.contains('_')) {
                            val messages: List<String> = text.split('_')
                            val h = (mPaint.descent() - mPaint.ascent())
                            var startY = centerY - messages.size * h / 2 - mPaint.ascent()
                            messages.forEach {
                                canvas.drawText(it, centerX, startY, mPaint)
                                startY += h
                            }
                        } else {
                            canvas.drawText(text, centerX, centerY, mPaint)
                        }
                    }
                }
                // 绘制 icon
                for (value in localResourceList) {
                    // Icons use resourceType as an index into resourceImages, in the order the
                    // images were added in init. Items with no type are skipped, and icons get no
                    // hit box.
                    val rt = value.resourceType
                    if (rt !== null) {
                        resourceImages?.get(rt.toInt())?.let { image ->
                            val saveCount = canvas.save()
                            try {
                                val centerX = value.xAxis + value.width / 2f
                                val centerY = value.yAxis + value.height / 2f
                                canvas.rotate(value.angle.toFloat(), centerX, centerY)
                                canvas.drawBitmap(
                                    image,
                                    Rect(0, 0, image.width, image.height),
                                    RectF(
                                        value.xAxis, value.yAxis, value.xAxis + value.width,
                                        value.yAxis + value.height
                                    ), null
                                )
                            } finally {
                                canvas.restoreToCount(saveCount)
                            }
                        }
                    }
                }
                // Posting inside let keeps the unlock paired with a successful lock.
                holder.unlockCanvasAndPost(it)
            }
        }
    }
}
