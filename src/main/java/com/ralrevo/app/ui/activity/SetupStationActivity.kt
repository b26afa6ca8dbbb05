/*
 * Hosts a five-step station setup wizard, with a StepsView showing progress and a ViewPager2
 * showing one fragment per step. initView reads the station from the intent, sets the title,
 * configures the step bar and builds the adapter with the five fragments. initListener keeps the
 * step bar in sync with page changes and jumps to the station's saved install step, so it relies
 * on station already being read. Swiping is disabled, so pages change only through nextStep, the
 * step-bar touch handler or that initial jump. The honeybee and layout fragments are held directly
 * so they can reload when the public reload flags ask for it.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Station
import com.ralrevo.app.databinding.ActivitySetupStationBinding
import com.ralrevo.app.ui.fragment.SetupBeehiveFragment
import com.ralrevo.app.ui.fragment.SetupHoneybeeFragment
import com.ralrevo.app.ui.fragment.SetupInverterAndModuleFragment
import com.ralrevo.app.ui.fragment.SetupLayoutFragment
import com.ralrevo.app.ui.fragment.SetupStationInfoFragment
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.view.StepsView

class SetupStationActivity: BaseActivity() {

    private val viewBinding: ActivitySetupStationBinding by lazy { ActivitySetupStationBinding.inflate(layoutInflater) }

    companion object {
        private const val TAG = "SetupStationActivity"
    }

    /**
     * Resolved in initView from the "station" extra; it stays null when that extra is absent.
     */
    var station: Station? = null
    private lateinit var mAdapter: FragmentStateViewPager2Adapter
    private lateinit var mSteps: Array<String>
    /**
     * While true, the layout page reloads every time it is selected; nothing in this class resets
     * it.
     */
    var reloadLayout = false
    private lateinit var setupLayoutFragment: SetupLayoutFragment
    var reloadHoneybees = false
    private lateinit var setupHoneybeeFragment: SetupHoneybeeFragment

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar
            .setLeftClickListener {
                finish()
            }
            .setTypeface(pingfangMedium)
        viewBinding.contentViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page index equals step index because the adapter adds the fragments in step
                // order.
                viewBinding.setUpStepsView.setCurrentPosition(position).drawSteps()
                // Positions follow adapter order: 3 is the honeybee fragment and 4 is the layout
                // fragment.
                when (position) {
                    4 -> {
                        //layout
                        if (reloadLayout) {
                            setupLayoutFragment.reloadData()
                        }
                    }
                    3 -> {
                        //honeybees
                        if (reloadHoneybees) {
                            setupHoneybeeFragment.reloadData()
                        }
                    }
                    else -> {}
                }
            }
        })
        // installstep is 1-based, so a saved step of 3 opens page index 2; an installed station
        // stays on the first page.
        if (station != null && station!!.installstep != null) {
            if (station!!.installed == true) {
                //none click
            } else {
                val position = station!!.installstep!!.toInt()-1
                viewBinding.contentViewPager.setCurrentItem(position)
            }
        }
        setpViewClickListener()
    }

    override fun initView() {
        super.initView()

        // The extra is resolved through IntentDataHelper.getData and cast to Station.
        val stationSerialized = intent.getStringExtra("station")
        if (stationSerialized != null) {
            station = IntentDataHelper.getData<Any>(stationSerialized) as Station?
            if (station != null) {
                // Title and subtitle are set only for a named station; otherwise the layout's own
                // title remains.
                if (StringUtils.isNotBlank(station!!.name)) {
                    viewBinding.titleBar.setTitle(station!!.name)
                        .setSubTitle("NO. " + station!!.stationNo)
                        .setTypeface(pingfangMedium)
                }
            }
        }

        // The label array also bounds nextStep, so its length decides which of the five pages
        // nextStep can reach.
        mSteps = resources.getStringArray(R.array.step_text_array)
        viewBinding.setUpStepsView.setSteps(mSteps)
            .setStepPadding(80f)
            .setStepBarHeight(80f)
            .setStepsColor(ContextCompat.getColor(this, R.color.setup_steps_todo))
            .setProgressColor(ContextCompat.getColor(this, R.color.signature))
            .setCurrentColor(ContextCompat.getColor(this, R.color.gne_base_blue))
            .setAnimationType(StepsView.AnimationType.Scale)
            .setTextMarginTop(20f)
            .setCircleRadius(20f)
            .setCircleStrokeWidth(12f)
            .setLineHeight(12f)
            .setTextMaxLine(2)
            .setCurrentPosition(0)
            .drawSteps()
        mAdapter = FragmentStateViewPager2Adapter(this)
        // The first step receives the intent's "isUploadPic" flag, which defaults to false.
        mAdapter.addFragment(SetupStationInfoFragment(intent.getBooleanExtra("isUploadPic", false)), "step 1")
        mAdapter.addFragment(SetupInverterAndModuleFragment(), "step 2")
        mAdapter.addFragment(SetupBeehiveFragment(), "step 3")
        setupHoneybeeFragment = SetupHoneybeeFragment()
        mAdapter.addFragment(setupHoneybeeFragment, "step 4")
        setupLayoutFragment = SetupLayoutFragment()
        mAdapter.addFragment(setupLayoutFragment, "step 5")
        // With five pages, a limit of 4 keeps every created page alive, so step fragments keep
        // their state while the user moves between steps.
        viewBinding.contentViewPager.offscreenPageLimit = 4
        viewBinding.contentViewPager.setAdapter(mAdapter)
        viewBinding.contentViewPager.isUserInputEnabled = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setpViewClickListener() {
        // Every touch is consumed because the handler returns true, but it acts only on ACTION_UP.
        viewBinding.setUpStepsView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                Log.e(TAG, "initListener: setUpStepsView.width = ${view.width}")
                val rect150 = 150f
                // Builds five 150-wide hit zones spaced width/4 − 40 apart; for a width of 1080
                // the spacing is 230, so the zones start at 0, 230, 460, 690 and 920.
                val areaWidth = view.width / 4f - 40f
                val everyRectF = RectF(0f,0f, rect150, view.height.toFloat())
                val everyRectF1 = RectF(areaWidth,0f, areaWidth + rect150, view.height.toFloat())
                val everyRectF2 = RectF(areaWidth * 2f, 0f, areaWidth * 2f + rect150, view.height.toFloat())
                val everyRectF3 = RectF(areaWidth * 3f, 0f, areaWidth * 3f + rect150, view.height.toFloat())
                val everyRectF4 = RectF(areaWidth * 4f, 0f, areaWidth * 4f + rect150, view.height.toFloat())
                val everyRectFList = arrayOf(everyRectF,everyRectF1,everyRectF2,everyRectF3,everyRectF4)
                Log.e(TAG, "initListener: event.x=${motionEvent.x}, event.y=${motionEvent.y}")
                var index = 0
                for (everyRectF in everyRectFList) {
                    Log.e(TAG, "initListener: rectF${index}= $everyRectF")
                    if (everyRectF.contains(motionEvent.x, motionEvent.y)) {
                        if (this.station != null) {
                            val step = this.station!!.installstep
                            if (step != null) {
                                // A step can be reached only if it lies below the saved install
                                // step: with installstep 3, taps on zones 0–2 switch pages and the
                                // others show the warning toast.
                                if (index < step.toInt()) {
                                    viewBinding.contentViewPager.setCurrentItem(index)
                                } else {
                                    xToasts(2131952710, 3)
                                }
                            }
                        }
                        // Without a saved step, a tap on the first zone does nothing and a tap on
                        // any other zone shows the warning.
                        if (this.station?.installstep == null && index > 0) {
                            xToasts(2131952710, 3)
                        }
                        // Only the first zone that contains the tap is handled; index tracks that
                        // zone's position in the array.
                        break
                    }
                    index++
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * Indices outside the step-label array are ignored, so out-of-range requests do nothing.
     */
    fun nextStep(index: Int) {
        if (index > -1 && index < mSteps.size) {
            viewBinding.contentViewPager.setCurrentItem(index)
        }
    }

    /**
     * The typeface is applied again each time the title is changed.
     */
    fun setTitle(title: String) {
        viewBinding.titleBar.setTitle(title).setTypeface(pingfangMedium)
    }

}
