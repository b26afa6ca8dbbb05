/*
 * Lets the user build, for one station, an ordered list of beehive identifiers, and saves that
 * list to the server as a comma-joined string. initData loads the station's stored list, and the
 * list can then grow through EditBeehiveActivity or by scanning CODE_128 barcodes in a picked or
 * captured photo. Scanned values are checked by the server before they are added. beehiveMacList
 * and the adapter are kept index-aligned, so each add, remove or reload touches both. Several
 * Activity Result launchers, registered in onCreate or at construction, chain permission checks
 * into camera, gallery, decoding and scanning.
 */
package com.ralrevo.app.ui.fragment

import app.util.StringUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.xuexiang.xui.adapter.simple.AdapterItem
import com.xuexiang.xui.utils.DensityUtils
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup
import util.CollectionUtils
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ImageTextAdapter
import preview.ImagePreview
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.ImageTextBean
import com.ralrevo.app.bean.ImageViewInfo
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.databinding.FragmentSetupBeehiveBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.EditBeehiveActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import com.ralrevo.app.utils.SpUtil
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SetupBeehiveFragment : BaseFragment() {
    lateinit var mActivity: SetupStationActivity
    /**
     * Ordered identifiers shown in the grid; index i here is adapter position i, which the delete
     * path relies on, and the save button sends it joined with commas.
     */
    var beehiveMacList = mutableListOf<String>()

    lateinit var mAdapter: ImageTextAdapter

    private lateinit var viewBinding: FragmentSetupBeehiveBinding

    private lateinit var mMenuPopup: XUISimplePopup
    private lateinit var pickSingleMedia: ActivityResultLauncher<PickVisualMediaRequest>
    
    // 相机拍照相关
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    /**
     * Output Uri of the pending system-camera capture, set just before launching so the
     * TakePicture callback can read the photo back once the camera returns.
     */
    private var cameraImageUri: Uri? = null

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        viewBinding = FragmentSetupBeehiveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    // 第一层：Photo Picker
    private fun isPhotoPickerAvailable(): Boolean {
        return try {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            val packageManager = requireContext().packageManager
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            resolveInfo != null
        } catch (e: Exception) {
            Log.e("SetupBeehiveFragment", "isPhotoPickerAvailable: ${e.message}")
            false
        }
    }

    // 第三层：传统权限请求方式（用于旧设备读取权限）
    private fun requestPermissionForOldDevice() {
        // 检查disagree时间，如果超过2天则允许再次请求
        val disagreeTime = SpUtil.getInstance().getLong("read_media_or_external_disagree")
        // The window is 24*60*60*1000*2 = 172,800,000 ms, so a denial stamped 30 hours ago still
        // blocks the prompt, while one 50 hours old lets the dialog show again.
        if (disagreeTime >= 0 && System.currentTimeMillis() - disagreeTime <= 24 * 60 * 60 * 1000 * 2) {
            // 如果在2天内已经拒绝过，直接显示拒绝提示
            xToasts(R.string.permission_deined, 0)
            return
        }
        // Non-cancelable rationale dialog: agreeing clears the denial stamp and requests storage
        // and camera together, while declining stamps the current time and starts a new two-day
        // window.
        MaterialDialog.Builder(mActivity)
            .iconRes(R.drawable.ic_alert_16dp)
            .title(R.string.permission_module_general_title_permission_getpermission)
            .content(R.string.module_general_permission_camera_getPermission)
            .positiveText(R.string.button_ok)
            .negativeText(R.string.button_no)
            .onPositive { _, _ ->
                // 用户同意后，重置disagree状态
                SpUtil.getInstance().remove("read_media_or_external_disagree")
                // 使用多权限请求方式
                requestMediaPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                    ),
                )
            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
                SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
            }
            .cancelable(false)
            .autoDismiss(true)
            .show()
    }

    // 处理Photo Picker的结果
    private fun handlePhotoPickerResult(uri: Uri) {
        // The photo is decoded and scanned on a background thread; a null bitmap, from a failed
        // open or decode, ends with the "no barcode" toast.
        doAsync {
            val bitmap = uriToBitmap(uri)
            if (bitmap != null) {
                scanBarcode(bitmap)
            } else {
                xToasts(R.string.barcode_scan_none, 0)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Without a station id there is nothing to load, so the list keeps its current contents.
        val stationId = mActivity.station?.id ?: return

        doAsync {
            // Requests layout type 3 for the station; its unitIds field holds the stored
            // identifiers as one comma-separated string.
            AppRequest.getInstance()
                .service
                .getLayoutDetailByStationId(stationId, 3)
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceSubscriber<StationLayout>(mActivity) {
                    override fun onHandleSuccess(layout: StationLayout?) {
                        if (layout != null && StringUtils.isNotEmpty(layout.unitIds)) {
                            // Replaces the list instead of merging, so "A,B" becomes ["A","B"] and
                            // any earlier entries are dropped; the adapter is rebuilt from the
                            // same list to keep positions aligned.
                            beehiveMacList = layout.unitIds!!.split(",").toMutableList()
                            mAdapter.setList(beehiveMacList2ImageViewList(beehiveMacList))
                        }
                    }
                })
        }
    }

    override fun initListener() {
        super.initListener()

        viewBinding.addButton.setOnClickListener { view: View? ->
            mMenuPopup.showDown(view)
        }

        // The match against item.id confirms the tapped item is still in beehiveMacList; the
        // adapter position is then passed on as the index into that list.
        mAdapter.setOnItemClickListener(object : ImageTextAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, o: Any) {
                for (beehiveMac in beehiveMacList) {
                    val item = o as ImageTextBean
                    if (beehiveMac == item.id) {
                        showPictureItemDialog(position, beehiveMac)
                        break
                    }
                }
            }
        })

        // Nothing is sent when the activity has no station or the station has no id.
        viewBinding.saveTextView.setOnClickListener { view: View? ->
            val station = mActivity.station
            val stationId = station?.id
            if (stationId != null && station != null) {
                // An empty list joins to an empty string, which is still sent as unitIds.
                val unitIds = beehiveMacList.joinToString(",")

                doAsync {
                    val data =
                        mapOf(
                            "stationId" to stationId,
                            "unitIds" to unitIds,
                        )

                    AppRequest.getInstance()
                        .service
                        .saveBeehives(data)
                        .compose(ServiceRxSchedulers.compose(mActivity))
                        .subscribe(object : ServiceSubscriber<Any>(mActivity) {
                            override fun onHandleSuccess(t: Any?) {
                                val installstep = station.installstep
                                // Raises the install step to at least 4 without lowering it: a
                                // null or 2 becomes 4, while 5 stays 5. The station is then
                                // written back to the activity before it moves on.
                                if (installstep == null || installstep < 4) {
                                    station.installstep = 4
                                }
                                mActivity.station = station
                                mActivity.nextStep(3)
                            }
                        })
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        // mActivity and mAdapter are lateinit and first assigned in this method, so any code that
        // reads them must run after initView.
        mActivity = requireActivity() as SetupStationActivity

        previewImage()

        // 列表布局
        val flexboxLayoutManager = FlexboxLayoutManager(mActivity)
        // Row direction with wrapping lets the tiles flow left to right and continue on new lines,
        // like a grid whose column count follows the screen width.
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        viewBinding.recyclerView.layoutManager = flexboxLayoutManager

        mAdapter = ImageTextAdapter(mActivity)
        viewBinding.recyclerView.adapter = mAdapter

        // 创建添加菜单
        val items = arrayOf(
            AdapterItem(getString(R.string.monitor_create), R.drawable.ic_edit_16px),
            AdapterItem(getString(R.string.upload_selector), R.drawable.ic_img_upload_16px),
        )
        // Popup menu for the add button, 150 dp by 200 dp: entry 0 opens EditBeehiveActivity to
        // create an entry, and entry 1 starts the image-based barcode flow.
        mMenuPopup =
            XUISimplePopup(requireContext(), items)
                .create(
                    DensityUtils.dp2px(requireContext(), 150f),
                    DensityUtils.dp2px(requireContext(), 200f),
                ) { _, _, position: Int ->
                    when (position) {
                        0 -> {
                            val intent = Intent(mActivity, EditBeehiveActivity::class.java)
                            // Only stationId is passed here; the edit path adds beehiveMac as
                            // well, and the shared result handler treats both cases the same way.
                            intent.putExtra("stationId", mActivity.station?.id)

                            requestDataLauncher.launch(intent)
                        }

                        1 -> {
                            openImageSelector()
                        }
                    }
                }.setHasDivider(true)
    }

    /**
     * Offers edit or delete for one tile; position is the adapter index, and beehiveMac is the
     * identifier found at that index.
     */
    private fun showPictureItemDialog(position: Int, beehiveMac: String) {
        val list = mutableListOf<MaterialSimpleListItem>()
        list.add(
            MaterialSimpleListItem.Builder(this.context)
                .content(R.string.content_edit)
                .icon(R.drawable.ic_edit_16px)
                .build(),
        )
        
        list.add(
            MaterialSimpleListItem.Builder(this.context)
                .content(R.string.content_delete)
                .icon(R.drawable.ic_delete_16px)
                .build(),
        )
        // 构建菜单适配器
        val adapter =
            MaterialSimpleListAdapter(list).setOnItemClickListener { _, itemPosition: Int, _ ->
                    when (itemPosition) {
                        0 -> {
                            // The edited value comes back through requestDataLauncher, which
                            // appends it as a new entry rather than replacing the old one at this
                            // position.
                            val intent = Intent(mActivity, EditBeehiveActivity::class.java)
                            intent.putExtra("stationId", mActivity.station?.id)
                            intent.putExtra("beehiveMac", beehiveMac)
                            requestDataLauncher.launch(intent)
                        }

                        1 -> {
                            // Removing at the same index from both the list and the adapter keeps
                            // their positions aligned for later taps.
                            beehiveMacList.removeAt(position)
                            mAdapter.remove(position)
                        }
                    }
                }

        // 创建对话框
        MaterialDialog.Builder(requireContext())
            .adapter(adapter, null)
            .show()
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires. Only RESULT_OK with a non-null beehiveMac extra changes
     * anything.
     */
    private val requestDataLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            StartActivityForResult(),
        ) { o ->
            if (o.resultCode == Activity.RESULT_OK) {
                val data = o.data
                val beehiveMac = data?.getStringExtra("beehiveMac")
                if (beehiveMac != null) {
                    // A duplicate identifier is refused with a warning toast, so the list never
                    // holds the same value twice through this path.
                    if (beehiveMacList.contains(beehiveMac)) {
                        xToasts(R.string.beebox_tips_used, 3)
                    } else {
                        beehiveMacList.add(beehiveMac)
                        mAdapter.addOne(beehiveMac2ImageView(beehiveMac))
                    }
                }
            }
        }

    /**
     * Identifiers that begin with "95" get the beebox icon and all others get the beehive icon;
     * for example "95A1" shows a beebox, and "12A1" shows a beehive.
     */
    private fun beehiveMac2ImageView(beehiveMac: String): ImageTextBean {
        return if (beehiveMac.startsWith("95")) {
            ImageTextBean(beehiveMac, R.drawable.ic_beebox_62x62, beehiveMac)
        } else {
            ImageTextBean(beehiveMac, R.drawable.ic_beehive_62x65, beehiveMac)
        }
    }

    /**
     * Applies the same "95" prefix rule to a whole list; the result is used to reset the adapter
     * after a load or a scan merge.
     */
    fun beehiveMacList2ImageViewList(list: List<String>): List<ImageTextBean> {
        return list.map { beehiveMac ->
            if (beehiveMac.startsWith("95")) {
                ImageTextBean(beehiveMac, R.drawable.ic_beebox_62x62, beehiveMac)
            } else {
                ImageTextBean(beehiveMac, R.drawable.ic_beehive_62x65, beehiveMac)
            }
        }.toMutableList()
    }

    // 根据设备和Android版本选择合适的图片获取方式
    private fun openImageSelector() {
        // 第一层：判断Photo Picker是否可用
        if (isPhotoPickerAvailable()) {
            Log.e("SetupBeehiveFragment", "openImageSelector: Photo Picker 可用，弹出来源选择（第一层）")
            showImageSourceDialog()
        } else {
            // Photo Picker不可用，使用相机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+，直接使用 PictureSelector
                Log.e("SetupBeehiveFragment", "openImageSelector: Photo Picker不可用，使用系统选择器（第二层）")
                createPictureSelector()
            } else {
                // Android 12及以下，需要读写存储权限
                Log.e("SetupBeehiveFragment", "openImageSelector: 使用 PictureSelector + 权限请求（第三层）")
                // 检查是否已授予权限
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予，直接打开相机
                    createPictureSelector()
                } else {
                    requestPermissionForOldDevice()
                }
            }

        }

    }

    // 使用 PictureSelector 打开相机拍照
    private fun createPictureSelector() {
        // Opens the camera through PictureSelector; only the first returned item is decoded. A
        // NullPointerException while decoding becomes a null bitmap and shows the "no barcode"
        // toast, and cancelling does nothing.
        PictureSelector.create(requireContext())
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        val bitmap = try {
                            // Decoding and scanning here run on whatever thread delivers the
                            // callback, unlike the gallery path, which moves decoding to a
                            // background thread.
                            localMedia2Bitmap(result[0])
                        } catch (e: NullPointerException) {
                            null
                        }
                        if (bitmap != null) {
                            scanBarcode(bitmap)
                        } else {
                            xToasts(R.string.barcode_scan_none, 0)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun showImageSourceDialog() {
        // Choice index 0 is the gallery and 1 is the camera; the dialog closes on selection and
        // can be dismissed without choosing.
        MaterialDialog.Builder(mActivity)
            .title(R.string.look_select)
            .items(listOf(getString(R.string.look_select_gallery), getString(R.string.look_select_camera)))
            .itemsCallback { _, _, which, _ ->
                when (which) {
                    0 -> {
                        // 从相册选择图片
                        openAlbum()
                    }
                    1 -> {
                        // 打开相机拍照
                        openCamera()
                    }
                }
            }
            .cancelable(true)
            .autoDismiss(true)
            .show()
    }

    // 启动相机拍照
    private fun openCamera() {
        Log.e("SetupBeehiveFragment", "openCamera: 检查相机权限")

        // 检查相机权限
        when {
            // With camera permission already granted the capture starts at once; otherwise the
            // runtime request's callback calls launchTakePicture after a grant.
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                launchTakePicture()
            }
            else -> {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    // 启动系统相机进行拍照
    private fun launchTakePicture() {
        Log.e("SetupBeehiveFragment", "launchTakePicture: 启动拍照")
        // If no output Uri can be made, the permission-denied toast is shown and the camera is not
        // launched.
        val outputUri = createCameraImageUri()
        if (outputUri != null) {
            cameraImageUri = outputUri
            takePictureLauncher.launch(outputUri)
        } else {
            xToasts(R.string.permission_deined, 0)
        }
    }

    // 创建用于相机拍照的临时文件Uri
    private fun createCameraImageUri(): Uri? {
        return try {
            // The file name carries a timestamp to the second, so captures in different seconds
            // get separate files.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val imageFileName = "JPEG_${timeStamp}.jpg"

            // 使用缓存目录保存相机拍摄的图片
            val storageDir = File(requireContext().cacheDir, "Pictures")
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            val imageFile = File(storageDir, imageFileName)
            FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                imageFile
            )
        } catch (e: IOException) {
            Log.e("SetupBeehiveFragment", "createCameraImageUri error: ${e.message}")
            null
        }
    }

    // 启动 Photo Picker 从相册选择图片
    private fun openAlbum() {
        Log.e("SetupBeehiveFragment", "openAlbum: 启动 Photo Picker")
        
        // Limits the photo picker to images; the chosen Uri comes back through pickSingleMedia,
        // and a null Uri, from backing out, is ignored.
        pickSingleMedia.launch(PickVisualMediaRequest.Builder()
            .setMediaType(PickVisualMedia.ImageOnly)
            .build())
    }

    // 图片URI转换为Bitmap进行扫描
    private fun uriToBitmap(uri: Uri): Bitmap? {
        // Returns null when the stream cannot be opened, when openInputStream yields null, or when
        // any exception is thrown; the stream is closed by use in every case.
        return try {
            requireContext().contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            Log.e("SetupBeehiveFragment", "uriToBitmap error: ${e.message}")
            null
        }
    }

    private fun localMedia2Bitmap(media: LocalMedia): Bitmap {
        // Only realPath is decoded; the other logged paths are for diagnostics only.
        val path = media.realPath
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: Path = ${media.path}")
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: originalPath = ${media.originalPath}")
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: realPath = ${media.realPath}")
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: availablePath = ${media.availablePath}")
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: originalPath = ${media.originalPath}")
        Log.e("SetupBeehiveFragment", "localMedia2Bitmap: compressPath = $path")
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Copies the two guide images from the assets drawable folder into the app's private files
     * directory, only when the target file is missing, so later runs reuse the copies. Both images
     * go into one preview list.
     */
    private fun previewImage() {
        val imageViewList = ArrayList<ImageViewInfo>()

        // 使用应用内部私有目录
        val assetManager = requireContext().assets
        val privateDir = requireContext().filesDir
        val imageNames =
            arrayOf(
                "step2_01.png",
                "step2_02.png",
            )
        for (imageName in imageNames) {
            val destFile = File(privateDir, imageName)
            if (!destFile.exists()) {
                val inputStream = assetManager.open("drawable/$imageName")
                val outputStream = FileOutputStream(destFile)
                inputStream.copyTo(outputStream)
                inputStream.close()
                outputStream.close()
            }
            imageViewList.add(
                ImageViewInfo(
                    destFile.absolutePath,
                ),
            )
        }

        // Both views open the same two-image preview: the beebox view starts at index 0 and the
        // beehive view at index 1.
        viewBinding.beeboxImageView.setOnClickListener {
            ImagePreview
                .from(mActivity)
                .setImages(imageViewList)
                .setCurrentIndex(0)
                .setHideList(true)
                .setType(ImagePreview.IndicatorType.Number)
                .start()
        }

        viewBinding.beehiveImageView.setOnClickListener {
            ImagePreview
                .from(mActivity)
                .setImages(imageViewList)
                .setCurrentIndex(1)
                .setHideList(true)
                .setType(ImagePreview.IndicatorType.Number)
                .start()
        }
    }

    // 图像处理函数
    private fun scanBarcode(srcBitmap: Bitmap) {
        // Only CODE_128 barcodes are detected; other symbologies in the photo are ignored.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_CODE_128)
            .build()
        val scanner = BarcodeScanning.getClient(options)
        // 运行识别
        scanner.process(srcBitmap, 0)
            .addOnSuccessListener { barcodes ->
                val result =
                    barcodes
                        .filter { !it.rawValue.isNullOrEmpty() }
                        .distinct()
                        .joinToString(separator = ",") { it.rawValue.toString() }
                if (StringUtils.isNotEmpty(result)) {
                    checkScanMacIds(result)
                } else {
                    xToasts(R.string.barcode_scan_none, 0)
                }
            }.addOnCompleteListener {
                // The complete listener fires after both success and failure, so the scanner is
                // closed once per scan whichever way it ends.
                scanner.close()
            }.addOnFailureListener { e: Exception ->
                Log.e("SetupBeehiveFragment", "processImage: ${e.message}")
                xToasts(R.string.barcode_scan_none, 0)
            }
    }

    /**
     * Sends the scanned identifiers to the server; the reply maps "correct" to accepted values and
     * "incorrect" to rejected ones, and both keys are optional.
     */
    private fun checkScanMacIds(macIds: String) {
        val stationId = mActivity.station?.id ?: return

        doAsync {
            AppRequest.getInstance()
                .service
                .checkBeehiveMacs(stationId, macIds)
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceSubscriber<Map<String, List<String>>>(mActivity) {
                    override fun onHandleSuccess(t: Map<String, List<String>>?) {
                        if (t != null) {
                            val correctList = t["correct"]
                            if (correctList != null) {
                                // Only accepted values not already present are appended, keeping
                                // the list free of duplicates; the adapter is then rebuilt from
                                // the whole list.
                                beehiveMacList.addAll(correctList.filter { macId -> !beehiveMacList.contains(macId) })
                                mAdapter.setList(beehiveMacList2ImageViewList(beehiveMacList))
                            }

                            val incorrectList = t["incorrect"]
                            if (incorrectList != null && !CollectionUtils.isEmpty(incorrectList)) {
                                // Rejected values are joined with commas into the "XXX"
                                // placeholder of the message; for example, ["C3","D4"] shows as
                                // "C3,D4".
                                val content =
                                    getString(R.string.barcode_scan_info)
                                        .replace("XXX", incorrectList.joinToString(","))
                                MaterialDialog.Builder(requireContext())
                                    .iconRes(R.drawable.ic_alert_16dp)
                                    .title(R.string.attention_tips_title)
                                    .content(content)
                                    .positiveText(R.string.button_close)
                                    .show()
                            }
                        }
                    }
                })
        }
    }

    /**
     * All launchers are registered before super.onCreate, since registerForActivityResult must be
     * called before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化 Photo Picker 回调
        pickSingleMedia = registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                handlePhotoPickerResult(uri)
            }
        }

        // 初始化相机拍照回调
        takePictureLauncher = registerForActivityResult(TakePicture()) { success ->
            if (success) {
                // On success the photo is already written to cameraImageUri, so it goes through
                // the same decode-and-scan path as a gallery pick.
                cameraImageUri?.let { uri ->
                    handlePhotoPickerResult(uri)
                }
            }
        }

        // 初始化相机权限请求回调
        requestCameraPermissionLauncher = registerForActivityResult(
            RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // A grant goes straight to launching the capture; a denial only shows a toast and
                // records no timestamp.
                launchTakePicture()
            } else {
                xToasts(R.string.permission_deined, 0)
            }
        }

        // 权限请求回调
        requestPermissionLauncher =
            registerForActivityResult(
                RequestMultiplePermissions(),
            ) { result ->
                if (result.containsValue(false)) {
                    xToasts(R.string.permission_deined, 0)
                    // 用户拒绝权限，记录拒绝时间以控制重复请求频率
                    SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                } else {
                    Log.e("SetupBeehiveFragment", "onCreate: 已经授权，执行相关操作")
                    // 权限已授予，继续执行相关操作
                    createPictureSelector()
                }
            }

        // Android 12及以下的多权限请求（用于读取外部存储）
        requestMediaPermissionLauncher =
            registerForActivityResult(
                RequestMultiplePermissions(),
            ) { result ->
                if (result.containsValue(false)) {
                    xToasts(R.string.permission_deined, 0)
                    SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                } else {
                    Log.e("SetupBeehiveFragment", "onCreate: 旧设备权限已授权")
                    createPictureSelector()
                }
            }

        super.onCreate(savedInstanceState)
    }

    companion object {
        private const val TAG = "SetupBeehiveFragment"
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    // Android 12及以下权限请求（使用多权限请求方式）
    private lateinit var requestMediaPermissionLauncher: ActivityResultLauncher<Array<String>>
}
