/*
 * Shows one station's details: cached weather read from SpUtil, the station taken from
 * IntentDataHelper by the key in the intent, and a photo banner. initData fills every field, shows
 * a locally cached station picture, then starts getMoreStationPic, whose PhotoListSubscriber
 * rebuilds the banner and calls savePic back for photos not yet stored in filesDir. The click
 * listeners read the station and weather fields that initData sets. While those fields are null,
 * the listeners do nothing or show a toast.
 */
package com.ralrevo.app.ui.activity

import app.util.StringUtils
import com.squareup.picasso.Picasso
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import dateutil.DateFormatter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import units.UnitFormatter
import android.content.ClipData
import android.content.ClipboardManager
import com.google.gson.Gson
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.Weather
import com.ralrevo.app.databinding.ActivityStationBaseInfoBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.utils.IntentDataHelper
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.utils.MapUtils
import com.ralrevo.app.utils.SpUtil
import com.ralrevo.app.utils.WindDirectionUtil
import java.io.File

class StationBaseInfoActivity : BaseActivity() {

    companion object {
        private const val TAG = "StationBaseInfoActivity"
    }

    /**
     * Inflated on first access. bindView hands its root to setContentView, and PhotoListSubscriber
     * reaches the banner through it as well.
     */
    internal val viewBinding by lazy { ActivityStationBaseInfoBinding.inflate(layoutInflater) }

    /**
     * Set only when the intent key resolves to a Station, and the address and brand listeners do
     * nothing while it is null.
     */
    private var station: Station? = null

    /**
     * Stays null when no cached JSON is stored or Gson yields null, and the weather views then
     * show a toast on click.
     */
    private var weather: Weather? = null

    // Picasso keeps targets only weakly, so they are held here until the activity goes away.
    private val saveTargets = mutableListOf<SavePicTarget>()

    /**
     * The subscriber gets the doAsync block's receiver so it can post the banner update through it. It
     * gets picName so it can skip a refresh that would show nothing new.
     */
    private fun getMoreStationPic(stationId: String, picName: String?) {
        // The request is built and subscribed inside the doAsync block, off the UI thread.
        doAsync {
            AppRequest.getInstance().service.getStationPic(stationId)
                .compose(ServiceRxSchedulers.compose(this@StationBaseInfoActivity))
                .subscribe(
                    PhotoListSubscriber(
                        this@StationBaseInfoActivity,
                        picName,
                        this@doAsync,
                        stationId
                    )
                )
        }
    }

    // Downloads the photo into the app's files dir unless it is already cached there
    internal fun savePic(fileName: String, stationId: String) {
        val newFile = File(filesDir, fileName)
        // Names that resolve outside filesDir return without any download.
        if (!isInFilesDir(newFile)) return
        // A file already present is not downloaded again, so later visits show it from disk.
        if (!newFile.exists()) {
            val photoUrl = "https://photos.example/stationPhotos/$stationId/$fileName"
            val target = SavePicTarget(newFile)
            saveTargets.add(target)
            Picasso.get().load(photoUrl).into(target)
        }
    }

    /**
     * Same check as in PhotoListSubscriber. A photo named "p.jpg" resolves to "<filesDir>/p.jpg"
     * and passes, and "../p.jpg" resolves to filesDir's parent and fails.
     */
    private fun isInFilesDir(file: File): Boolean {
        val basePath = filesDir.canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Local files only. If the file is missing, the banner is left unchanged, and the remote copy
     * arrives later through getMoreStationPic.
     */
    private fun showStationPic(picName: String){
        val file = File(filesDir,  picName)
        if (isInFilesDir(file) && file.exists()){
            viewBinding.simpleImageBanner
                .setSource(listOf(BannerItem().also { it.imgUrl = file.absolutePath }))
                .setIsOnePageLoop(false)
                .startScroll()
        }
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        // With nothing cached under this key, the whole weather block is skipped and every weather
        // field keeps its layout value.
        SpUtil.getInstance().getString("ersyjrt:", null)
            ?.let {
                // Gson can return null here, for example on empty JSON, which is why
                // cachedWeather is null-checked.
                Gson().fromJson(it, Weather::class.java)
                    .let { cachedWeather ->
                        weather = cachedWeather
                        cachedWeather?.let { w ->
                            if(w.tempMin != null && w.tempMax != null){
                                viewBinding.weatherTextView.setLeftString("${w.tempMin}~${w.tempMax}°c")
                            }else w.temp?.let { viewBinding.weatherTextView.setLeftString("${w.temp}°c") }
                            w.iconUrl?.let {
                                Picasso.get().load("https://api.example/${it}/png").into(viewBinding.weatherTextView.leftIconIV)
                            }
                            // A missing reading shows "N/A" before the unit, for example a null
                            // temp gives "N/A℃".
                            viewBinding.tempSuperTextView.setRightString("${w.temp ?: "N/A"}℃")
                            viewBinding.solarRadiationSuperTextView.setRightString("${
                                w.solarRadiation ?: "N/A"}W/m2")
                            viewBinding.windSpeedSuperTextView.setRightString("${w.windSpeed ?: "N/A"}m/s")
                            viewBinding.solarEnergySuperTextView.setRightString("${w.solarEnergy ?: "N/A"}MJ/m2")
                            viewBinding.windDirSuperTextView.setRightString(WindDirectionUtil.getWindDirectionText(this@StationBaseInfoActivity, w.windDir))
                            viewBinding.cloudCoverSuperTextView.setRightString("${w.cloudCover ?: "N/A"}%")
                            viewBinding.sunriseSuperTextView.setRightString(w.sunrise)
                            viewBinding.sunsetSuperTextView.setRightString(w.sunset)
                            viewBinding.transTimeSuperTextView.setRightString(w.obsTime ?: "--")
                        }
                    }
            }
        // The extra is a key for IntentDataHelper rather than the station itself. A missing extra
        // or a null lookup leaves station null and all station fields unset.
        intent.getStringExtra("stationKey")?.let {
            (IntentDataHelper.getData(it) as Station?)?.let { st ->
                station = st
                // The cached picture is shown first. The same picname is later passed to
                // getMoreStationPic so the refresh can be skipped when the list holds only this
                // photo.
                st.picname?.let { picName ->
                    showStationPic(picName)
                }
                viewBinding.stationNameSuperTextView.setRightString(st.name ?: "--")
                // peakpower is converted to Double and formatted by UnitFormatter with the unit
                // "W". A null value shows "--".
                viewBinding.capacitySuperTextView.setRightString(if (st.peakpower != null) UnitFormatter.formatValue(st.peakpower!!.toDouble(), "W") else "--")
                viewBinding.countrySuperTextView.setRightString("${st.country ?: "--"}")
                viewBinding.timezoneSuperTextView.setRightString("${st.gTimezoneId ?: "--"}")
                // Chinese order runs from province down to street, and other languages run from
                // street up to province. Each part goes through StringUtils.orDefault and the
                // parts are joined by spaces. Country is left out here but included in the click
                // and long-click versions.
                val address = if (LanguageUtil.isChinese(this)) {
                    "${ StringUtils.orDefault(st.province) } ${ StringUtils.orDefault(st.city) } ${ StringUtils.orDefault(st.district) } ${ StringUtils.orDefault(st.street) }"
                }
                else "${StringUtils.orDefault(st.street)} ${ StringUtils.orDefault(st.district) } ${ StringUtils.orDefault(st.city) } ${ StringUtils.orDefault(st.province) }"
                viewBinding.addressSuperTextView.setRightString(address)
                viewBinding.priceSuperTextView.setRightString("${st.electrovalence ?: "--"}${st.monetaryunit}/kWh")
                viewBinding.createTimeSuperTextView.setRightString("${ if(st.createdon != null) DateFormatter.formatDate(st.createdon!!) else  "--"}")
                // The count shown is the size of inverterList, or "--" when the list is null.
                viewBinding.queenbeeCountSuperTextView.setRightString("${ st.inverterList?.size?.toString() ?: "--"}")
                viewBinding.beehiveCountSuperTextView.setRightString("${ st.beehiveCount?.toString() ?: "--"}")
                viewBinding.honeybeeCountSuperTextView.setRightString("${ st.honeybeeCount?.toString() ?: "--"}")
                viewBinding.scoutbeeCountSuperTextView.setRightString("${ st.scoutbeeCount?.toString() ?: "--"}")
                viewBinding.smartbeeCountSuperTextView.setRightString("${ st.smartbeeCount?.toString() ?: "--"}")
                viewBinding.pvPanelCountSuperTextView.setRightString("${ st.panelCount?.toString() ?: "--"}")
                viewBinding.companySuperTextView.setRightString("${st.installcomany ?: "--"}")
                viewBinding.managerSuperTextView.setRightString("${st.projectmanager ?: "--"}")
                viewBinding.phoneSuperTextView.setRightString("${st.phone ?: "--"}")
                viewBinding.inverterBrandSuperTextView.setRightString("${ st.inverterBrands ?: "--"}")
                viewBinding.pvModuleBrandSuperTextView.setRightString("${ st.pvModuleBrands ?: "--"}")
                // The photo list is fetched only for a station with an id.
                st.id?.let { stId -> getMoreStationPic(stId, st.picname) }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
        viewBinding.weatherTextView.setOnClickListener {
            // Only a missing weather record gives feedback, and with weather present a click does
            // nothing here.
            if (weather == null) {
                xToasts(2131952897, 2)
            }
        }
        viewBinding.weatherSuperTextView.setOnClickListener {
            if (weather == null) {
                xToasts(2131952897, 2)
            }
        }
        viewBinding.addressSuperTextView.rightTextView.setOnClickListener {
            station?.let {
                // Built like the displayed address but with country added, largest-first or
                // street-first by language.
                val address = if (LanguageUtil.isChinese(this)) {
                    "${ StringUtils.orDefault(it.country) } ${ StringUtils.orDefault(it.province) } ${ StringUtils.orDefault(it.city) } ${ StringUtils.orDefault(it.district) } ${ StringUtils.orDefault(it.street) }"
                }
                else "${StringUtils.orDefault(it.street)} ${ StringUtils.orDefault(it.district) } ${ StringUtils.orDefault(it.city) } ${ StringUtils.orDefault(it.province) } ${ StringUtils.orDefault(it.country) }"
                // Prefer coordinates when both are present, otherwise search by address
                if (StringUtils.isNotBlank(it.latitude) && StringUtils.isNotBlank(it.longitude)){
                    MapUtils.openMapWithFallback(it.latitude!!, it.longitude!!, this@StationBaseInfoActivity)
                }else{
                    MapUtils.openMapByAddress(address, this@StationBaseInfoActivity)
                }
            }
        }
        // The long click copies the same country-inclusive address to the clipboard under the
        // label "stationAddress". Returning true marks the long click as consumed.
        viewBinding.addressSuperTextView.setOnLongClickListener {
            station?.let {
                val address = if (LanguageUtil.isChinese(this)) {
                    "${ StringUtils.orDefault(it.country) } ${ StringUtils.orDefault(it.province) } ${ StringUtils.orDefault(it.city) } ${ StringUtils.orDefault(it.district) } ${ StringUtils.orDefault(it.street) }"
                }
                else "${StringUtils.orDefault(it.street)} ${ StringUtils.orDefault(it.district) } ${ StringUtils.orDefault(it.city) } ${ StringUtils.orDefault(it.province) } ${ StringUtils.orDefault(it.country) }"
                val clip = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText("stationAddress", address))
                xToasts(2131951947, 1)
            }
            true
        }
        viewBinding.inverterBrandSuperTextView.rightTextView.setOnClickListener {
            station?.let {
                // The list is stored in IntentDataHelper and only its key travels as the
                // "inverterBrandKey" extra. A null inverterList opens nothing.
                it.inverterList?.let {list ->
                    AnkoInternals.internalStartActivity(this, InverterBrandActivity::class.java,
                        arrayOf("inverterBrandKey" to IntentDataHelper.putData(list)))
                }
            }
        }

        viewBinding.pvModuleBrandSuperTextView.rightTextView.setOnClickListener {
            station?.let {
                // Same hand-off as the inverter brands, with pvModuleTypeList under
                // "moduleBrandKey".
                it.pvModuleTypeList?.let {list ->
                    AnkoInternals.internalStartActivity(this, ModuleBrandActivity::class.java,
                        arrayOf("moduleBrandKey" to IntentDataHelper.putData(list)))
                }
            }
        }
    }

    override fun initView() {
        // Shows "default_station.png" only if that file already exists in filesDir. Otherwise the
        // banner keeps its layout state.
        showStationPic("default_station.png")
    }
}
