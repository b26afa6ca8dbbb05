/*
 * Edits the inverters and PV module types of a station during setup, showing each list as a
 * wrapping grid of image-and-text cells. initView binds the grids and looks up the host
 * SetupStationActivity, initData loads the station's existing lists from the server, and
 * initListener wires the add, tap and save actions. Adding or editing opens EditInverterActivity
 * or EditModuleActivity through one result launcher, whose result is merged into inverterList or
 * moduleList and mirrored into the matching adapter. Each cell's id string is its entry's id,
 * which is how a tap is traced back to the list entry. Saving sends both lists with the station
 * id, then moves the host to its next step.
 */
package com.ralrevo.app.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem
import androidx.activity.result.contract.ActivityResultContracts
import org.jetbrains.anko.doAsync
import format.NumberFormatter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ImageTextAdapter
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.ImageTextBean
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.InverterPVModuleType
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.FragmentSetupInverterAndModuleBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.EditInverterActivity
import com.ralrevo.app.ui.activity.EditModuleActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import util.CollectionUtils

class SetupInverterAndModuleFragment : BaseFragment() {

    private lateinit var viewBinding : FragmentSetupInverterAndModuleBinding
    lateinit var invertersAdapter: ImageTextAdapter
    lateinit var modulesAdapter: ImageTextAdapter
    /**
     * Host activity, set in initView; it supplies the station whose id the requests and the
     * inverter editor need, and it receives the updated station and flags after a save.
     */
    internal lateinit var mActivity : SetupStationActivity

    /**
     * Working copies of the station's entries. The adapters show them in the same order, so an
     * adapter position is also an index here, which the delete path relies on. initData may
     * replace these lists wholesale.
     */
    internal var inverterList : MutableList<Inverter> = mutableListOf()
    internal var moduleList : MutableList<PVModuleType> = mutableListOf()

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires. Both editor activities return through it, and the "task" extra picks the kind of
     * payload. A cancelled result, missing data, or any task other than 0 or 1 is ignored.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                when (it.getIntExtra("task", -1)) {
                    0 -> {
                        // From API 33 the class-typed getParcelableExtra is used; older versions
                        // fall back to the untyped call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra("inverter", Inverter::class.java)
                        } else {
                            it.getParcelableExtra<Inverter>("inverter")
                        }?.let { data ->
                            editInverter(data)
                        }
                    }
                    1 -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra("module", PVModuleType::class.java)
                        } else {
                            it.getParcelableExtra<PVModuleType>("module")
                        }?.let { data ->
                            editModule(data)
                        }
                    }
                }
            }
        }
    }

    private fun editInverter(inverter: Inverter) {
        // An id means an existing entry: its four shown fields are copied onto the matching list
        // item in place, and the whole grid is rebuilt. If no item has that id, nothing is added
        // and the grid is only redrawn. The block after ?: is a lambda that is invoked to handle
        // the null-id case.
        inverter.id?.let { id ->
            for (inv in inverterList) {
                if (inv.id != null && inv.id == id) {
                    inv.label = inverter.label
                    inv.manufacturer = inverter.manufacturer
                    inv.typeInfo = inverter.typeInfo
                    inv.maxPower = inverter.maxPower
                    break
                }
            }
            invertersAdapter.setList(inverters2ImageTexts(inverterList))
        } ?: {
            // A new inverter (null id) gets the highest id in the list plus one, so with ids 1, 2
            // and 5 it gets id 6.
            inverter.id = (inverterList.mapNotNull { it.id }.maxOrNull() ?: 0) + 1
            inverterList.add(inverter)
            invertersAdapter.addOne(inverter2ImageText(inverter))
        }.invoke()
    }

    private fun editModule(module: PVModuleType) {
        // Rejects an entry that matches another module on manufacturer, connector type and power,
        // showing a toast and leaving the list untouched. Items with the same id are skipped, so
        // an unchanged edit does not match itself. A new module with a null id is compared against
        // every module whose id is set.
        for (mod in moduleList) {
            if (mod.id != module.id) {
                if (mod.manufacturer == module.manufacturer
                    && mod.connectortype == module.connectortype
                    && mod.modulePower == module.modulePower) {
                    xToasts(R.string.multiple_same_entries, 3)
                    return
                }
            }
        }
        // Same update-or-append path as editInverter, reached only after the duplicate check
        // passes.
        module.id?.let { id ->
            for (mod in moduleList) {
                if (mod.id != null && mod.id == id) {
                    mod.manufacturer = module.manufacturer
                    mod.connectortype = module.connectortype
                    mod.modulePower = module.modulePower
                    break
                }
            }
            modulesAdapter.setList(modules2ImageTexts(moduleList))
        } ?: {
            // A new module gets the highest id in the list plus one, so with ids 1 and 4 it gets id 5.
            module.id = (moduleList.mapNotNull { it.id }.maxOrNull() ?: 0) + 1
            moduleList.add(module)
            modulesAdapter.addOne(module2ImageText(module))
        }.invoke()
    }

    /**
     * The cell id is the inverter id as text and links a tapped cell back to its entry. The
     * caption puts label and power on two lines, so label "A" with maxPower 5 gives "A\n5kW". A
     * null part becomes empty and leaves the bare unit.
     */
    private fun inverter2ImageText(inverter: Inverter) = ImageTextBean(
            "${inverter.id}",
            R.mipmap.icon_inverter_bg_unselect,
            "${inverter.label ?: ""}\n${inverter.maxPower ?: ""}kW"
    )

    /**
     * Builds cells in list order, which keeps adapter positions aligned with inverterList indices.
     */
    internal fun inverters2ImageTexts(invertersList: List<Inverter>) : MutableList<ImageTextBean> {
        val list = mutableListOf<ImageTextBean>()
        for (inverter in invertersList) {
            list.add(inverter2ImageText(inverter))
        }
        return list
    }

    /**
     * Module cell: the caption is manufacturer over power in watts, so manufacturer "M" with
     * modulePower 400 gives "M\n400W".
     */
    private fun module2ImageText(module: PVModuleType) = ImageTextBean(
            "${module.id}",
            R.mipmap.icon_module_bg_unselect,
            "${module.manufacturer ?: ""}\n${module.modulePower ?: ""}W"
    )

    internal fun modules2ImageTexts(modulesList: List<PVModuleType>) : MutableList<ImageTextBean> {
        val list = mutableListOf<ImageTextBean>()
        for (module in modulesList) {
            list.add(module2ImageText(module))
        }
        return list
    }

    // type: 0 = inverter, 1 = module; item 0 edits, item 1 deletes
    private fun showPictureItemDialog(type: Int, index: Int, data: Any?) {
        val items = ArrayList<MaterialSimpleListItem>()
        val editItem = MaterialSimpleListItem.Builder(context).content(R.string.edit_item).icon(R.mipmap.ic_dialog_content_new).build()
        items.add(editItem)
        val deleteItem = MaterialSimpleListItem.Builder(context).content(R.string.delete).icon(R.mipmap.ic_dialog_content_discard).build()
        items.add(deleteItem)
        // Editing hands the tapped entry to the editor activity, and the result comes back through
        // requestDataLauncher. Deleting removes the same index from both the list and the adapter,
        // so the two stay in step.
        val adapter = MaterialSimpleListAdapter(items).setOnItemClickListener { _, position, _ ->
            when(position) {
                0 -> when (type) {
                    0 -> {
                        // An inverter is opened for editing only when the station and its id are
                        // known; otherwise choosing edit does nothing.
                        mActivity.station?.let {
                            it.id?.let { stationId ->
                                val intent = Intent(mActivity, EditInverterActivity::class.java)
                                intent.putExtra("inverter", data as Inverter)
                                intent.putExtra("stationId", stationId)
                                requestDataLauncher.launch(intent)
                            }
                        }
                    }
                    1 -> {
                        val intent = Intent(mActivity, EditModuleActivity::class.java)
                        intent.putExtra("module", data as PVModuleType)
                        requestDataLauncher.launch(intent)
                    }
                }
                1 -> when (type) {
                    0 -> {
                        inverterList.removeAt(index)
                        invertersAdapter.remove(index)
                    }
                    1 -> {
                        moduleList.removeAt(index)
                        modulesAdapter.remove(index)
                    }
                }
            }
        }
        MaterialDialog.Builder(requireContext()).adapter(adapter, null).show()
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentSetupInverterAndModuleBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Loads existing data only for a station that already has an id. A layout field that comes
     * back null leaves the matching list and grid as they were. A present field replaces the list
     * with a mutable copy and rebuilds the grid.
     */
    override fun initData() {
        super.initData()
        val stationId = mActivity.station?.id
        if (null != stationId) {
            doAsync {
                AppRequest.getInstance().service.getLayoutDetailByStationId(stationId, 2)
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object : ServiceSubscriber<StationLayout>(mActivity) {
                        override fun onHandleSuccess(layout: StationLayout?) {
                            layout?.let {
                                it.inverters?.let { invertersList ->
                                    inverterList = invertersList.toMutableList()
                                    invertersAdapter.setList(inverters2ImageTexts(inverterList))
                                }
                                it.pvmoduletypes?.let { modulesList ->
                                    moduleList = modulesList.toMutableList()
                                    modulesAdapter.setList(modules2ImageTexts(moduleList))
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Adding an inverter needs a station id, which is passed to the editor; with no id the
        // button does nothing.
        viewBinding.addInverterButton.setOnClickListener { _ ->
            mActivity.station?.let {
                it.id?.let { stationId ->
                    val intent = Intent(mActivity, EditInverterActivity::class.java)
                    intent.putExtra("stationId", stationId)
                    requestDataLauncher.launch(intent)
                }
            }
        }
        viewBinding.addModuleButton.setOnClickListener { _ ->
            if (CollectionUtils.isEmpty(moduleList)) {
                val intent = Intent(mActivity, EditModuleActivity::class.java)
                requestDataLauncher.launch(intent)
            } else {
                MaterialDialog.Builder(requireContext())
                        .iconRes(R.mipmap.dialog_tips)
                        .title(R.string.hint)
                        .content(R.string.multiple_same_entries)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .onPositive { _, _ ->
                            val intent = Intent(mActivity, EditModuleActivity::class.java)
                            requestDataLauncher.launch(intent)
                        }.show()
            }
        }

        invertersAdapter.setOnItemClickListener(object : ImageTextAdapter.OnItemClickListener {
            // The adapter position becomes the delete index, while the entry itself is found by
            // matching its id to the cell id. A cell with no matching entry opens no dialog.
            override fun onItemClick(view: View, position: Int, t: Any) {
                for (inverter in inverterList) {
                    if ("${inverter.id}" == (t as ImageTextBean).id) {
                        showPictureItemDialog(0, position, inverter)
                        break
                    }
                }
            }

        })
        modulesAdapter.setOnItemClickListener(object : ImageTextAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, t: Any) {
                for (module in moduleList) {
                    if ("${module.id}" == (t as ImageTextBean).id) {
                        showPictureItemDialog(1, position, module)
                        break
                    }
                }
            }
        })
        viewBinding.saveTextView.setOnClickListener { _ ->
            val station = mActivity.station
            // Saving is allowed when both lists have entries, or when installstep read as a number
            // is already 3 or more. A station at that step can therefore be saved even with empty
            // lists.
            if ((inverterList.isNotEmpty() && moduleList.isNotEmpty())
                    || (NumberFormatter.toInt(station?.installstep) >= 3)) {
                station?.id?.let { stationId ->
                    val inverterPVModuleType = InverterPVModuleType(stationId, inverterList, moduleList)
                    doAsync {
                        AppRequest.getInstance().service.saveInverterAndModule(inverterPVModuleType)
                            .compose(ServiceRxSchedulers.compose(mActivity))
                            .subscribe(object : ServiceSubscriber<Any>(mActivity) {
                                override fun onHandleSuccess(t: Any?) {
                                    // installstep is raised to 3 when it is null or outside 3..4,
                                    // and a value of 3 or 4 is kept. For example, 1 becomes 3, 4
                                    // stays 4, and 6 becomes 3.
                                    station.installstep?.let {
                                        if (it < 3 || it > 4) {
                                            station.installstep = 3
                                        }
                                    } ?: {
                                        station.installstep = 3
                                    }.invoke()
                                    // The host receives the updated station, reloadHoneybees and
                                    // reloadLayout are set, and nextStep(2) is called last.
                                    mActivity.station = station
                                    mActivity.reloadHoneybees = true
                                    mActivity.reloadLayout = true
                                    mActivity.nextStep(2)
                                }
                            })
                    }
                }
            } else {
                // Neither condition held, so only a toast is shown and nothing is sent.
                xToasts(R.string.setup_inverter_module_hint, 3)
            }
        }
    }

    override fun initView() {
        super.initView()
        // mActivity and both adapters are lateinit and assigned here. initData and initListener
        // read them, so this must run before either one. The cast throws if the host is not a
        // SetupStationActivity.
        mActivity = requireActivity() as SetupStationActivity

        // Both grids lay cells out in rows that wrap onto new lines, packed toward the start edge.
        val inverterFlexboxLayoutManager = FlexboxLayoutManager(mActivity)
        inverterFlexboxLayoutManager.flexDirection = FlexDirection.ROW
        inverterFlexboxLayoutManager.flexWrap = FlexWrap.WRAP
        inverterFlexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        viewBinding.inverterRecyclerView.layoutManager = inverterFlexboxLayoutManager
        invertersAdapter = ImageTextAdapter(mActivity)
        viewBinding.inverterRecyclerView.adapter = invertersAdapter

        val moduleFlexboxLayoutManager = FlexboxLayoutManager(mActivity)
        moduleFlexboxLayoutManager.flexDirection = FlexDirection.ROW
        moduleFlexboxLayoutManager.flexWrap = FlexWrap.WRAP
        moduleFlexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        viewBinding.moduleRecyclerView.layoutManager = moduleFlexboxLayoutManager
        modulesAdapter = ImageTextAdapter(mActivity)
        viewBinding.moduleRecyclerView.adapter = modulesAdapter
    }

    companion object {
        private const val TAG: String = "SetupIMFragment"
    }
}
