/*
 * Lets the user build or edit one string of PV panels. The user chooses its inverter, fills a list
 * of panel entries from a selection screen, a manual entry screen or a scanned barcode photo, can
 * replace a honeybee on an entry, and saves the string to the server. panelList is the shared
 * working list: every source of MAC addresses goes through addPanel into it and then pushes it to
 * mAdapter, while the adapter's change listener copies its edits back. initView reads the intent
 * extras and creates the adapter and menu popup that initListener and the result callbacks use, so
 * it has to run first. Decoded photos flow through scanBarcode and checkScanMacIds back into
 * addPanel.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.EditHoneybeesAdapter
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Group
import com.ralrevo.app.bean.GroupPvPanels
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.ActivityEditGroupHoneybeesBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.SpUtil
import org.jetbrains.anko.doAsync
import util.GroupLabelGenerator
import app.util.StringUtils
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.xuexiang.xui.adapter.simple.AdapterItem
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup
import util.CollectionUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class EditGroupHoneybeesActivity : BaseActivity() {

    companion object {
        private const val TAG = "EditGroupHoneybee"
    }

    private val viewBinding by lazy {
        ActivityEditGroupHoneybeesBinding.inflate(layoutInflater)
    }

    /**
     * Station layout decoded from the stationLayout extra; it supplies stationId, inverters, PV
     * module types, existing groups and panels. While it or its stationId is null, saving, scan
     * checks and honeybee replacement do nothing, because each starts from layout?.stationId.
     */
    private var layout: StationLayout? = null
    /**
     * Set only when editing an existing string; null means a new string, which initView uses to
     * choose the label and whether the inverter can be picked.
     */
    private var group: Group? = null

    //如果 是新增组串则生成组串的名称
    private var groupLabel: String? = null
    /**
     * Cleared in initView when a group extra is present; while false, taps on the inverter field
     * only log.
     */
    private var isNewGroup: Boolean = true
    /**
     * Inverter chosen for the string; stays -1 until picked or matched, and save refuses any value
     * not above zero.
     */
    private var selectedInverterId: Int = -1
    /**
     * Groups passed as JSON in the groupList extra; when non-empty, it replaces the layout as the
     * source of the edited group's entries.
     */
    private var groupList: List<Group> = mutableListOf()

    /**
     * Created in initView; initListener and every result callback touch it, so none of them may
     * run before initView.
     */
    lateinit var mAdapter: EditHoneybeesAdapter

    /**
     * Working list of entries that is saved. A two-output honeybee yields two entries with the
     * same honeybeeMac, so a lookup by MAC finds its first entry and a removal by MAC drops both.
     */
    var panelList: MutableList<PVpanel> = mutableListOf()

    /**
     * Add menu shown under addButton; built at the end of initView.
     */
    private lateinit var mMenuPopup: XUISimplePopup

    /**
     * Registered as a field initializer, which meets the rule that result launchers exist before
     * the activity is started. The returned intent's task extra selects the merge: 0 is a full
     * selection, 1 a single manual entry. Other values and non-OK results are ignored.
     */
    private val requestDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.also { resultIntent ->
                    when (resultIntent.getIntExtra("task", -1)) {

                        // The list screen returns the complete set of chosen MACs, so the working
                        // list is synced to it rather than appended to.
                        0 -> {//从列表中选择蜜蜂
                            (IntentDataHelper.getData<Any>(resultIntent.getStringExtra("honeybeeMacs") ?: "") as List<String>?)?.also { ids ->
                                //先处理需要移除的ID
                                panelList.removeAll {
                                    // Drops every entry whose MAC is no longer chosen, both
                                    // entries of a two-output honeybee included.
                                    !ids.contains(it.honeybeeMac)
                                }
                                //再处理需要增加的ID
                                ids.forEach { id ->
                                    val find = panelList.firstOrNull { it.honeybeeMac == id }
                                    // Only MACs not already present are added, so a kept selection
                                    // keeps its existing entries, labels and locations unchanged.
                                    if (find == null) {
                                        addPanel(id)
                                    }
                                }
                                mAdapter.setPanelList(panelList)

                            }
                        }

                        // Manual entry returns a single MAC; a MAC already in the list is reported
                        // instead of being added.
                        1 -> {//手动新增
                            resultIntent.getStringExtra("honeybeeMac")?.also { id ->
                                val find = panelList.firstOrNull { it.honeybeeMac == id }
                                if (find == null) { // 判断是否有重复的 有的话就不再添加
                                    addPanel(id)
                                    mAdapter.setPanelList(panelList)

                                } else {
                                    xToasts(R.string.edit_honeybee_exists, 3)
                                }
                            }
                        }
                    }

                }
            }
        }

    //自动识别模组的输入模式
    private fun autoInputMode(mac: String): Int {
        Log.e(TAG, "autoInputMode: mac= $mac", )
        // Picks the input mode from the MAC's first character: one of these four characters means
        // two outputs (mode 2), anything else one (mode 1). For example a MAC starting with '4'
        // gives 2 and one starting with '1' gives 1.
        val hex = arrayOf('2', '4', '5', '6')
        // toCharArray(0, 1) needs at least one character; addPanel returns early on blank MACs
        // before calling this.
        val substr = mac.toCharArray(0, 1)
        if (hex.contains(substr.get(0))) {
            return 2
        } else {
            return 1
        }
    }

    /**
     * 依据mac地址新增面板
     * @param mac String mac地址
     */
    fun addPanel(mac: String) {
        // Blank MACs are ignored, so no entry without an address is created.
        if (StringUtils.isBlank(mac)) {
            return
        }
        val size = panelList.size
        // Locations number entries by their position in the list; uid is the next one-based slot.
        val uid = size + 1
        val panel = PVpanel()
        panel.groupId = group?.id
        panel.honeybeeMac = mac
        // twoOutPutFlag mirrors the input mode, so it is 1 or 2.
        panel.inputId = autoInputMode(mac)
        panel.twoOutPutFlag = panel.inputId
        // 输入模式为一路时 名称就用mac 否则后面加上 _1
        panel.label = if (panel.inputId == 1) mac else {
            mac + "_1"
        }
        // The first entry of any honeybee is output 1; a second entry, when made, is output 2.
        panel.honeybeeOutput = 1
        //排列命名
        panel.location = groupLabel + uid

        // 目前暂时默认用第一个面板
        panel.pvModule = layout?.pvmoduletypes?.firstOrNull()
        // Every new entry gets the layout's first PV module type, or a null module and id when the
        // layout has none.
        panel.pvModuleTypeId = panel.pvModule?.id
        // Example: with three entries already listed, a mode 2 MAC adds two entries, labelled
        // MAC_1 and MAC_2, at locations groupLabel+4 and groupLabel+5. A mode 1 MAC adds one entry
        // labelled with the bare MAC at groupLabel+4.
        panelList.add(panel)

        if (panel.inputId == 2) {
            //如果是两路输出 则在后面在添加一个
            val pvPanelClone = panel.copy()
            pvPanelClone.label = mac + "_2"
            pvPanelClone.honeybeeOutput = 2
            pvPanelClone.location = groupLabel + (size + 2)
            panelList.add(pvPanelClone)
        }
    }

    /**
     * 检查扫描的蜜蜂mac地址是否合法
     * @param macIds String 逗号分隔的mac地址
     */
    private fun checkScanMacIds(macIds: String) {
        // Does nothing without a station id. The server splits the comma-separated MACs into
        // accepted ones under correctIds and rejected ones under incorrectIds.
        layout?.stationId?.also { stationId ->
            doAsync {
                AppRequest.getInstance().service
                    .checkHoneybeeMacs(stationId, macIds)
                    .compose(
                        ServiceRxSchedulers.compose(
                            this@EditGroupHoneybeesActivity
                        )
                    ).subscribe(
                        object :
                            ServiceSubscriber<Map<String, List<String>>>(this@EditGroupHoneybeesActivity) {
                            override fun onHandleSuccess(data: Map<String, List<String>>?) {
                                // A null response body adds nothing and shows no dialog.
                                data?.also {
                                    //合法的 macId 先添加进去
                                    data["correctIds"]?.also { ids ->
                                        ids.forEach { mac ->
                                            val find =
                                                panelList.firstOrNull { it.honeybeeMac == mac }
                                            // MACs already in the list are skipped, so rescanning
                                            // a label adds no duplicate entries.
                                            if (find == null) {
                                                addPanel(mac)
                                            }
                                        }
                                        mAdapter.setPanelList(panelList)
                                    }
                                    data["incorrectIds"]?.also { list ->
                                        if (!CollectionUtils.isEmpty(list)) {
                                            //不合法的 macId 弹窗提示
                                            val str = getString(R.string.edit_honeybee_mac_tip)
                                            // Rejected MACs are joined with commas and put in
                                            // place of the XXX marker in the tip text; accepted
                                            // ones have already been added.
                                            MaterialDialog.Builder(this@EditGroupHoneybeesActivity)
                                                .iconRes(R.drawable.icon_dialog_title)
                                                .title(R.string.dia_t_notice)
                                                .content(
                                                    str.replace(
                                                        "XXX",
                                                        list.joinToString(",")
                                                    )
                                                )
                                                .positiveText(R.string.dia_confirm)
                                                .show()

                                        }
                                    }
                                }

                            }
                        }
                    )
            }
        }


    }

    /**
     * Asks the server to swap originalId for newId at the station. On a true reply it renames the
     * honeybee in the adapter and closes the dialog. A false or null reply leaves the dialog open
     * with a failure toast so the user can retry. Without a station id nothing is sent and the
     * dialog stays open.
     */
    private fun replaceHoneybee(dialog: MaterialDialog, originalId: String, newId: String) {
        layout?.stationId?.also { stationId ->
            AppRequest.getInstance().service
                .replaceHoneybee(stationId, originalId, newId)
                .compose(
                    ServiceRxSchedulers.compose(
                        this
                    )
                ).subscribe(
                    object : ServiceSubscriber<Boolean>(this@EditGroupHoneybeesActivity) {
                        override fun onHandleSuccess(data: Boolean?) {
                            if (data == true) {
                                mAdapter.replaceHoneybeeId(originalId, newId)
                                xToasts(R.string.replace_success, 2)
                                dialog.dismiss()
                            } else {
                                xToasts(R.string.replace_failed, 2)
                            }
                        }
                    }
                )
        }
    }

    /**
     * 显示替换蜜蜂的对话框
     * @param panel PVpanel
     */
    private fun showReplaceHoneybeeDialog(panel: PVpanel) {
        // Entries without a MAC cannot be replaced, so no dialog opens.
        val originalId = panel.honeybeeMac ?: return

        val view = LayoutInflater.from(this).inflate(R.layout.view_replace_honeybee, null)
        val tvOriginalId = view.findViewById<TextView>(R.id.tv_original_id)!!
        tvOriginalId.text = originalId
        val newId = view.findViewById<EditText>(R.id.et_new_id)!!

        // autoDismiss(false) keeps the dialog open after Replace; only replaceHoneybee on success
        // or the cancel button closes it.
        MaterialDialog.Builder(this)
            .title(R.string.honeybee_replace)
            .customView(view, false)
            .positiveText(R.string.replace_confirm)
            .negativeText(R.string.dia_no)
            .autoDismiss(false)
            .onPositive { dialog, which ->
                val toString = newId.text.toString().trim()
                // Input is trimmed first, so whitespace-only input counts as blank and focuses the
                // field instead of sending a request.
                if (StringUtils.isBlank(toString)) {
                    getFocus(newId)
                    xToasts(R.string.please_input_param, 2)
                } else {
                    replaceHoneybee(dialog, originalId, toString)
                }
            }
            .onNegative { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()

    }

    override fun initListener() {
        super.initListener()

        // Back finishes without setting a result, so the caller does not receive RESULT_OK.
        viewBinding.titleBar.setLeftClickListener {
            finish()
        }.setTypeface(pingfangMedium)

        // 组串的逆变器
        viewBinding.inverterTV.setOnClickListener {
            // The inverter can be chosen only for a new string; an edited string keeps the
            // inverter matched in initView.
            if (isNewGroup) {
                layout?.also { layout ->
                    layout.inverters?.let { inverters ->
                        val singleListDialog = OptionsPickerBuilder(
                                this
                            ) { _: View?, position: Int, _: Int, _: Int ->
                                val intValue = inverters[position].id ?: -1
                                // An inverter with a null id yields -1, which save then rejects.
                                selectedInverterId = intValue
                                Log.e(TAG, "initListener: selectedInverterId=$intValue")
                                viewBinding.inverterTV.setCenterString(inverters[position].label)
                                viewBinding.inverterTV.setCenterTextColor(
                                    ContextCompat.getColor(
                                        this@EditGroupHoneybeesActivity,
                                        R.color.c_00000000
                                    )
                                )
                                false
                            }
                            .setTitleText(getString(R.string.inverter_need_select_info))
                            .setSubmitText(getString(R.string.dia_confirm))
                            .setCancelText(getString(R.string.dia_no))
                            .setSelectOptions(0)
                            .build<String?>()
                        // Picker rows are the inverters' labels in the same order, so the chosen
                        // position indexes inverters directly.
                        val list = inverters.map { it.label }
                        singleListDialog.setPicker(list)
                        singleListDialog.show()
                    }
                }
            } else {
                Log.e(TAG, "initView: 暂时不让组串的逆变器修改")
            }
        }

        // Keeps panelList in step with edits made in the adapter by taking a new mutable copy of
        // the list the adapter reports.
        mAdapter.setOnSelectChangeListener(object : EditHoneybeesAdapter.OnItemChangeListener {
            override fun onItemChangeListener(data: List<PVpanel>) {
                panelList = data.toMutableList()
            }

            // The row action for replacing a honeybee opens the replace dialog for that entry.
            override fun onReplaceHoneybee(panel: PVpanel) {
                showReplaceHoneybeeDialog(panel)
            }
        })

        viewBinding.addButton.setOnClickListener {
            mMenuPopup.showDown(it)
        }

        viewBinding.saveTextView.setOnClickListener {
            // More than 25 entries asks for confirmation first: confirming saves anyway and
            // cancelling keeps editing. With 25 or fewer, save runs at once.
            if (panelList.size > 25) {
                MaterialDialog.Builder(this)
                    .iconRes(R.drawable.icon_dialog_title_red)
                    .title(R.string.dia_t_warning)
                    .content(R.string.edit_group_limit_tip)
                    .positiveText(R.string.dia_confirm)
                    .negativeText(R.string.dia_no)
                    .onPositive { dialog, which -> save() }
                    .cancelable(true)
                    .autoDismiss(true)
                    .show()
            } else {
                save()
            }

        }
    }


    /**
     * Reads the intent extras and prepares the adapter, title, inverter field and add menu; it
     * must run before initListener, which uses mAdapter and mMenuPopup.
     */
    override fun initView() {
        super.initView()

        // 传入当前编辑的layout
        layout = IntentDataHelper.getData<Any>(intent.getStringExtra("stationLayout") ?: "") as StationLayout?

        // 如果是编辑的组串 这里会有组串的信息
        group = if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and above use the typed getParcelableExtra overload; older versions use the
            // earlier generic form.
            intent.getParcelableExtra("group", Group::class.java)
        } else {
            intent.getParcelableExtra<Group>("group")
        }

        // The TypeToken keeps the List<Group> element type, so Gson builds Group objects rather
        // than generic maps.
        val groupType = object : TypeToken<List<Group>>() {}.type
        intent.getStringExtra("groupList")?.also {
            groupList = Gson().fromJson(it, groupType)
        }

        mAdapter = EditHoneybeesAdapter(this)

        //可以用的PV组件模组
        val allPvModules = layout?.pvmoduletypes ?: emptyList()
        // The adapter's module choices are the layout's PV module types, or an empty list when the
        // layout has none.
        mAdapter.setModuleList(allPvModules.toMutableList())

        // Editing: the string keeps its own label, which also prefixes the locations of entries
        // added here.
        group?.also { group ->
            isNewGroup = false
            groupLabel = group.label
            viewBinding.titleBar.setTitle(getString(R.string.group_detail_title).replace("XXX", "String-${group.label}"))
                .setTypeface(pingfangMedium)
            viewBinding.groupNameTV.centerEditValue = group.label?:""

            // If no inverter in the layout matches the group's inverterId, selectedInverterId
            // stays -1 and the field shows nothing chosen.
            val inverter = layout?.inverters?.firstOrNull { it.id == group.inverterId }
            inverter?.also {
                selectedInverterId = it.id ?: -1
                viewBinding.inverterTV.setCenterString(inverter.label)
                viewBinding.inverterTV.setCenterTextColor(
                    ContextCompat.getColor(
                        this@EditGroupHoneybeesActivity,
                        R.color.c_00000000
                    )
                )
            }


            // Entries come from the passed group list when it is non-empty. If that list lacks the
            // group or its honeybeeList, panelList stays empty and the layout is not consulted.
            // Otherwise the layout's panels of this group are used, ordered by locationNum with
            // missing numbers treated as 0.
            if (!CollectionUtils.isEmpty(groupList)) {
                val findGroup = groupList.firstOrNull { it.id == group.id }
                findGroup?.honeybeeList?.also { honeybeeList ->
                    panelList = honeybeeList.toMutableList()
                    mAdapter.setPanelList(panelList)
                }
            } else {
                layout?.pvpanels?.also { pvpanels ->
                    panelList = pvpanels.filter { it.groupId == group.id }
                        .sortedBy { it.locationNum ?: 0 }
                        .toMutableList()
                    mAdapter.setPanelList(panelList)
                }
            }
        }
        // New string: the inverter row shows an arrow, and the label is generated from the next
        // group number. For example, a layout with 3 groups asks GroupLabelGenerator for 4, and a
        // layout without a groups list asks for 1.
        if (group == null) {
            viewBinding.inverterTV.setRightIcon(R.drawable.edit_table_arrow)
            val groups = this.layout?.groups
            groupLabel = if (groups == null) {
                GroupLabelGenerator.generate(1)
            } else {
                GroupLabelGenerator.generate(groups.size + 1)
            }
            viewBinding.titleBar.setTitle(getString(R.string.group_detail_title).replace("XXX", "String-$groupLabel"))
                .setTypeface(pingfangMedium)
        }


        WidgetUtils.initRecyclerView(viewBinding.recyclerView)
        viewBinding.recyclerView.adapter = mAdapter

        // The menu order fixes the positions handled below: 0 list, 1 manual, 2 scan.
        var menuItems = arrayOf(
            AdapterItem(
                getString(R.string.add_from_list),
                R.drawable.menu_list_icon
            ),
            AdapterItem(getString(R.string.add_manually), R.drawable.menu_brush_icon),
            AdapterItem(getString(R.string.scan_temp), R.drawable.menu_scan_icon)
        )

        mMenuPopup = XUISimplePopup(this, menuItems)
            .create(DensityUtils.dp2px(this, 150F), DensityUtils.dp2px(this, 200F)) { _, _, position ->
                when (position) {
                    0 -> { //从列表添加
                        val intent = Intent(this, SelectHoneybeeActivity::class.java)
                        layout?.also {
                            intent.putExtra("layout", IntentDataHelper.putData(it))
                        }
                        // The selection screen receives the layout, the group (null for a new
                        // string) and the current entries.
                        intent.putExtra("group", group)
                        intent.putExtra("panelList", IntentDataHelper.putData(panelList))
                        requestDataLauncher.launch(intent)
                    }

                    1 -> { // 手动添加
                        val intent = Intent(this, EditHoneybeeActivity::class.java)
                        // Only the station id is passed to the manual entry screen.
                        intent.putExtra("stationId", layout?.stationId)
                        requestDataLauncher.launch(intent)
                    }

                    // Scanning starts by choosing an image source; the barcodes found end up in
                    // checkScanMacIds.
                    2 -> { //扫码添加
                        openImageSelector()

                    }
                }
            }
            .setHasDivider(true)


    }

    // create the picture selector
    private fun createPictureSelector() {
        // Opens PictureSelector's camera only. The first returned item is decoded from its
        // realPath and scanned, and cancelling does nothing.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) return
                    val bitmap = localMedia2Bitmap(result[0])
                    scanBarcode(bitmap)
                }

                override fun onCancel() {}

            })
    }

    /**
     * These launchers are lateinit and assigned in onCreate.
     */
    private lateinit var pickSingleMedia: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var requestMediaPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Holds the target of the last camera shot between launching TakePicture and its result, since
     * that result carries only a success flag.
     */
    private var cameraImageUri: Uri? = null

    // 7. 创建相机拍照的Uri
    private fun createCameraImageUri(): Uri? {
        return try {
            // The file name carries a timestamp down to seconds formatted with a fixed locale, so
            // its digits stay ASCII whatever the device language.
            val FILENAME_FORMAT = "yyyyMMdd_HHmmss"
            val timeStamp = SimpleDateFormat(FILENAME_FORMAT, java.util.Locale.US)
                .format(Date())
            val imageFileName = "JPEG_${timeStamp}.jpg"

            // Photos go under the app's cache directory, which needs no storage permission; the
            // directory is created on first use.
            val storageDir = File(cacheDir, "Pictures")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            // Only a path is built here; the camera app writes the image through the content URI.
            val imageFile = File(storageDir, imageFileName)
            // The authority must match a FileProvider declared for this package with a path
            // covering cache/Pictures, or no URI can be built.
            FileProvider.getUriForFile(this, "${packageName}.fileprovider", imageFile)
        } catch (e: IOException) {
            Log.e(TAG, "createCameraImageUri error: ${e.message}")
            null
        }
    }

    // 8. 使用Picture Selector获取Bitmap
    private fun localMedia2Bitmap(localMedia: LocalMedia): Bitmap {
        // realPath is the file that gets decoded, although the log below names it compressPath.
        val uri = localMedia.realPath

        Log.e(TAG, "localMedia2Bitmap: Path = ${localMedia.path}")
        Log.e(TAG, "localMedia2Bitmap: originalPath = ${localMedia.originalPath}")
        Log.e(TAG, "localMedia2Bitmap: realPath = ${localMedia.realPath}")
        Log.e(TAG, "localMedia2Bitmap: availablePath = ${localMedia.availablePath}")
        Log.e(TAG, "localMedia2Bitmap: originalPath = ${localMedia.originalPath}")
        Log.e(TAG, "localMedia2Bitmap: compressPath = $uri")
        // A failed decode yields a blank 1x1 bitmap instead of null, so the scan finds no barcode
        // and shows the cannot-parse toast.
        return BitmapFactory.decodeFile(uri) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    }

    // 6. 启动相机拍照
    private fun launchTakePicture() {
        Log.e(TAG, "launchTakePicture: 启动拍照")
        // When no URI can be made, the camera is not started.
        val imageUri = createCameraImageUri()
        if (imageUri != null) {
            cameraImageUri = imageUri
            takePictureLauncher.launch(imageUri)
        } else {
            xToasts(R.string.failed_to_create_image_file, 0)
        }
    }

    // 3. 打开相机
    private fun openCamera() {
        Log.e(TAG, "openCamera: 检查相机权限")
        // Camera permission is requested only when missing; a grant continues in launchTakePicture
        // through requestCameraPermissionLauncher.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchTakePicture()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // 4. 打开相册
    private fun openAlbum() {
        Log.e(TAG, "openAlbum: 启动 Photo Picker")
        // The Photo Picker is limited to images and asks for no storage permission on this path; a
        // non-null URI continues to handlePhotoPickerResult.
        pickSingleMedia.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }


    // 12. 处理 Photo Picker 选择的结果
    private fun handlePhotoPickerResult(uri: Uri) {
        // Decoding runs off the main thread; a stream that cannot be opened or decoded gives the
        // cannot-parse toast.
        doAsync {
            // 将 Uri 转为 Bitmap
            val bitmap = uriToBitmap(uri)
            if (bitmap != null) {
                scanBarcode(bitmap)
            } else {
                xToasts(R.string.canot_parse_barcode, 0)
            }
        }
    }

    // 10. 显示图片来源选择对话框
    private fun showImageSourceDialog() {
        // Item positions map to sources: 0 album, 1 camera.
        MaterialDialog.Builder(this)
            .title(R.string.select_image_from_hint)
            .items(listOf(
                getString(R.string.open_album),
                getString(R.string.open_camera)
            ))
            .itemsCallback { _, _, which, _ ->
                when (which) {
                    0 -> openAlbum()    // 从相册选择
                    1 -> openCamera()   // 拍照
                }
            }
            .cancelable(true)
            .autoDismiss(true)
            .show()
    }

    // 14. 手动请求权限的方式打开Picture Selector(用于API级别 < 33 的设备)
    private fun requestPermissionForOldDevice() {
        // The permission callbacks write this same key on denial; it holds the time the user last
        // refused.
        val key = "read_media_or_external_disagree"
        // A refusal stored less than two days ago (AlarmManager.INTERVAL_DAY * 2, 172,800,000 ms)
        // only triggers a toast and no new request. Otherwise an explanation dialog comes first.
        val timestamp = SpUtil.getInstance().getLong(key)
        //timestamp >= 0 之前有拒绝过, 判断
        if (timestamp >= 0 && System.currentTimeMillis() - timestamp <= AlarmManager.INTERVAL_DAY * 2) {
            // 两天内拒绝过，直接提示
            xToasts(R.string.failed_to_create_image_file, 0)
        } else {
            MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_dialog_title)
                .title(R.string.dia_t_permission_get)
                .content(R.string.dia_c_permission_explain)
                .positiveText(R.string.disapper_hint)
                .negativeText(R.string.dia_refuse)
                .onPositive { dialog, which ->
                    SpUtil.getInstance().remove(key)
                    // Storage and camera are requested together. The callback stores the refusal
                    // time if either is denied, or opens PictureSelector if both are granted.
                    requestMediaPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    )
                }
                .onNegative { dialog, which ->
                    dialog.dismiss()
                    // Declining the explanation also starts the two-day quiet period.
                    SpUtil.getInstance().put(key, System.currentTimeMillis())
                }
                .cancelable(false)
                .autoDismiss(true)
                .show()
        }
    }

    // create the permission check and request
    private fun openImageSelector() {

        // Three tiers are checked in order. If the Photo Picker is found, the user picks album or
        // camera. Else on API 33 and above, PictureSelector's camera opens with no permission
        // check here. Otherwise storage and camera permissions are checked first.
        if (isPhotoPickerAvailable()) {
            Log.e(TAG, "openImageSelector: Photo Picker 可用，弹出来源选择（第一层）")
            // 第一层：Photo Picker 可用
            showImageSourceDialog()
        } else if (android.os.Build.VERSION.SDK_INT >= 33) {
            Log.e(TAG, "openImageSelector: Photo Picker不可用，使用系统选择器（第二层）")
            // 第二层：Photo Picker不可用，使用系统选择器
            createPictureSelector()
        } else {
            Log.e(TAG, "openImageSelector: 使用 PictureSelector + 权限请求（第三层）")
            // 第三层：使用 PictureSelector + 权限请求
            val isHasStoragePermission =
                ContextCompat.checkSelfPermission(
                    this@EditGroupHoneybeesActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) ==
                        PackageManager.PERMISSION_GRANTED
            val isHasCameraPermission = ContextCompat.checkSelfPermission(
                this@EditGroupHoneybeesActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            // If either permission is missing, the flow goes through the explanation and request;
            // with both granted, PictureSelector's camera opens directly.
            if (!isHasStoragePermission || !isHasCameraPermission) {
                requestPermissionForOldDevice()
            } else {
                createPictureSelector()

            }
        }
    }

    // 9. 检查 Photo Picker 是否可用
    private fun isPhotoPickerAvailable(): Boolean {
        return try {
            // Checks whether any activity handles the Photo Picker action; any exception while
            // resolving counts as unavailable.
            val intent = Intent("android.provider.action.PICK_IMAGES")
            val pm = packageManager
            pm.resolveActivity(intent, 0) != null
        } catch (e: Exception) {
            Log.e(TAG, "isPhotoPickerAvailable: ${e.message}")
            false
        }
    }

    // 5. 将Uri转为Bitmap
    private fun uriToBitmap(uri: Uri): Bitmap? {
        return try {
            // use closes the stream after decoding; a null stream, a decode failure or any
            // exception gives null.
            contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            Log.e(TAG, "uriToBitmap error: ${e.message}")
            null
        }
    }

    private fun scanBarcode(bitmap: Bitmap) {
        // Only Code 128 barcodes are detected, and the image is processed with rotation 0.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_CODE_128)
            .build()
        val scanner = BarcodeScanning.getClient(options)
        val result = scanner
            .process(bitmap, 0)
        // Barcodes without a readable value are dropped. distinct() compares the Barcode objects,
        // not their strings, and the raw values are joined with commas into one request.
        result.addOnSuccessListener { it ->
            val filter = it.filter { !it.rawValue.isNullOrBlank() }
            val str: String = filter.distinct().joinToString(",") { "${it.rawValue}" }
            Log.e(TAG, "onResult: macId str=$str")
            if (StringUtils.isNotBlank(str)) {
                // Example: two labels read as X and Y produce the string X,Y, which is sent in a
                // single check.
                checkScanMacIds(str)
            } else {
                xToasts(R.string.canot_parse_barcode, 0)
            }
        }.addOnCompleteListener {
            // The scanner is closed once the task finishes, whether it succeeded or failed.
            scanner.close()
        }.addOnFailureListener {
            Log.e(TAG, "processImage: ${it.message}")
        }
    }

    /**
     * Sends the station id, selected inverter, group id (null for a new string), all entries and
     * the trimmed name in one request; on success the activity returns RESULT_OK and finishes.
     * Without a station id nothing happens, and without an inverter id above zero the user is
     * asked to select one.
     */
    private fun save() {
        layout?.stationId?.also { stationId ->
            if (selectedInverterId > 0) {
                val groupPvPanels = GroupPvPanels(
                    stationId,
                    selectedInverterId,
                    group?.id,
                    panelList,
                    viewBinding.groupNameTV.centerEditValue.trim()
                )
                Log.e(TAG, "initListener: groupPvPanels=$groupPvPanels")
                doAsync {
                    AppRequest.getInstance().service
                        .saveGroupPVpanel(groupPvPanels)
                        .compose(
                            ServiceRxSchedulers.compose(this@EditGroupHoneybeesActivity)
                        ).subscribe(
                            object : ServiceSubscriber<Int>(this@EditGroupHoneybeesActivity) {
                                override fun onHandleSuccess(data: Int?) {
                                    setResult(Activity.RESULT_OK)
                                    finish()

                                }
                            }
                        )
                }
            } else {
                xToasts(R.string.inverter_need_select_info, 3)

            }

        }
    }

    /**
     * Launchers are registered before super.onCreate, so they exist before the activity is
     * started, as registerForActivityResult requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        pickSingleMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                handlePhotoPickerResult(uri)
            }
        }
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // A successful shot is read back from cameraImageUri and goes through the same
                // decode and scan path as a picked photo.
                cameraImageUri?.let { handlePhotoPickerResult(it) }
            }
        }
        requestCameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    launchTakePicture()
                } else {
                    xToasts(R.string.failed_to_create_image_file, 0)
                }
            }
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (permissions.containsValue(false)) {
                    xToasts(R.string.failed_to_create_image_file, 0)
                    SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                } else {
                    Log.e(TAG, "onCreate: 已经授权，执行相关操作")
                    createPictureSelector()
                }
            }
        // Any denied permission stores the current time under the key read by
        // requestPermissionForOldDevice; if all are granted, PictureSelector's camera opens.
        requestMediaPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (permissions.containsValue(false)) {
                    xToasts(R.string.failed_to_create_image_file, 0)
                    SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                } else {
                    Log.e(TAG, "onCreate: 旧设备权限已授权")
                    createPictureSelector()
                }
            }
        super.onCreate(savedInstanceState)
    }
}
