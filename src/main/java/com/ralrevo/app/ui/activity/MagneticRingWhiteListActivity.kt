/*
 * Shows the group white list of a swarm's four magnetic rings and, in editable mode, lets the user
 * assign groups to each ring and save them. The white list is always loaded. In editable mode,
 * today's layout groups and the command status are loaded too. The results fill ringGroups,
 * otherSwarmGroups, allGroups and ringStatuses, and renderRings rebuilds the adapter items from
 * them after every change. Saving is allowed only while no ring has a pending or executing
 * command. After a successful save, editing is locked and the command status is fetched again.
 */
package com.ralrevo.app.ui.activity

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrevo.app.R
import com.ralrevo.app.adapter.MagneticRingWhiteListAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.MagneticRingWhiteListItem
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.bean.SwarmRingWhiteGroup
import com.ralrevo.app.bean.WhiteListCommand
import com.ralrevo.app.databinding.ActivityMagneticRingWhiteListBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.afollestad.materialdialogs.MaterialDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MagneticRingWhiteListActivity : BaseActivity() {
    private val binding by lazy { ActivityMagneticRingWhiteListBinding.inflate(layoutInflater) }
    private val stationId by lazy { intent.getStringExtra(EXTRA_STATION_ID).orEmpty() }
    private val beehiveId by lazy { intent.getStringExtra(EXTRA_BEEHIVE_ID).orEmpty() }
    private val swarmId by lazy { intent.getStringExtra(EXTRA_SWARM_ID).orEmpty() }
    private val editable by lazy { intent.getBooleanExtra(EXTRA_EDITABLE, false) }
    /**
     * Index 0 to 3 holds the groups of rings 1 to 4. Linked sets drop duplicates and keep
     * insertion order, so the saved strings list groups in the order they were picked.
     */
    private val ringGroups = MutableList(4) { linkedSetOf<String>() }
    /**
     * Holds the groups taken by other swarms at this station. It is filled only in editable mode
     * and is excluded from the picker.
     */
    private val otherSwarmGroups = linkedSetOf<String>()
    /**
     * Holds the latest command status for each ring, or null when no command named that ring.
     */
    private val ringStatuses = arrayOfNulls<Int>(4)
    private var allGroups = emptyList<String>()
    /**
     * True only after updateCommandStatus finds no ring pending or executing. It gates both the
     * save click and the per-item edit flag.
     */
    private var editingEnabled = false
    private val ringsAdapter by lazy {
        MagneticRingWhiteListAdapter(
            { ring -> showGroupPicker(ring) },
            { ring, group -> ringGroups[ring].remove(group); renderRings() }
        )
    }

    override fun bindView() {
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle(getString(if (editable) R.string.tt15_20_2 else R.string.tt15_02_01))
        binding.titleBar.setTypeface(pingfangMedium)
        binding.titleBar.setLeftClickListener { finish() }
        binding.saveButton.isVisible = editable
        binding.ringsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.ringsRecyclerView.adapter = ringsAdapter
        renderRings()
    }

    override fun initData() {
        super.initData()
        loadWhiteList()
        if (editable) {
            loadAllGroups()
            loadCommandStatus()
        }
    }

    override fun initListener() {
        super.initListener()
        // While editing is locked, the button acts as a refresh: reloading the command status may
        // unlock it.
        binding.saveButton.setOnClickListener { if (editingEnabled) save() else loadCommandStatus() }
    }

    private fun loadAllGroups() {
        // 从当天的场地布局中取可选分组集合（去空、去重），供分组选择弹框使用。
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        AppRequest.getInstance().service.getStationLayoutByStationId(stationId, today)
            .compose(ServiceRxSchedulers.compose(this, false))
            .subscribe(object : ServiceSubscriber<StationLayout>(this@MagneticRingWhiteListActivity, false) {
                override fun onHandleSuccess(result: StationLayout?) {
                    // Labels are trimmed, blanks are dropped, and duplicates are removed, so " A "
                    // and "A" give a single entry.
                    allGroups = result?.groups.orEmpty()
                        .mapNotNull { group -> group.label?.trim() }
                        .filter { label -> label.isNotEmpty() }
                        .distinct()
                }
            })
    }

    private fun loadWhiteList() {
        // 白名单数据 -> ringId 到分组集合的展示模型。
        AppRequest.getInstance().service.getWhiteListGroup(stationId, if (editable) null else beehiveId, if (editable) null else swarmId)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<List<SwarmRingWhiteGroup>>(this@MagneticRingWhiteListActivity) {
                override fun onHandleSuccess(result: List<SwarmRingWhiteGroup>?) {
                    // Clearing first keeps a reload from merging with stale data.
                    ringGroups.forEach { it.clear() }
                    otherSwarmGroups.clear()
                    result.orEmpty().forEach { item ->
                        val sameSwarm = item.beehiveId == beehiveId && item.swarmId == swarmId
                        if (sameSwarm) {
                            // A null ringId, or one outside 1..4, is skipped. Ring 3 fills index
                            // 2.
                            item.ringId?.takeIf { it in 1..4 }?.let { ring -> ringGroups[ring - 1].addAll(item.groupIds.orEmpty()) }
                        } else if (editable) {
                            otherSwarmGroups.addAll(item.groupIds.orEmpty())
                        }
                    }
                    renderRings()
                }
            })
    }

    private fun loadCommandStatus() {
        // 白名单命令状态 -> 判断是否可再次编辑。
        AppRequest.getInstance().service.getWhiteListCmd(beehiveId, swarmId)
            .compose(ServiceRxSchedulers.compose(this))
            .subscribe(object : ServiceSubscriber<List<WhiteListCommand>>(this@MagneticRingWhiteListActivity) {
                override fun onHandleSuccess(result: List<WhiteListCommand>?) {
                    updateCommandStatus(result.orEmpty())
                }
            })
    }

    private fun updateCommandStatus(commands: List<WhiteListCommand>) {
        ringStatuses.fill(null)
        // If the first command carries the batch code, every ring is marked executing. Otherwise
        // the first command whose sendcontent names a ring sets that ring's status, and later ones
        // are ignored: two ring-2 commands with statuses 2 then 0 leave ring 2 at 2.
        if (commands.firstOrNull()?.cmdcode.equals(WHITE_LIST_BATCH_CMD, ignoreCase = true)) {
            ringStatuses.fill(STATUS_EXECUTING)
        } else {
            commands.forEach { command ->
                val ring = RING_ID_REGEX.find(command.sendcontent.orEmpty())?.groupValues?.getOrNull(1)?.toIntOrNull()
                if (ring != null && ring in 1..4 && ringStatuses[ring - 1] == null) ringStatuses[ring - 1] = command.status
            }
        }
        // Example: statuses [null, 0, 2, null] give false because ring 3 is executing. All null
        // gives true.
        editingEnabled = ringStatuses.all { it != STATUS_PENDING && it != STATUS_EXECUTING }
        binding.saveButton.text = getString(if (editingEnabled) R.string.dialog_confirm else R.string.settings_edit)
        renderRings()
    }

    private fun renderRings() {
        // groups.toList() hands the adapter a copy, so later edits to the sets don't change
        // submitted items until the next render.
        ringsAdapter.submit(ringGroups.mapIndexed { index, groups ->
            MagneticRingWhiteListItem(index + 1, groups.toList(), ringStatuses[index], editable && editingEnabled)
        })
    }

    private fun showGroupPicker(ringIndex: Int) {
        // 全部分组 - 其他蜂群的分组 - 各磁环已选分组 = 当前可选 items。
        val selected = otherSwarmGroups + ringGroups.flatten()
        val candidates = allGroups.filter { it !in selected }
        if (candidates.isEmpty()) {
            xToasts(R.string.tt15_02_08, 3)
            return
        }
        MaterialDialog.Builder(this)
            .title(2131952952)
            .items(candidates)
            .itemsCallbackMultiChoice(null) { _, indices, _ ->
                indices.forEach { index -> ringGroups[ringIndex].add(candidates[index]) }
                renderRings()
                true
            }
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .show()
    }

    /**
     * Example: ring groups {G1, G2} are sent as "G1 G2", and an empty ring is sent as "".
     */
    private fun save() {
        // 保存四个磁环的分组，各自以空格拼接。
        AppRequest.getInstance().service.saveWhiteListByGroup(
            stationId, beehiveId, swarmId, ringGroups[0].joinToString(" "), ringGroups[1].joinToString(" "),
            ringGroups[2].joinToString(" "), ringGroups[3].joinToString(" ")
        ).compose(ServiceRxSchedulers.compose(this)).subscribe(object : ServiceSubscriber<Boolean>(this@MagneticRingWhiteListActivity) {
            override fun onHandleSuccess(result: Boolean?) {
                // Only an explicit true locks editing. False or null leaves the current state as
                // it is.
                if (result == true) {
                    xToasts(R.string.tt15_02_10, 1)
                    editingEnabled = false
                    binding.saveButton.text = getString(R.string.settings_edit)
                    renderRings()
                    // Reloading the status shows the commands the save produced and decides
                    // whether editing may resume.
                    loadCommandStatus()
                }
            }
        })
    }

    companion object {
        const val EXTRA_STATION_ID = "stationId"
        const val EXTRA_BEEHIVE_ID = "beehiveId"
        const val EXTRA_SWARM_ID = "swarmId"
        const val EXTRA_EDITABLE = "editable"
        private const val WHITE_LIST_BATCH_CMD = "802A"
        private const val STATUS_PENDING = -1
        private const val STATUS_EXECUTING = 2
        /**
         * Captures the ring digit from text such as "ringId : 3", in any letter case.
         */
        private val RING_ID_REGEX = Regex("ringId\\s*:\\s*([1-4])", RegexOption.IGNORE_CASE)
    }
}
