/*
 * Shows one inverter's strings (groups) with their PV panels in a sticky-header list and lets the
 * user edit or delete a string. Data arrives either from the passed layout (initData filters its
 * groups by inverter id and attaches panels) or from the server (getData), and both routes end in
 * fomartStickyItems, which rebuilds stickyList, groupHoneybeesMap and groupList and refreshes the
 * adapter. The sticky container's callback sets currentSticky, which picks the group the header's
 * edit and delete buttons act on. The host must be SetupStationActivity, and mAdapter must be
 * created in initView before fomartStickyItems runs.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import app.util.StringUtils
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralrevo.app.R
import com.ralrevo.app.adapter.StickyListGroupAdapter
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.bean.StickyItemGroup
import com.ralrevo.app.databinding.FragmentGroupHoneybeesBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.EditGroupHoneybeesActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import com.ralrevo.app.utils.IntentDataHelper
import com.xuexiang.xui.adapter.recyclerview.sticky.StickyItemDecoration
import org.jetbrains.anko.doAsync
import util.CollectionUtils
import com.xuexiang.xui.utils.WidgetUtils

/**
 * 每台逆变器一个小类，下面可有多个组串
 */
class GroupHoneybeesFragment(private val inverter: Inverter = Inverter(),val layout: StationLayout = StationLayout()) : BaseFragment() {

    /**
     * Lateinit and created in initView, so any refresh before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: StickyListGroupAdapter

    /**
     * The cast runs on first use and throws ClassCastException if another activity hosts the
     * fragment.
     */
    private val mActivity: SetupStationActivity by lazy {  (activity as SetupStationActivity) }

    private lateinit var viewBinding : FragmentGroupHoneybeesBinding

    /**
     * Adapter position of the header pinned in the sticky container; stays 0 until the container
     * reports one.
     */
    private var currentSticky : Int = 0

    /**
     * Serialized to JSON and passed whole to the edit screen.
     */
    var groupList: List<Group> = mutableListOf()
    // 串id与组件的映射关系
    val groupHoneybeesMap: MutableMap<Int, List<PVpanel>> = mutableMapOf()

    /**
     * Flat adapter data: each group adds one header item, then one item per panel. Groups A with 2
     * panels and B with 1 give 5 items: header A, panel, panel, header B, panel.
     */
    val stickyList: MutableList<StickyItemGroup> = mutableListOf()
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentGroupHoneybeesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // Same guard as getData: nothing is built unless the station id is not empty and the
        // inverter has an id.
        if(StringUtils.isNotEmpty(layout.stationId) && inverter.id!=null) {
            Log.e(TAG, "initData 4: $layout")
            layout.groups?.let {
                // filter keeps the same Group objects, so the honeybeeList set below also changes
                // the groups held in layout.
                var groups = it.filter { group -> group.inverterId == inverter.id }
                groups = groups.sortedBy { group -> group.id }
                // When layout has no pvpanels, the groups keep whatever honeybeeList they already
                // had.
                layout.pvpanels?.let { pvpanels ->
                    groups.forEach { group ->
                        group.honeybeeList = pvpanels.filter { panel -> panel.groupId == group.id }
                            .sortedWith(compareBy { panel -> panel.locationNum ?: 0 })
                    }
                }
                Log.e(TAG, "initData 4: $groups")
                fomartStickyItems(groups)
            }
        }
    }
    /**
     * Each group must have a non-null id, because the map key is read with !!. The method also
     * sets pvModule on every panel as a side effect.
     */
    fun fomartStickyItems(groups: List<Group>) {
        stickyList.clear()
        groups.forEach {
            stickyList.add(StickyItemGroup(it, true,"String-" + it.label))
            it.honeybeeList?.forEach {panel ->
                // 第一个匹配的组件类型
                layout.pvmoduletypes?.firstOrNull { type -> type.id == panel.pvModuleTypeId }?.let { type ->
                    panel.pvModule = type
                }
                stickyList.add(StickyItemGroup().apply {
                    this.panel = panel
                } )
            }
            // The map entry for a group id is replaced, not merged, on each rebuild.
            val index: Int = it.id!!
            groupHoneybeesMap[index] = (it.honeybeeList ?: emptyList()).toMutableList()
        }
        groupList = groups.toMutableList()
        Log.e(TAG, "onHandleSuccess: sticky item list = $stickyList")
        mAdapter.refresh(stickyList)
    }

    /**
     * Unlike initData, the server's groups are used as returned: they are not filtered or sorted,
     * and their panels are not looked up in layout. A null response leaves the list unchanged.
     */
    fun getData() {
        if(StringUtils.isNotEmpty(layout.stationId) && inverter.id!=null) {
            doAsync {
                AppRequest.getInstance().service.getGroupHoneybeeByInverterId(layout.stationId!!,inverter.id!!)
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object : ServiceSubscriber<List<Group>>(mActivity) {
                        override fun onHandleSuccess(gson: List<Group>?) {
                            gson?.let {
                                Log.e(TAG, "onHandleSuccess: groups=$it")
                                groupList  = it.toMutableList()
                                fomartStickyItems(it)
                            }

                        }
                    })
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mAdapter.setOnItemClickListener { v, item, pos ->
            Log.e(TAG, "initListener: $item")
        }
        // Does nothing while the list is empty. Otherwise it opens the editor for the pinned
        // header's group, and the result comes back through requestDataLauncher.
        viewBinding.titleItemLayout.editImageView.setOnClickListener {
            if(!CollectionUtils.isEmpty(stickyList)) {
                val intent = Intent(mActivity, EditGroupHoneybeesActivity::class.java)
                intent.putExtra("stationLayout", IntentDataHelper.putData(layout))
                intent.putExtra("groupList", Gson().toJson(groupList))
                intent.putExtra("group", stickyList[currentSticky].group)
                requestDataLauncher.launch(intent)
            }
        }
        viewBinding.titleItemLayout.deleteImageView.setOnClickListener {
            // getOrNull makes this a no-op when currentSticky is out of range or the item has no
            // group.
            stickyList.getOrNull(currentSticky)?.group?.id?.let {
                deletePanelByGroup(it.toInt())
            }
        }

        // Row buttons mirror the header buttons but act on the tapped item rather than the pinned
        // one.
        mAdapter.setOnItemImageClickListener(object :StickyListGroupAdapter.OnItemImageClickListener{
            override fun onItemEditClick(view: View, position: Int, item: StickyItemGroup?) {
                val intent = Intent(mActivity, EditGroupHoneybeesActivity::class.java)
                val json = Gson().toJson(groupList)
                intent.putExtra("stationLayout", IntentDataHelper.putData(layout))
                intent.putExtra("groupList", json)
                intent.putExtra("group", item?.group)
                requestDataLauncher.launch(intent)
            }

            override fun onItemDeleteClick(view: View, position: Int, item: StickyItemGroup?) {
                item?.group?.id?.let {
                    deletePanelByGroup(it.toInt())
                }
            }
        })
    }


    /**
     * Nothing happens when the layout has no stationId. Otherwise the user must confirm in a
     * dialog before the delete request is sent.
     */
    private fun deletePanelByGroup(id: Int) {

        layout.stationId?.let {
            MaterialDialog.Builder(requireContext())
                .iconRes(R.drawable.ic_warning_sign)
                .title(R.string.tips)
                .content(R.string.need_to_delete_plan)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel).onPositive{ _, _ ->
                    doAsync {
                        AppRequest.getInstance().service.delPanelByGroupId(mapOf(
                            "stationId" to it,
                            "groupId" to id))
                            .compose(ServiceRxSchedulers.compose(mActivity))
                            .subscribe(object : ServiceSubscriber<Any>(mActivity) {
                            override fun onHandleSuccess(gson: Any?) {
                               // The group is dropped locally only after the server succeeds. If
                               // it is not in layout.groups, the list is just reloaded.
                               layout?.groups?.let {
                                   val index = it.indexOfFirst { group -> group.id == id }
                                   if(index >= 0 ) {
                                       // Copied because layout.groups is typed as a read-only
                                       // List; the new list is assigned back.
                                       val list = it.toMutableList()
                                       list.removeAt(index)
                                       layout.groups = list
                                   }

                               }
                               getData()
                            }
                        })
                    }

                } .show()
        }

    }

    override fun initView() {
        super.initView()
        // Receives the position of the header now pinned and shows its title, falling back to the
        // "none" string.
        viewBinding.stickyContainer.setDataCallback {
            currentSticky = it
            viewBinding.titleItemLayout.titleTextView.text= (mAdapter.getItem(currentSticky) as StickyItemGroup).headTitle ?: getString(R.string.none)
        }

        WidgetUtils.initRecyclerView(viewBinding.recyclerView, 0)
        // Pins header items into stickyContainer as the list scrolls vertically.
        viewBinding.recyclerView.addItemDecoration(
            StickyItemDecoration(
                viewBinding.stickyContainer,
                RecyclerView.VERTICAL
            )
        )

        mAdapter = StickyListGroupAdapter(requireContext())

        viewBinding.recyclerView.adapter = mAdapter


    }


    companion object {
        private const val TAG: String = "SetupLayoutFragment"


    }
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // On a successful edit it sets the station's installstep to 5, flags the activity to
            // reload its layout, and refetches this inverter's groups.
            if (it.resultCode == Activity.RESULT_OK) {
                mActivity.station?.let {
                    it.installstep = 5
                    mActivity.station = it
                    mActivity.reloadLayout = true
                }
                getData()
            }
        }
}
