/*
 * Shows honeybee MACs as multi-select tags and returns the chosen ones, serialized under
 * "honeybeeMacs", with RESULT_OK. initView reads the panel list, layout and group from the intent
 * and adds the MACs already on those panels as preselected tags. initData, which the sync action
 * also calls, fetches the MACs for the layout's unitIds, drops those bound to other panels and
 * appends the rest. honeybeeMacIds keeps the same order as the adapter's tags, so selected indexes
 * map to MACs by position. doChange lets code toggle the select-all box without triggering its
 * listener.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Build
import android.view.View
import com.ralrevo.app.R
import com.ralrevo.app.adapter.FlowTagAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.ActivitySelectHoneybeeBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout
import dialog.MaterialDialog
import org.jetbrains.anko.doAsync
import util.CollectionUtils

class SelectHoneybeeActivity : BaseActivity() {

    companion object {
        private const val TAG = "SelectHoneybeeActivity"
    }

    private val viewBinding by lazy { ActivitySelectHoneybeeBinding.inflate(layoutInflater) }

    var panelList: List<PVpanel>? = null

    var layout: StationLayout? = null

    var group: Group? = null

    private var stationId: String? = null

    private var beehiveIdStr: String? = null

    lateinit var tagAdapter: FlowTagAdapter

    /**
     * Only ever appended to, in step with tagAdapter.addTags, so index i always names tag i.
     */
    val honeybeeMacIds = mutableListOf<String>()

    /**
     * False means the next checked change of selectAllButton came from code and must be skipped
     * once.
     */
    private var doChange = true

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val activity = this@SelectHoneybeeActivity
        // beehiveIdStr is set only in initView from layout.unitIds, so nothing is fetched when
        // layout or its unitIds is null, or before initView has run.
        beehiveIdStr?.let {
            doAsync {
                AppRequest.getInstance().service.getHoneybeeIdsByBeehiveIds(it)
                    .compose(ServiceRxSchedulers.compose(activity))
                    .subscribe(object : ServiceSubscriber<List<String>>(activity) {
                        override fun onHandleSuccess(t: List<String>?) {
                            var temp = t
                            // drop macs already bound to panels (outside the edited group, if any)
                            if (!CollectionUtils.isEmpty(temp) && !CollectionUtils.isEmpty(layout!!.pvpanels)) {
                                // With no group, any MAC found on any panel is excluded; e.g. a
                                // panel with m1 and a result of [m1, m2] leaves [m2].
                                if (group == null) {
                                    temp = temp!!.filterNot { m ->
                                        layout!!.pvpanels!!.find { p ->
                                            p.honeybeeMac == m
                                        } != null
                                    }
                                } else {
                                    // When editing a group, only panels of other groups exclude a
                                    // MAC, so the group's own MACs stay selectable.
                                    val otherGroupPanels = layout!!.pvpanels!!.filter { p ->
                                        p.groupId != group!!.id
                                    }
                                    temp = temp!!.filterNot { m ->
                                        otherGroupPanels.find { p ->
                                            p.honeybeeMac == m
                                        } != null
                                    }
                                }
                            }
                            if (!CollectionUtils.isEmpty(temp)) {
                                if (!CollectionUtils.isEmpty(panelList)) {
                                    // Distinct MACs in first-seen order, the same list initView
                                    // added as tags, so each index here is that tag's position.
                                    val macs = panelList!!.map { p -> p.honeybeeMac!! }
                                        .toSet().toList()
                                    // positions of existing tags whose mac is not reported any more
                                    val noDataPositions = mutableListOf<Int>()
                                    var index = 0
                                    // For example, macs [m1, m2, m3] and a result of [m2] give
                                    // no-data positions [0, 2].
                                    for (mac in macs) {
                                        if (!temp!!.contains(mac)) {
                                            noDataPositions.add(index)
                                        }
                                        index++
                                    }
                                    tagAdapter.setNoDataPositions(noDataPositions)
                                    // Skips MACs already shown, so a repeated sync adds no
                                    // duplicate tags and honeybeeMacIds stays aligned.
                                    val objects = temp!!.filterNot { m ->
                                        honeybeeMacIds.contains(m)
                                    }
                                    tagAdapter.addTags(objects)
                                    honeybeeMacIds.addAll(objects)
                                } else {
                                    val objects = temp!!.filterNot { m -> honeybeeMacIds.contains(m) }
                                    tagAdapter.addTags(objects)
                                    honeybeeMacIds.addAll(objects)
                                }
                            } else {
                                // Reached when the fetch returns nothing or every MAC was filtered
                                // out.
                                MaterialDialog.Builder(activity)
                                    .setDrawableResId(R.drawable.img_blank_warn)
                                    .setTitleId(R.string.no_beehive_binding_pvpanel)
                                    .setContentId(R.string.you_need_rebind)
                                    .setSureButtonId(R.string.ok)
                                    .show()
                            }
                        }
                    })
            }
        }
    }

    override fun initView() {
        super.initView()
        val stringData = intent.getStringExtra("panelList")
        // Unchecked cast of the deserialized data; a missing extra is looked up as an empty key.
        panelList = IntentDataHelper.getData<Any>(stringData ?: "") as List<PVpanel>?
        val stringData1 = intent.getStringExtra("layout")
        layout = IntentDataHelper.getData<Any>(stringData1 ?: "") as StationLayout?
        group = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("group", Group::class.java) else intent.getParcelableExtra("group")
        stationId = layout?.stationId
        beehiveIdStr = layout?.unitIds
        tagAdapter = FlowTagAdapter(this)
        viewBinding.multiSelectFlowlayout.setAdapter(tagAdapter)
        viewBinding.multiSelectFlowlayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI)
        // Throws if any panel has a null honeybeeMac.
        panelList?.map { p -> p.honeybeeMac!! }
            ?.toSet()?.toList()?.let {
                // Indexes 0 to n-1, so every panel MAC starts selected and in the no-data set
                // until initData recomputes it.
                val positions = it.mapIndexed { index, _ ->  index}
                tagAdapter.addTags(it)
                tagAdapter.setSelectedPositions(positions)
                tagAdapter.setNoDataPositions(positions)
                honeybeeMacIds.addAll(it)
            }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.addAction(object : TitleBar.ImageAction(R.drawable.icon_sync) {
            override fun performAction(view: View) {
                // The sync action reruns the fetch; existing tags and selections stay, and only
                // new MACs are appended.
                initData()
            }
        })
        viewBinding.titleBar.setTypeface(pingfangMedium)
        viewBinding.multiSelectFlowlayout.setOnTagSelectListener { _, _, selectedList ->
            if (selectedList.size == honeybeeMacIds.size) {
                if (!viewBinding.selectAllButton.isChecked) {
                    doChange = false
                    viewBinding.selectAllButton.toggle()
                }
            } else if (viewBinding.selectAllButton.isChecked) {
                doChange = false
                viewBinding.selectAllButton.toggle()
            }
        }
        viewBinding.selectAllButton.setOnCheckedChangeListener { _, isChecked ->
            if (doChange) {
                if (isChecked) {
                    // Selects every index, matching the full length of honeybeeMacIds.
                    tagAdapter.setSelectedPositions((0 until honeybeeMacIds.size).toList())
                } else {
                    tagAdapter.clearSelection()
                }
            } else {
                // Re-arms the listener after one skipped, code-driven change.
                doChange = true
            }
        }
        viewBinding.saveTextView.setOnClickListener {
            // No tags at all shows the same dialog as an empty fetch.
            if (CollectionUtils.isEmpty(honeybeeMacIds)) {
                MaterialDialog.Builder(this)
                    .setDrawableResId(R.drawable.img_blank_warn)
                    .setTitleId(R.string.no_beehive_binding_pvpanel)
                    .setContentId(R.string.you_need_rebind)
                    .setSureButtonId(R.string.ok)
                    .show()
            } else {
                val selectedIndexList = tagAdapter.selectedIndexs
                if (CollectionUtils.isEmpty(selectedIndexList)) {
                    xToasts(R.string.please_select_lease_one_beehive, 3)
                } else {
                    // Turns selected indexes back into MACs; e.g. tags [m1, m2, m3] with indexes
                    // [0, 2] give [m1, m3].
                    val selectHoneybeeMacs = honeybeeMacIds.filterIndexed { index, _ ->
                        selectedIndexList.contains(index)
                    }
                    val intent = Intent().apply {
                        putExtra("task", 0)
                        putExtra("honeybeeMacs", IntentDataHelper.putData(selectHoneybeeMacs))
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
