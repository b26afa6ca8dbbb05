/*
 * Collects the editable details of a station (name, project fields, time zone, electricity price
 * and currency, address, coordinates and up to six photos), saves them through the app service and
 * then advances the host SetupStationActivity to its next step. The address comes from the device
 * location through Geocoder, from a map-selection activity, or from the user typing it. Photos
 * come from the system photo picker, the camera or PictureSelector, depending on what the device
 * offers. They are copied or compressed into local files, kept in mSelectList and shown by the
 * grid adapter. Every activity-result launcher is registered before the fragment starts, and
 * initData relies on mActivity and mAdapter, which initView sets, so initView must run first.
 */
package com.ralrevo.app.ui.fragment

import ble.support.LocationUtils
import geo.MapProviderUtils
import app.permission.PermissionGroups
import app.util.StringUtils
import http.DownloadCallback
import http.HttpRequester
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.ralrevo.app.R
import com.ralrevo.app.adapter.ImageSelectGridAdapter
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.bean.CurrencyBean
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationPhoto
import com.ralrevo.app.databinding.FragmentSetupStationInfoBinding
import com.ralrevo.app.model.GneTimezone
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceRxSubscriber
import com.ralrevo.app.service.model.SaResult
import com.ralrevo.app.ui.activity.GaodeMapSelectionActivity
import com.ralrevo.app.ui.activity.LeafletMapSelectionActivity
import com.ralrevo.app.ui.activity.SetupStationActivity
import com.ralrevo.app.ui.activity.TimezoneActivity
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.SpUtil
import com.ralrevo.app.view.GlideEngine
import com.afollestad.materialdialogs.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * When isUploadPic is true, initData scrolls the form down to the photo section once layout has
 * finished; otherwise the form opens at the top.
 */
class SetupStationInfoFragment(private val isUploadPic: Boolean = false) :
    BaseFragment() {
    companion object{
        /**
         * Log tag shared by every log call in this fragment.
         */
        private const val TAG = "SetupSIFragment"
    }
    /**
     * Grid adapter that shows mSelectList. initView creates it, and every path that adds photos
     * calls setSelectList afterwards so the grid stays in step with the list.
     */
    lateinit var mAdapter: ImageSelectGridAdapter
    /**
     * Host activity, cast in initView. Its station is the one being edited, and its nextStep moves
     * the setup flow on once saving succeeds.
     */
    private lateinit var mActivity: SetupStationActivity
    private lateinit var viewBinding: FragmentSetupStationInfoBinding
    /**
     * Zone chosen for the station. It comes from the existing station, the device default or the
     * TimezoneActivity result. Save copies utcValue and timezoneId from it and stops with a prompt
     * while it is null.
     */
    private var timeZone: GneTimezone? = null
    /**
     * Snapshot of mActivity.station taken in initData. Null means a new station, which changes
     * where saved coordinates and the map's initial coordinates come from.
     */
    private var station: Station? = null
    private lateinit var pickMultipleMedia: ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Content URI handed to the camera. It is kept here because the TakePicture result only
     * reports success, so the callback needs this field to know which file was written.
     */
    private var cameraImageUri: Uri? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Used by requestPermissionForOldDevice to ask for storage and camera together. If any
     * permission is denied, it records the refusal time that the two-day cooldown checks.
     */
    private lateinit var requestMediaPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Location permission request. Its callback calls getLocation when at least one requested
     * permission is granted.
     */
    private lateinit var requestLocaltionPermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Opens the system location settings. Only a RESULT_CANCELED result is handled: it checks
     * again whether location is on, then fetches a fix or asks for permission. If location is
     * still off, it shows a failure toast.
     */
    private val requestSettingLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            if (LocationUtils.isLocationEnabled(mActivity)) {
                if (PermissionGroups.hasPermissions(
                        requireContext(),
                        PermissionGroups.getLocationPermissions(),
                    )
                ) {
                    getLocation()
                } else {
                    requestLocaltionPermissionLauncher.launch(PermissionGroups.getLocationPermissions())
                }
            } else {
                xToasts(com.ralrevo.app.R.string.address_query_failed, 3)
                return@registerForActivityResult
            }
        }
    }
    /**
     * Shared by TimezoneActivity and the map-selection activities. The "task" extra tells them
     * apart: 0 carries a time zone and 2 carries a map pick. Any other value, or a missing extra
     * (read as -1), is ignored, as is any result other than RESULT_OK.
     */
    private val requestDataLauncher = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK){
            val data: Intent? = result.data
            if (data != null) {
                when (data.getIntExtra("task", -1)) {
                    0 -> {
                        // From API 33 the typed getParcelableExtra overload is used; older
                        // versions fall back to the deprecated untyped form.
                        val time =if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("timezone", GneTimezone::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<GneTimezone>("timezone")
                        }
                        if (time != null) {
                            timeZone = time
                            Log.e(TAG,"timezone: "+time.timezoneId)
                            // The label shown follows the app language: zhLabel for Chinese,
                            // otherwise enLabel. initData, by contrast, shows the raw zone id.
                            viewBinding.timezoneTV.centerTextValue = if (LanguageUtil.isChinese(requireContext())){
                                time.zhLabel
                            }else{
                                time.enLabel
                            }
                            viewBinding.timezoneTV.setRightTextColor(ContextCompat.getColor(requireContext(),R.color.c_000000_60))
                        }
                    }
                    2 -> {

                        // 提取传递过来的地址和经纬度数据
                        stationLatitude = data.getStringExtra("latitude")
                        stationLongitude = data.getStringExtra("longitude")

                        val formattedAddress = data.getStringExtra("address")
                        // A blank address means only coordinates came back, so they are
                        // reverse-geocoded with type=true, which overwrites the filled fields.
                        // runCatching only covers synchronous failures such as a non-numeric
                        // coordinate string; it does not see errors that arise later in the
                        // asynchronous lookup.
                        if (StringUtils.isBlank(formattedAddress)) {
                            if(stationLatitude!=null&&stationLongitude!=null){
                                val result = runCatching {
                                    getAddress(stationLatitude!!.toDouble(),stationLongitude!!.toDouble(),true)
                                }
                                if (result.isFailure){
                                    xToasts(com.ralrevo.app.R.string.address_query_failed, 3)
                                }
                            }

                        } else {
                            // 处理国家、省、市、区、街道信息
                            val country = data.getStringExtra("country")
                            val province = data.getStringExtra("province")
                            val city = data.getStringExtra("city")
                            val district = data.getStringExtra("district")
                            val street = data.getStringExtra("street")
                            // 填充地址信息到界面上的相应字段中
                            country?.let { viewBinding.countryTV.centerEditValue = it }
                            province?.let { viewBinding.provinceTV.centerEditValue = it }
                            city?.let { viewBinding.cityTV.centerEditValue = it }
                            district?.let { viewBinding.districtTV.centerEditValue = it }
                            street?.let { viewBinding.streetTV.centerEditValue = it }
                        }
                    }
                }
            }
        }
    }
    /**
     * Upper limit for photos. It serves as the adapter maximum, the photo-picker limit and the
     * basis of the remaining-slot counts, e.g. 6 minus 2 already chosen leaves 4.
     */
    private val maxImageNum = 6
    /**
     * Chosen photos. For each entry, compressPath (or realPath when that is null) names the local
     * file that is uploaded on save. Removals from here must mirror removals from the adapter at
     * the same index.
     */
    var mSelectList: MutableList<LocalMedia> = ArrayList()
    private val selectorStyle = PictureSelectorStyle()
    /**
     * Cache filled by the first successful currency fetch; later clicks reuse it without calling
     * the service.
     */
    var currencyList: List<CurrencyBean> = emptyList()
    var photoCount = 0
    /**
     * Device location as decimal strings. They stay null until a fix arrives, and getMapLocations
     * uses that null to decide whether to locate the device before opening the map.
     */
    var locLatitude : String? = null
    var locLongitude : String? = null
    /**
     * Station coordinates, taken from the existing station or a map pick. On save these win over
     * the device location.
     */
    private var stationLatitude : String? = null
    private var stationLongitude : String? = null
    /**
     * Photo records returned by getStationPic for an existing station.
     */
    var orgPhotoList: MutableList<StationPhoto> = mutableListOf()
    /**
     * Chooses what a new location fix does: true reverse-geocodes it into the address fields,
     * false opens the map. initData sets it to true and getMapLocations sets it to false.
     */
    var isGetAddress = true
    /**
     * The manager and listener of the current location request are kept so onDestroy can remove
     * the updates.
     */
    private var activeLocationManager: LocationManager? = null
    private var activeLocationListener: LocationListener? = null

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The layout is inflated without attaching to the container, because the caller attaches
        // the returned root.
        viewBinding = FragmentSetupStationInfoBinding.inflate(inflater,container,false)
        return viewBinding.root
    }

    override fun initData() {
        super.initData()
        // station is read only here, so later changes to mActivity.station are not seen by this
        // fragment until nextStep replaces it.
        station = mActivity.station
        val textColor = ContextCompat.getColor(requireContext(),R.color.c_000000_60)
        // An existing station fills every field, its time zone and its coordinates, and loads its
        // photos.
        if (station!=null){
            viewBinding.stationNameTV.centerEditValue = station!!.name
            viewBinding.itemCodeTV.centerEditValue = station!!.projectnum
            viewBinding.companyTV.centerEditValue = station!!.installcomany
            viewBinding.managerTV.centerEditValue = station!!.projectmanager
            viewBinding.telephoneTV.centerEditValue = station!!.phone
            // The !! requires an existing station to carry gTimezoneId; the zone label shown is
            // that raw id.
            timeZone = GneTimezone(
                timezoneId = station!!.gTimezoneId!!,
                utcValue = station!!.timezoneid
            )
            Log.e(TAG,"initData timezone: "+station!!.gTimezoneId)
            viewBinding.timezoneTV.centerTextValue = station!!.gTimezoneId
            viewBinding.timezoneTV.setRightTextColor(textColor)
            // The price is shown through Double.toString, e.g. 0.5 becomes "0.5".
            viewBinding.electrovalenceTV2.setText(station!!.electrovalence.toString())
            viewBinding.currencyTV2.setText(station!!.monetaryunit)
            viewBinding.countryTV.centerEditValue = station!!.country
            viewBinding.provinceTV.centerEditValue = station!!.province
            viewBinding.cityTV.centerEditValue = station!!.city
            viewBinding.districtTV.centerEditValue = station!!.district
            viewBinding.streetTV.centerEditValue = station!!.street
            stationLongitude = station!!.longitude
            stationLatitude = station!!.latitude
            // The station's main photo is used only if a file with that name is already in
            // filesDir. Its fileName is set to picname so save can tell whether the photo is still
            // selected.
            station!!.picname?.let {
                val file = File(requireContext().filesDir,it)
                if (file.exists()){
                    val media = LocalMedia()
                    media.isCompressed = true
                    media.compressPath = file.absolutePath
                    media.fileName = file.name
                    mSelectList.add(media)
                    mAdapter.setSelectList(mSelectList)
                }

            }
            // Downloads the station's other photos into filesDir. They are recorded in
            // orgPhotoList, not added to the grid.
            station!!.id?.let {
                getMoreStationPic(it)
            }

        }
        // A new station preselects the device's default zone and asks for the device location so
        // the address can be prefilled. With location services off, a non-cancelable dialog offers
        // the settings screen, and requestSettingLauncher handles the return.
        if (station == null){
            val timeZoneObj = TimeZone.getDefault()
            val zoneOffset = (timeZoneObj.rawOffset  / 36000)
            timeZone = GneTimezone(
                timezoneId = timeZoneObj.id,
                utcValue = zoneOffset
            )
            Log.e(TAG,"initData: default timezone: "+timeZoneObj.id)
            viewBinding.timezoneTV.centerTextValue = timeZoneObj.id
            viewBinding.timezoneTV.setRightTextColor(textColor)
            // This makes the coming fix fill the address instead of opening the map.
            isGetAddress = true
            if (LocationUtils.isLocationEnabled(mActivity)) {
                if (PermissionGroups.hasPermissions(
                        requireContext(),
                        PermissionGroups.getLocationPermissions(),
                    )
                ) {
                    getLocation()
                }else{
                    requestLocaltionPermissionLauncher.launch(PermissionGroups.getLocationPermissions())
                }
            } else {
                MaterialDialog.Builder(mActivity)
                    .iconRes(R.drawable.ic_warn)
                    .title(com.ralrevo.app.R.string.system_alert)
                    .content(com.ralrevo.app.R.string.map_location_not_open)
                    .positiveText(com.ralrevo.app.R.string.ok)
                    .negativeText(com.ralrevo.app.R.string.cancel)
                    .onPositive { _, _ ->
                        requestSettingLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .cancelable(false)
                    .show()
            }
        }
        if (isUploadPic) {
            // post defers the scroll until after layout, when imageLayout.top has its real offset
            // inside the scroll view.
            viewBinding.scrollview.post {
                viewBinding.scrollview.apply {
                    smoothScrollBy(0, viewBinding.imageLayout.top)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.apply {
            // The zone picker reports back through requestDataLauncher with task 0.
            timezoneTV.setOnClickListener {
                val intent = Intent(mActivity,TimezoneActivity::class.java)
                requestDataLauncher.launch(intent)
            }
            //选择货币
            currencyImageLinearLayout.setOnClickListener {
               // The current text is passed so the picker can preselect the matching symbol.
               getCurrencys(currencyTV2.text.toString())
            }
            // The right icon of each address row starts the same map flow, and the left icons are
            // hidden.
            countryTV.rightIconIV.setOnClickListener {
                getMapLocations()
            }
            countryTV.leftIconIV.visibility = View.GONE
            provinceTV.rightIconIV.setOnClickListener {
                getMapLocations()
            }
            provinceTV.leftIconIV.visibility = View.GONE
            cityTV.rightIconIV.setOnClickListener {
                getMapLocations()
            }
            cityTV.leftIconIV.visibility = View.GONE
            districtTV.rightIconIV.setOnClickListener {
                getMapLocations()
            }
            districtTV.leftIconIV.visibility = View.GONE
            streetTV.rightIconIV.setOnClickListener {
                getMapLocations()
            }
            streetTV.leftIconIV.visibility = View.GONE
            // Required fields are checked in this order: name, time zone, price, currency,
            // country, province, city, district. The first failure shows a toast, focuses that
            // field and returns without calling the service. Fields that already passed are
            // written to station, which may be the same object the activity holds.
            saveTextView.setOnClickListener {
                val station =  station?: Station()
                val name = stationNameTV.centerEditValue
                if (StringUtils.isBlank(name)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_station_name,0)
                    stationNameTV.centerEditText?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.name = name
                if (timeZone ==null){
                    xToasts(com.ralrevo.app.R.string.please_select_your_time_zone,0)
                    timezoneTV.centerTextView?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.timezoneid = timeZone!!.utcValue
                station.gTimezoneId = timeZone!!.timezoneId
                val electrovalence = electrovalenceTV2.text.toString()
                if (StringUtils.isBlank(electrovalence)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_electricity_price,0)
                    getFocus(electrovalenceTV2)
                    return@setOnClickListener
                }
                // The text is parsed as a Double, e.g. "0.85" becomes 0.85.
                station.electrovalence = electrovalence.toDouble()
                val currency = currencyTV2.text.toString()
                if (StringUtils.isBlank(currency)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_currency,0)
                    getFocus(currencyTV2)
                    return@setOnClickListener
                }
                station.monetaryunit = currency
                val country = countryTV.centerEditValue
                if (StringUtils.isBlank(country)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_country_code,0)
                    countryTV.centerEditText?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.country = country
                val province = provinceTV.centerEditValue
                if (StringUtils.isBlank(province)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_province,0)
                    provinceTV.centerEditText?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.province = province
                val city = cityTV.centerEditValue
                if (StringUtils.isBlank(city)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_city,0)
                    cityTV.centerEditText?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.city = city
                val district = districtTV.centerEditValue
                if (StringUtils.isBlank(district)) {
                    xToasts(com.ralrevo.app.R.string.please_enter_district,0)
                    districtTV.centerEditText?.let { getFocus(it) }
                    return@setOnClickListener
                }
                station.district = district
                // Coordinates come first from the station or a map pick. A new station falls back
                // to the device fix, while an existing one keeps the values it already has.
                if(stationLatitude!= null){
                    station.latitude = stationLatitude!!
                }else if(this@SetupStationInfoFragment.station == null){
                    station.latitude = locLatitude
                }
                if (stationLongitude!= null){
                    station.longitude = stationLongitude!!
                }else if(this@SetupStationInfoFragment.station == null){
                    station.longitude = locLongitude
                }
                // Optional fields are copied without checks, so blanks are saved as they are.
                station.projectnum = itemCodeTV.centerEditValue
                station.projectmanager = managerTV.centerEditValue
                station.phone = telephoneTV.centerEditValue
                station.installcomany = companyTV.centerEditValue
                station.street = streetTV.centerEditValue
                val installedCapacity = installedCapacityTV.centerEditValue
                station.installedCapacity = if (StringUtils.isNotBlank(installedCapacity)){
                    installedCapacity!!.toDouble()
                }else{
                    null
                }
                // If the main photo no longer appears among the selected media (matched by file
                // name), for example because the user removed it from the grid, picname is cleared
                // before saving.
                if (station.picname!=null){
                    //从mSelectList中查找是否有指定文件名
                    var photoIndex = -1
                    for ((index,localMedia) in mSelectList.withIndex()){
                        if (localMedia.fileName == station.picname){
                            photoIndex = index
                            break
                        }
                    }
                    if (photoIndex == -1){
                        station.picname = null
                    }
                }
                // ServiceRxSchedulers.compose decides the threads of the request. On success the
                // returned data becomes the station id, which the photo upload needs; a failure is
                // only logged and the user stays on this page.
                this@SetupStationInfoFragment.doAsync {
                    AppRequest.getInstance().service.saveStationInfo(station)
                        .compose(ServiceRxSchedulers.compose(mActivity))
                        .subscribe(object : ServiceRxSubscriber<SaResult<String>>(mActivity,true){
                            override fun success(result: SaResult<String>) {
                                station.id = result.data
                                if (mSelectList.isEmpty()) {
                                    nextStep(station)
                                } else {
                                    // All selected files are uploaded, including a main photo that
                                    // was loaded from filesDir, and orgPhotoList is passed as
                                    // null.
                                    uploadStationPhoto(null, mSelectList.map { localMedia2File(it) }, station)
                                }
                            }

                            override fun fail(result: SaResult<String>) {
                                Log.e(TAG, "saveStationInfo fail: ${result.msg}")
                            }

                        })

                }
            }
        }
    }

    /**
     * Without a device fix, isGetAddress is set to false so the fix that getLocation obtains opens
     * the map instead of geocoding. With a fix already stored, the map opens at once.
     */
    private fun getMapLocations(){
        if (locLatitude == null||locLongitude ==null){
            isGetAddress = false
            if (LocationUtils.isLocationEnabled(mActivity)) {
                if (PermissionGroups.hasPermissions(
                        requireContext(),
                        PermissionGroups.getLocationPermissions(),
                    )
                ) {
                    getLocation()
                }else{
                    requestLocaltionPermissionLauncher.launch(PermissionGroups.getLocationPermissions())
                }
            } else {
                MaterialDialog.Builder(mActivity)
                    .iconRes(R.drawable.ic_warn)
                    .title(com.ralrevo.app.R.string.system_alert)
                    .content(com.ralrevo.app.R.string.map_location_not_open)
                    .positiveText(com.ralrevo.app.R.string.ok)
                    .negativeText(com.ralrevo.app.R.string.cancel)
                    .onPositive { _, _ ->
                        requestSettingLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .cancelable(false)
                    .show()
            }
        }
        else{
            openMap()
        }
    }

    /**
     * 进入下一步
     */
    fun nextStep(s :Station) {
        // An existing station keeps its stored install step; a new one starts at step 2. The saved
        // object then replaces the activity's station and becomes its title.
        if (mActivity.station != null){
            s.installstep = mActivity.station!!.installstep
        }else {
            s.installstep = 2
        }
        mActivity.station = s
        mActivity.title = s.name
        mActivity.nextStep(1)
    }

    //上传图片
    fun uploadStationPhoto(orgPhotoList:List<String>?,photoList:List<File>?,station: Station){
        // Nothing happens while station.id is null, so this must follow a successful save that
        // assigned the id.
        if (station.id!=null){
            // The form carries stationId, an optional orgPhotoList joined by commas
            // (["a.jpg","b.jpg"] becomes "a.jpg,b.jpg") and one "photos" part per file, named
            // after the file.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("stationId", station.id!!)
            if (orgPhotoList!=null){
                body.addFormDataPart("orgPhotoList",orgPhotoList.joinToString(","))
            }
            if (photoList!=null){
                for (file in photoList) {
                    // Each file part is labeled multipart/form-data, not an image type.
                    val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    body.addFormDataPart("photos",file.name,fileBody)
                }
            }
            val multipartReqeust = body.build()
            doAsync {
                // Only the built parts are sent. Success moves to the next step; failure only
                // logs, so the station stays saved without its photos.
                AppRequest.getInstance().service.savePhotos(multipartReqeust.parts)
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object :ServiceRxSubscriber<SaResult<*>>(mActivity,true){
                        override fun success(t: SaResult<*>) {
                            nextStep(station)
                        }

                        override fun fail(t: SaResult<*>) {
                            Log.e(TAG, "savePhotos fail: ${t.msg}")
                        }

                    })
            }
        }
    }

    override fun initView() {
        super.initView()
        // mActivity is set first because the dialogs, the adapter callbacks and initData all use
        // it.
        mActivity = requireActivity() as SetupStationActivity
        viewBinding.apply {
            // The phone row gets a phone keypad, and the capacity row accepts decimal numbers so
            // save can parse it.
            telephoneTV.centerEditText?.inputType = InputType.TYPE_CLASS_PHONE //电话
            installedCapacityTV.centerEditText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL //小数
        }
        // The photo grid has three columns, so six photos fill two rows.
        val gridManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.layoutManager = gridManager
        val mainColor = ContextCompat.getColor(requireContext(), R.color.c_1e5c96)
        val titleBgColor = ContextCompat.getColor(requireContext(), R.color.c_f0f5fa)
        val titleTextColor = ContextCompat.getColor(requireContext(), R.color.c_445f7d)
        val style = TitleBarStyle()
        style.titleBackgroundColor = titleBgColor
        style.titleTextColor = titleTextColor
        style.titleLeftBackResource = R.drawable.ic_back_module
        style.titleCancelTextColor = titleTextColor
        style.titleDrawableRightResource = R.drawable.ic_make_coudia_sure
        style.previewDeleteBackgroundResource = R.drawable.bg_selector_preview_delete
        // selectorStyle is shared by the preview and the gallery opened by createPictureSelector.
        selectorStyle.titleBarStyle = style
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.bottomPreviewSelectTextColor = mainColor
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.ic_image_selected)
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        val mainStyle: SelectMainStyle = SelectMainStyle()
        mainStyle.mainListBackgroundColor = titleBgColor
        mainStyle.selectTextColor = mainColor
        selectorStyle.selectMainStyle = mainStyle
        // The adapter's add tile opens openImageSelector, and setSelectMax caps the grid at
        // maxImageNum.
        mAdapter = ImageSelectGridAdapter(requireContext(),
            object : ImageSelectGridAdapter.OnAddPicClickListener {
                override fun onAddPicClick() {
                    openImageSelector()
                }
            })
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.setSelectMax(maxImageNum)
        mAdapter.setOnItemClickListener(object : ImageSelectGridAdapter.OnItemClickListener {

            override fun onItemClick(position: Int, v: View?) {
                Log.e(TAG,"onItemClick image num: $position")
                // The preview gets a new list holding the same items. onPreviewDelete does
                // nothing, so deleting inside the preview leaves mSelectList unchanged.
                val selectList = ArrayList(mSelectList)
                PictureSelector.create(requireContext())
                    .openPreview()
                    .setSelectorUIStyle(selectorStyle)
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {

                        }

                        override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                            return false
                        }
                    })
                    .startActivityPreview(position, true, selectList)
            }

            override fun onItemRemove(position: Int) {
                // The list and the adapter are cut at the same index, which keeps their positions
                // aligned for later clicks.
                mSelectList.removeAt(position)
                mAdapter.removeAt(position)
            }
        })
    }

    private fun openImageSelector() {
        // With the system photo picker available, the user chooses between gallery and camera. On
        // API 33+ without it, PictureSelector opens with no permission request. Below 33, storage
        // and camera must both be granted before PictureSelector opens.
        if (isPhotoPickerAvailable()) {
            // 第一层：检查Photo Picker是否可用
            Log.e(TAG, "openImageSelector: Photo Picker 可用，弹出来源选择（第一层）")
            showImageSourceDialog()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 第二层：Android 13+但Photo Picker不可用，使用系统选择器
                Log.e(TAG, "openImageSelector: Photo Picker不可用，使用系统选择器（第二层）")
                createPictureSelector()
            } else {
                // 第三层：Android 13以下，使用PictureSelector + 权限请求
                Log.e(TAG, "openImageSelector: 使用 PictureSelector + 权限请求（第三层）")

                // 检查权限状态
                val hasStorage = ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

                val hasCamera = ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED

                if (hasStorage && hasCamera) {
                    createPictureSelector()
                } else {
                    requestPermissionForOldDevice()
                }
            }
        }
    }

    /**
     * 检查Photo Picker是否可用
     */
    private fun isPhotoPickerAvailable(): Boolean {
        // The picker counts as available when some activity resolves ACTION_PICK_IMAGES. Any
        // exception during the lookup returns false.
        return try {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            requireContext().packageManager.resolveActivity(intent, 0) != null
        } catch (e: Exception) {
            Log.e(TAG, "isPhotoPickerAvailable: ${e.message}")
            false
        }
    }

    /**
     * 显示图片源选择对话框
     */
    private fun showImageSourceDialog() {
        // The list order must match the positions handled below: 0 is the gallery and 1 is the
        // camera.
        val options = listOf<String>(
            getString(R.string.select_from_gallery),
            getString(R.string.take_photo)
        )

        MaterialDialog.Builder(mActivity)
            .title(R.string.select_image_source)
            .items(options)
            .itemsCallback { dialog, itemView, position, text ->
                when (position) {
                    0 -> openAlbum()
                    1 -> openCamera()
                }
            }
            .cancelable(true)
            .autoDismiss(true)
            .show()
    }

    /**
     * 打开相册（启动系统多选）
     */
    private fun openAlbum() {
        Log.e(TAG, "openAlbum: 启动 Photo Picker（多选）")
        // The picker allows up to maxImageNum images regardless of how many are already chosen;
        // handlePhotoPickerResult trims the result to the free slots.
        pickMultipleMedia.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ImageOnly)
                .build()
        )
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        Log.e(TAG, "openCamera: 检查相机权限")

        // 检查相机权限
        when {
            // With CAMERA granted the capture starts directly. Otherwise the permission launcher
            // starts it once the user grants.
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                // 权限已授予，启动相机
                launchTakePicture()
            }
            else -> {
                // 请求相机权限
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * 启动系统拍照
     */
    private fun launchTakePicture() {
        Log.e(TAG, "launchTakePicture: 启动拍照")

        // 创建临时URI
        val uri = createCameraImageUri()
        // A null URI means the temporary file location could not be created, and only a toast is
        // shown.
        if (uri != null) {
            cameraImageUri = uri
            takePictureLauncher.launch(uri)
        } else {
            xToasts(R.string.request_permission_failed, 0)
        }
    }

    /**
     * 创建相机拍照的临时图片URI
     */
    private fun createCameraImageUri(): Uri? {
        return try {
            // The name follows the pattern JPEG_yyyyMMdd_HHmmss.jpg in cacheDir/Pictures. The file
            // itself is not created here; the camera writes into it.
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.US
            ).format(Date())

            val imageFileName = "JPEG_${timeStamp}.jpg"
            val cacheDir = File(requireContext().cacheDir, "Pictures")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            val imageFile = File(cacheDir, imageFileName)
            // The authority is the package name plus ".fileprovider", and the camera app writes to
            // the URI this returns.
            FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider", imageFile
            )
        } catch (e: IOException) {
            Log.e(TAG, "createCameraImageUri error: ${e.message}")
            null
        }
    }

    /**
     * 第三层：旧设备权限请求（Android 13以下）
     */
    private fun requestPermissionForOldDevice() {
        val context = mActivity
        val spUtil = SpUtil.getInstance()
        // A refusal recorded within the last two days blocks the request with a toast. The window
        // is 2*24*60*60*1000 = 172,800,000 ms, so a refusal made one day earlier still blocks it.
        val lastDisagreeTime = spUtil.getLong("read_media_or_external_disagree")

        if (lastDisagreeTime >= 0
            && System.currentTimeMillis() - lastDisagreeTime <= 2 * 24 * 60 * 60 * 1000
        ) {
            xToasts(R.string.request_permission_failed, 0)
            return
        }

        val message = getString(R.string.request_permission_description)
        MaterialDialog.Builder(context).iconRes(R.drawable.ic_warn)
            .title(R.string.permission_request)
            .content(message)
            .positiveText(R.string.agree)
            .negativeText(R.string.refuse)
            .onPositive { dialog, which ->
                SpUtil.getInstance().remove("read_media_or_external_disagree")
                requestMediaPermissionLauncher.launch(
                    arrayOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                )
            }.onNegative { dialog, which ->
                dialog.dismiss()
                SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
            }.cancelable(false)
            .autoDismiss(true)
            .show()
    }

    fun openMap(){
        // This can be reached from location callbacks after the fragment has left its activity.
        // requireContext would throw then, so the method returns early.
        if (!isAdded) return

        // MapProviderUtils picks which of the two map-selection activities opens; both return
        // through requestDataLauncher.
        val intent = if (MapProviderUtils.useGaodeMap()) {
            Intent(requireContext(), GaodeMapSelectionActivity::class.java)
        } else {
            Intent(requireContext(), LeafletMapSelectionActivity::class.java)
        }

        startMapActivity(intent)
    }

    private fun startMapActivity(intent: Intent) {

        // The map screen receives the typed station name and address as a starting point.
        intent.putExtra("initial_name", viewBinding.stationNameTV.centerEditValue)
        // For Chinese the parts run from largest to smallest, otherwise from street up. With
        // country A, province B, city C, district D and street E, that gives "A B C D E" or "E D C
        // B A".
        val formattedAddress = if (LanguageUtil.isChinese(mActivity)) {
            StringUtils.orDefault(
                viewBinding.countryTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.provinceTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.cityTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.districtTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.streetTV.centerEditValue)
        } else {
            StringUtils.orDefault(
                viewBinding.streetTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.districtTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.cityTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.provinceTV.centerEditValue) +
                    " " + StringUtils.orDefault(
                viewBinding.countryTV.centerEditValue)
        }
        intent.putExtra(
            "initial_address",formattedAddress,
        )
        // loc_lat and loc_lng always carry the device fix.
        intent.putExtra(
            "loc_lat",
            locLatitude,
        )
        intent.putExtra(
            "loc_lng",
            locLongitude,
        )
        // The initial point is the station's coordinates for an existing station, or the device
        // fix for a new one.
        if (station != null){
            intent.putExtra(
                "initial_lat",
                stationLatitude
            )
            intent.putExtra(
                "initial_lng",
                stationLongitude,
            )
        }else{
            intent.putExtra(
                "initial_lat",
                locLatitude
            )
            intent.putExtra(
                "initial_lng",
                locLongitude,
            )
        }
        requestDataLauncher.launch(intent)
    }

    //选择货币
    private fun getCurrencys(current:String){
        // A fetch happens only while the cache is empty. A failure shows nothing and an empty
        // response leaves the cache empty, so the next click fetches again.
        if (currencyList.isEmpty()){
            doAsync {
                AppRequest.getInstance().service.getCurrency()
                    .compose(ServiceRxSchedulers.compose(mActivity))
                    .subscribe(object : ServiceRxSubscriber<SaResult<List<CurrencyBean>>>(mActivity,true){
                        override fun success(t: SaResult<List<CurrencyBean>>) {
                            currencyList = t.data ?: emptyList()
                            showCurrencyPickerView(currencyList,current)
                        }

                        override fun fail(t: SaResult<List<CurrencyBean>>) {
                        }

                    })
            }

        }else{
            showCurrencyPickerView(currencyList,current)
        }
    }

    //选择货币
    fun showCurrencyPickerView(currencyList: List<CurrencyBean>,current:String){

        // Symbols keep the order of currencyList, so the picker's index options1 also indexes
        // currencyList.
        val list = currencyList.map {
            it.symbol
        }
        val symbol = ArrayList<String>(list)
        // The current text picks the starting row. For ["USD","EUR"], "EUR" gives 1, and a text
        // not in the list gives -1, which falls back to 0.
        val index = symbol.indexOf(current)
        val pvOptions = OptionsPickerBuilder(requireContext(),
            OnOptionsSelectListener { v, options1, options2, options3 ->
                val beanNow = currencyList[options1]
                viewBinding.currencyTV2.setText(beanNow.symbol)
                false
            })
            .setTitleText(getString(R.string.please_enter_currency))
            .setSubmitText(getString(R.string.ok))
            .setCancelText(getString(R.string.cancel))
            .setSelectOptions(if (index<=-1){0}else{index})
            .build<String>()
        pvOptions.setPicker(symbol)
        pvOptions.show()
    }

    private fun handlePhotoPickerResult(uris: List<Uri>) {
        // Both the photo picker and the camera results come through here; the camera passes a
        // single URI.
        scope.launch {
            try {
                val localMedia = mutableListOf<LocalMedia>()

                // 按剩余可选数量截取
                val remainingSlots = (maxImageNum - mSelectList.size).coerceAtLeast(0)
                val finalUris = uris.take(remainingSlots)

                // 处理选中的图片
                for (uri in finalUris) {
                    // 将URI转换为File对象（保存到应用内部存储）
                    val file = uriToFile(uri)
                    if (file != null && file.exists()) {
                        // 创建LocalMedia对象
                        val media = LocalMedia().apply {
                            isCompressed = false
                            compressPath = file.absolutePath // 使用文件的绝对路径
                            fileName = file.name
                            // compressPath is set even though isCompressed is false, because
                            // localMedia2File reads compressPath first and realPath only when it is null.
                            mimeType = "image/jpeg" // 设置正确的MIME类型
                        }
                        localMedia.add(media)
                    } else {
                        Log.e(TAG, "handlePhotoPickerResult: 文件转换失败: $uri")
                    }
                }

                // 更新UI
                if (localMedia.isNotEmpty()) {
                    // The list and the adapter are updated once after the loop, and only when
                    // something was copied.
                    mSelectList.addAll(localMedia)
                    mAdapter.setSelectList(mSelectList)
                }

                Log.e(TAG, "handlePhotoPickerResult: 成功处理 ${localMedia.size} 张图片")

            } catch (e: Exception) {
                Log.e(TAG, "handlePhotoPickerResult error: ${e.message}")
            }
        }
    }

    /**
     * 创建选择图片
     */
    private fun createPictureSelector() {
        PictureSelector.create(requireContext())
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(selectorStyle)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(maxImageNum  - mSelectList.size)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                // 压缩配置
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}

                        override fun onSuccess(srcPath: String?, compressFile: File?) {
                            call?.onCallback(srcPath, compressFile?.absolutePath)
                        }

                        override fun onError(srcPath: String?, e: Throwable?) {
                            call?.onCallback(srcPath, null)
                        }
                    }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // 返回通知列表
                    if (result != null) {
                        // The results are appended as they come and the adapter is refreshed; the
                        // cast treats every entry as non-null.
                        result.let { mSelectList.addAll(it as Collection<LocalMedia>) }
                        mAdapter.setSelectList(mSelectList)
                    }
                }

                override fun onCancel() {

                }
            })

    }


    /**
     * Every launcher is registered before super.onCreate, while the fragment is still being
     * created, as the Activity Result API requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize the Photo Picker
        pickMultipleMedia = registerForActivityResult(PickMultipleVisualMedia(maxImageNum)) { uris ->
            if (uris.isNotEmpty()) {
                handlePhotoPickerResult(uris)
            }
        }
        // After a successful capture, the shot in the cache URI is copied into filesDir like a
        // picked image. A failed or cancelled capture adds nothing.
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                cameraImageUri?.let { handlePhotoPickerResult(listOf(it)) }
            }
        }
        requestCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                launchTakePicture()
            } else {
                xToasts(R.string.request_permission_failed, 0)
            }
        }
        requestPermissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            if (result.containsValue(false)) {
                xToasts(R.string.request_permission_failed, 0)
                SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                return@registerForActivityResult
            }
            Log.e(TAG, "onCreate: 已经授权，执行相关操作")
            createPictureSelector()
        }
        requestMediaPermissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            if (result.containsValue(false)) {
                xToasts(R.string.request_permission_failed, 0)
                SpUtil.getInstance().put("read_media_or_external_disagree", System.currentTimeMillis())
                return@registerForActivityResult
            }
            Log.e(TAG, "onCreate: 旧设备权限已授权")
            createPictureSelector()
        }
        // Any one granted permission, for example coarse location only, is enough to request a
        // fix. If none is granted, nothing happens.
        requestLocaltionPermissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            if (result.containsValue(true)) {
                Log.e(TAG, "onCreate: 已经授权，执行相关操作")
                getLocation()
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * With type true the geocoded parts overwrite the fields, as after a map pick. With the
     * default false, only blank fields are filled, which protects text the user typed.
     */
    internal fun getAddress(latitude: Double, lontitude: Double,type: Boolean  = false){
        val geocoder = Geocoder(mActivity, Locale.getDefault())
        // From Android 13 the listener form returns asynchronously. Earlier versions run the
        // blocking lookup on a background thread. Only the first of at most one result is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(latitude,lontitude, 1) { addresses ->
                addresses.firstOrNull()?.let { autoAddress(it,type) }
            }
        } else {
            doAsync {
                val addresses = try {
                    geocoder.getFromLocation(latitude,lontitude, 1)
                } catch (e: IOException) {
                    Log.e(TAG, "getFromLocation error: ${e.message}")
                    null
                }
                addresses?.firstOrNull()?.let {
                    autoAddress(it,type)
                }
            }
        }
    }


    /**
     * doAsync followed by uiThread moves the update onto the main thread, whichever thread the
     * geocoder result arrived on.
     */
    private fun autoAddress(address:Address, type: Boolean = false){
        Log.e(TAG,"getFromLocation address list: "+address)
        doAsync {
            uiThread {
                // Only country, province, city and street are filled; district is never touched.
                // For example, with type false and city already "X", city stays "X" while a blank
                // country takes countryName.
                if (StringUtils.isBlank(viewBinding.countryTV.centerEditValue) || type) {
                    viewBinding.countryTV.centerEditValue = address.countryName
                }
                if (StringUtils.isBlank(viewBinding.provinceTV.centerEditValue) || type) {
                    viewBinding.provinceTV.centerEditValue = address.adminArea
                }
                if (StringUtils.isBlank(viewBinding.cityTV.centerEditValue) || type) {
                    viewBinding.cityTV.centerEditValue = address.locality
                }
                if (StringUtils.isBlank(viewBinding.streetTV.centerEditValue) || type) {
                    // The street field takes featureName from the address.
                    viewBinding.streetTV.centerEditValue = address.featureName
                }
            }
        }
    }


    @SuppressLint("MissingPermission")
    fun getBestLocation(locationManager: LocationManager): Location? {
        var result: Location? = null
        // 获取所有可用的位置提供器
        val providers = locationManager.getProviders(true)
        for (provider in providers) {
            val location = locationManager.getLastKnownLocation(provider)
            if (location != null) {
                Log.i(
                    TAG,
                    "$provider 精度为:${location.accuracy}"
                )
                if (result == null
                    || location.accuracy < result.accuracy
                ) {
                    result = location
                }
            }
            if (location == null) {
                Log.i(TAG, "$provider 获取到的位置为null")
            }
        }
        return result;
    }


    override fun onDestroy() {
        // Removes the listener of the latest location request, if one was registered.
        activeLocationListener?.let { activeLocationManager?.removeUpdates(it) }
        super.onDestroy()
    }

    /**
     * Downloads the photo into filesDir under its own name, using a remote path built from path
     * and url; here path is the station id. An existing file is skipped, so reopening a station
     * does not download it again. Errors are only printed.
     */
    fun savePic(url:String,path:String){
        val file = File(requireContext().filesDir,url)
        if (!file.exists()){
            val picUrl = "https://files.example/stationPhotos/${path}/${url}"
            HttpRequester.get().url(picUrl).execute(object : DownloadCallback(file) {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    private fun getMoreStationPic(id:String){

        doAsync {
            AppRequest.getInstance().service.getStationPic(id)
                .compose(ServiceRxSchedulers.compose(mActivity))
                .subscribe(object : ServiceRxSubscriber<SaResult<List<StationPhoto>>>(mActivity,true){
                    override fun success(t: SaResult<List<StationPhoto>>) {
                        val photos = t.data ?: emptyList()
                        for (sta in photos) {
                            val name = sta.photoName
                            if (name != null){
                                savePic(name,id)
                            }
                        }
                        // Each returned photo is queued for caching before the list is recorded.
                        orgPhotoList.addAll(photos)
                    }

                    override fun fail(t: SaResult<List<StationPhoto>>) {

                    }

                })
        }
    }

    /**
     * Copies the content behind the URI to filesDir as photo_<millis>_<0..999>.jpg on the IO
     * dispatcher. Any exception returns null.
     */
    suspend fun uriToFile(uri: Uri): File? {
        return withContext(Dispatchers.IO) {
            try {
                // 生成文件名
                val timeStamp = System.currentTimeMillis()
                val random = Random.nextInt(1000)
                val fileName = "photo_${timeStamp}_${random}.jpg"

                // 应用内部存储目录下的目标文件
                val appFilesDir = File(requireContext().filesDir, fileName)

                // 使用ContentResolver获取输入流
                val inputStream: InputStream? = requireContext().contentResolver.openInputStream(uri)

                // If the stream is null, nothing is written but the File is still returned. The
                // caller's exists() check then drops it.
                inputStream?.use { input ->
                    FileOutputStream(appFilesDir).use { output ->
                        input.copyTo(output)
                    }
                }
                appFilesDir
            } catch (e: Exception) {
                Log.e(TAG, "uriToFile error: ${e.message}")
                null
            }
        }
    }

    fun localMedia2File(localMedia: LocalMedia): File {
        // compressPath wins; realPath is used only when compressPath is null.
        return File(localMedia.compressPath ?: localMedia.realPath)
    }

    suspend fun compressImage(file: File): File? {
        return withContext(Dispatchers.IO) {
            try {
                // Suspends until Luban reports a result. An error resumes with the exception,
                // which the surrounding catch turns into null; files under 100 KB are left
                // uncompressed.
                suspendCancellableCoroutine<File> { continuation ->
                    Luban.with(requireContext())
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {}

                            override fun onSuccess(source: String?, compressFile: File) {
                                continuation.resume(compressFile)
                            }

                            override fun onError(source: String?, e: Throwable) {
                                continuation.resumeWithException(e)
                            }
                        })
                        .launch()
                }
            } catch (e: Exception) {
                Log.e(TAG, "compressImage exception: ${e.message}")
                null
            }
        }
    }

    private fun localMedia2Base64(localMedia: LocalMedia): String {
        // 步骤1：读取图片文件
        val imageFile = BitmapFactory.decodeFile(localMedia.compressPath)

        // 步骤2：将图片文件转换为字节数组
        val byteArrayOutputStream = ByteArrayOutputStream()
        imageFile.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()

        // 步骤3：将字节数组转换为 Base64 编码字符串
        val base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        // NO_WRAP keeps the Base64 on one line, which the data-URI prefix requires.
        return "data:image/jpg;base64,$base64Image"
    }

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The last known fix is tried first. If one exists, it is stored and then either geocoded
        // or used to open the map, according to isGetAddress.
        var location = getBestLocation(locationManager)
        val bestLocation = location
        if (bestLocation != null) {
            locLatitude =  bestLocation.latitude.toString()
            locLongitude =  bestLocation.longitude.toString()
            Log.i(
                TAG,
                "精度最高的获取方式:" + bestLocation.provider + " 经度:" + bestLocation.longitude + "  纬度:" + bestLocation.latitude
            )
            if (isGetAddress){
                getAddress(bestLocation.latitude,bestLocation.longitude)
            }else{
                openMap()
            }

        }
        // Without a last known fix, the code waits for a live one: every 5000 ms or 50 m,
        // whichever the provider delivers first.
        if (location == null) {
            // Below API 31, one listener is registered on GPS and network when GPS is on, or on
            // network alone when only network is on. If neither is on, nothing is requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                scope.launch {
                    // 监听首次定位结果
                    val locationListener = object : LocationListener {
                        override fun onLocationChanged(newLocation: Location) {
                            location = newLocation
                            locLatitude =  newLocation.latitude.toString()
                            locLongitude =  newLocation.longitude.toString()
                            Log.i(TAG, "定位变化监听方式:${newLocation.provider} 经度:${newLocation.longitude}  纬度:${newLocation.latitude}")
                            if (isGetAddress){
                                getAddress(newLocation.latitude,newLocation.longitude,false)
                            }else{
                                openMap()
                            }
                            // Removing this listener stops it on both providers, so only the first
                            // fix from either one is handled.
                            locationManager.removeUpdates(this)
                        }

                        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                        }

                        override fun onProviderEnabled(provider: String) {
                        }

                        override fun onProviderDisabled(provider: String) {
                        }
                    }

                    // The manager and listener are stored so onDestroy can remove them.
                    activeLocationManager = locationManager
                    activeLocationListener = locationListener
                    when {
                        // 检测 GPS 定位是否开启
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                            locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                5000,
                                50f,
                                locationListener
                            )

                            locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                5000,
                                50f,
                                locationListener
                            )
                        }
                        // 检测网络定位是否开启
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                            locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                5000,
                                50f,
                                locationListener
                            )
                        }
                    }
                }
                // The return keeps the API 31+ path below from also running.
                return
            }
            // From API 31, the best enabled provider for low accuracy and low power is used, and
            // GPS_PROVIDER is the fallback when none matches.
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_LOW
            criteria.isAltitudeRequired = false
            criteria.isBearingRequired = false
            criteria.isCostAllowed = true
            criteria.powerRequirement = Criteria.POWER_LOW
            // 获取最佳服务对象
            val provider = locationManager.getBestProvider(criteria, true) ?: LocationManager.GPS_PROVIDER
            activeLocationManager = locationManager
            // This listener also handles a single fix, then unregisters itself; it is stored for
            // onDestroy through also.
            locationManager.requestLocationUpdates(provider, 5000, 50f, object :
                LocationListener {
                override fun onLocationChanged(location: Location) {
                    locLatitude =  location.latitude.toString()
                    locLongitude =  location.longitude.toString()
                    Log.i(
                        TAG,
                        "定位变化监听方式:" + location.provider + " 经度:" + location.longitude + "  纬度:" + location.latitude
                    )
                    if (isGetAddress){
                        getAddress(location.latitude,location.longitude)
                    }else{
                        openMap()
                    }
                    locationManager.removeUpdates(this)
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    // 处理定位状态变化
                }

                override fun onProviderEnabled(provider: String) {
                    // 当位置提供者已启用时调用
                }

                override fun onProviderDisabled(provider: String) {
                    // 当位置提供者已禁用时调用
                }
            }.also { activeLocationListener = it })
        }
    }
}
