/*
 * Shows one setup step as tabs, one per inverter of the station's layout, each tab holding a
 * GroupHoneybeesFragment. initView must run before initData, because it creates the adapter that
 * initData clears and refills. initData fetches the layout off the main thread and rebuilds the
 * pager and tabs from its inverter list. The new-string button opens EditGroupHoneybeesActivity
 * with the current layout, and an OK result reloads the tabs on the same page. Save moves on only
 * when the layout has panels.
 */
package com.ralrevo.app.ui.fragment

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FragmentStateViewPager2Adapter
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.ImageViewInfo
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.FragmentSetupHoneybeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.EditGroupHoneybeesActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import com.ralrevo.app.utils.IntentDataHelper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import org.jetbrains.anko.doAsync
import preview.ImagePreview
import util.CollectionUtils
import java.io.File
import java.io.FileOutputStream

class SetupHoneybeeFragment : BaseFragment() {

    /**
     * Resolved on first use; the cast throws ClassCastException if the host is any other activity.
     */
    private val mActivity: SetupStationActivity by lazy { activity as SetupStationActivity }

    private lateinit var viewBinding: FragmentSetupHoneybeeBinding
    private lateinit var adapter: FragmentStateViewPager2Adapter

    private var stationLayout: StationLayout? = null

    // Store fragment instances for each inverter
    internal val inverterGroupFragmentMap = mutableMapOf<Int, GroupHoneybeesFragment>()
    /**
     * Pager index to return to after a reload, so the user lands back on the tab they were
     * editing.
     */
    internal var editItem = 0

    /**
     * Kept so the previous mediator can be detached before a new one is attached on reload.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val requestDataLauncher = registerForActivityResult(
        /* contract = */ StartActivityForResult(),
    ) { result: ActivityResult ->
        onRequestResult(result)
    }

    private fun onRequestResult(result: ActivityResult) {
        // A cancelled or failed edit changes nothing and keeps the current tabs.
        if (result.resultCode == Activity.RESULT_OK) {
            mActivity.station?.let {
                // Marks the station as being at install step 5 and flags the activity to reload
                // its layout.
                it.installstep = 5
                mActivity.station = it
                mActivity.reloadLayout = true
            }

            // Captured before initData, which sets this index back on the pager once the new
            // adapter is attached.
            editItem = viewBinding.viewPager.currentItem
            initData()
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentSetupHoneybeeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // With no station id, no request is made and the pager keeps its current content.
        val stationId = mActivity.station?.id
        stationId?.let {
            doAsync {
                AppRequest.getInstance().service
                    .getLayoutDetailByStationId(it, 4)
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object : ServiceSubscriber<StationLayout>(mActivity) {
                        override fun onHandleSuccess(result: StationLayout?) {
                            result?.let {
                                stationLayout = it
                                result.inverters?.let { inverterList ->
                                    Log.e("ServiceSubscriber", "onHandleSuccess inverterList = : $inverterList")
                                    // Clearing before refilling stops tabs from piling up on
                                    // repeated loads. An empty inverter list leaves the adapter
                                    // cleared, but the pager and mediator are not reattached.
                                    adapter.clear() // Clear the existing data

                                    if (inverterList.isNotEmpty()) {
                                        // Process each inverter data
                                        inverterList.forEachIndexed { index, inverterData ->
                                            val fragment = GroupHoneybeesFragment(inverterData, it)
                                            // The !! throws if an inverter has no id. Entries are
                                            // replaced by id but never removed, so ids missing
                                            // from a newer layout keep their old fragment.
                                            inverterGroupFragmentMap[inverterData.id!!] = fragment
                                            // An unlabeled inverter is titled by its position, so
                                            // a third unlabeled inverter shows "2".
                                            adapter.addFragment(fragment, inverterData.label ?: index.toString())
                                        }

                                        // Set offscreen page limit
                                        viewBinding.viewPager.offscreenPageLimit = inverterList.size

                                        // Set the adapter to the ViewPager2
                                        viewBinding.viewPager.adapter = adapter

                                        // Assigned after the adapter is set, otherwise the pager
                                        // has no pages to select.
                                        viewBinding.viewPager.currentItem = editItem

                                        // Create the tab layout mediator with custom titles
                                        tabLayoutMediator?.detach()
                                        // Tab titles come from the adapter's page titles, so they
                                        // match the labels added above.
                                        tabLayoutMediator = TabLayoutMediator(
                                            viewBinding.tabLayout, viewBinding.viewPager
                                        ) { tab, position ->
                                            tab.setText(adapter.getPageTitle(position))
                                        }.apply { attach() }
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.newStringButton.setOnClickListener {
            val intent = Intent(mActivity, EditGroupHoneybeesActivity::class.java)
            // The layout is passed only once it has loaded; before that the editor opens without
            // the extra.
            stationLayout?.let {
                intent.putExtra("stationLayout", IntentDataHelper.putData(it))
            }
            requestDataLauncher.launch(intent)
        }
        viewBinding.saveTextView.setOnClickListener {
            // Blocks the next step with a toast while CollectionUtils reports the layout's panel
            // list as empty.
            if (CollectionUtils.isEmpty(stationLayout?.pvpanels)) {
                xToasts(R.string.operation_is_done_not_need, 3)
                return@setOnClickListener
            }
            mActivity.nextStep(4)
        }
    }

    /**
     * Copies two bundled images from assets into internal storage on first use, then wires each
     * thumbnail to open the preview at index 0 or 1. Files that already exist are not copied
     * again, so a changed asset is not refreshed.
     */
    private fun previewImage() {
        val imageViewInfoList = arrayListOf<ImageViewInfo>()
        // 准备预览数据
        val assets = requireContext().assets
        val dstDir = requireContext().getFilesDir()
        val fileNames = arrayOf("step3_01.png", "step3_02.png")
        for (fileName in fileNames) {
            val dstFile = File(dstDir, fileName)
            if (!dstFile.exists()) {
                val assetStream = assets.open("drawable/$fileName")
                val output = FileOutputStream(dstFile)
                assetStream.copyTo(output)
                assetStream.close()
                output.close()
            }
            imageViewInfoList.add(ImageViewInfo(dstFile.absolutePath))
        }
        // 点击预览
        viewBinding.beeboxImageView.setOnClickListener {
            ImagePreview.from(mActivity)
                .setImages(imageViewInfoList)
                .setCurrentIndex(0) // 点击位置
                .setHideList(true) // 隐藏图片列表
                .setType(ImagePreview.IndicatorType.Number) // 设置指示器类型
                .start()
        }
        viewBinding.beehiveImageView.setOnClickListener {
            ImagePreview.from(mActivity)
                .setImages(imageViewInfoList)
                .setCurrentIndex(1) // 点击位置
                .setHideList(true) // 隐藏图片列表
                .setType(ImagePreview.IndicatorType.Number) // 设置指示器类型
                .start()
        }
    }

    /**
     * Creates the adapter that initData relies on and switches the tabs to scrollable so many
     * inverters fit.
     */
    override fun initView() {
        super.initView()
        previewImage()

        viewBinding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        adapter = FragmentStateViewPager2Adapter(this)
    }

    /**
     * Reloads the tabs and clears the activity's pending-reload flag so the same reload is not
     * repeated.
     */
    fun reloadData() {
        initData()
        mActivity.reloadHoneybees = false
    }

    companion object {
        private const val TAG = "SetupHoneybeeFragment"
    }
}
