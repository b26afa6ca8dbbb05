/*
 * Lets the user pick a location on an AMap map rendered through a web view wrapper, and returns
 * the chosen coordinates and address parts to the caller. initData reads initial station data and
 * a fallback location from string extras. Once the map is ready it centres the map, places a
 * marker, sets up geocoding and registers a click listener. Each click stores the tapped
 * coordinates and starts a reverse-geocode query, and GaodeGeocodeSearchListener then fills the
 * address fields and moves the marker. The title bar's done action packs those shared fields into
 * the result intent.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapWrapper
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityGaodeMapSelectionBinding
import com.ralrevo.app.view.MAWebViewWrapper
import com.xuexiang.xui.widget.actionbar.TitleBar

class GaodeMapSelectionActivity : BaseActivity() {

    private val viewBinding: ActivityGaodeMapSelectionBinding by lazy {
        ActivityGaodeMapSelectionBinding.inflate(layoutInflater)
    }
    
    private var aMapWrapper: AMapWrapper? = null
    private var aMap: AMap? = null
    /**
     * Shared with GaodeGeocodeSearchListener, which creates the marker if the initial data
     * produced none and otherwise moves it to each tapped point.
     */
    internal var stationMarker: Marker? = null
    
    // Initial values passed from previous activity
    internal var stationName: String? = null
    internal var address: String? = null
    /**
     * These start from the initial_lat and initial_lng extras but are replaced by every map click;
     * they stay null until one of those supplies a value.
     */
    internal var latitude: Double? = null
    internal var longitude: Double? = null
    
    // Address components
    internal var country: String? = null
    internal var province: String? = null
    internal var city: String? = null
    internal var district: String? = null
    internal var street: String? = null
    
    // Geocode search
    private var geocodeSearch: GeocodeSearch? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        
        // Get initial data from intent
        stationName = intent.getStringExtra("initial_name") ?: ""
        address = intent.getStringExtra("initial_address") ?: ""
        latitude = intent.getStringExtra("initial_lat")?.toDouble()
        longitude = intent.getStringExtra("initial_lng")?.toDouble()
        
        Log.e(TAG, "init Data:  latitude:$latitude, longitude:$longitude")
        
        // loc_lat and loc_lng only centre the camera when no station marker was placed; they are
        // never stored as the selection.
        val locLat = intent.getStringExtra("loc_lat")?.toDouble()
        val locLng = intent.getStringExtra("loc_lng")?.toDouble()

        val webViewWrapper = MAWebViewWrapper(viewBinding.myWebview)
        aMapWrapper = AMapWrapper(
            this,
            webViewWrapper
        ).apply {
            onCreate()
            // Everything that needs the AMap instance runs in this callback, so geocodeSearch and
            // the click listener exist only after the map is ready.
            getMapAsyn { aMap ->
                this@GaodeMapSelectionActivity.aMap = aMap
                
                // Records whether the initial-data branch produced a marker; the fallback location
                // is used only when it did not.
                var createOption = false
                
                // First priority: Use initial data passed from previous page
                if (latitude != null && longitude != null) {
                    // Zoom level 13 is used for both the initial point and the fallback location.
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        LatLng(latitude!!, longitude!!),
                        13f
                    )
                    aMap.moveCamera(cameraUpdate)
                    val markerOptions = MarkerOptions()
                        .position(LatLng(latitude!!, longitude!!))
                        .title(stationName)
                        .snippet(address)
                    stationMarker = aMap.addMarker(markerOptions)
                    stationMarker?.showInfoWindow()
                    createOption = stationMarker != null
                }
                
                // Second priority: Use the passed-in location if no marker was created
                if (!createOption && locLat != null && locLng != null) {
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        LatLng(locLat, locLng),
                        13f
                    )
                    aMap.moveCamera(cameraUpdate)
                }

                // Privacy consent is reported to the AMap SDK before GeocodeSearch is constructed.
                // Any exception from those calls is printed and ignored, so setup continues.
                updatePrivacyCompliance()
                geocodeSearch = GeocodeSearch(this@GaodeMapSelectionActivity)
                geocodeSearch!!.setOnGeocodeSearchListener(GaodeGeocodeSearchListener(this@GaodeMapSelectionActivity, aMap))
                
                // Set map click listener to get address
                aMap.setOnMapClickListener { latLng ->
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                    // The fields were just assigned non-null values, so this check passes; the !!
                    // reads are still needed because mutable properties cannot be smart-cast.
                    if (latitude != null && longitude != null) {
                        getAddressFromLocation(latitude!!, longitude!!)
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }.addAction(
            object : TitleBar.TextAction(getString(R.string.done)) {
                override fun performAction(view: View) {
                    // latitude and longitude are converted with toString, so an unset coordinate
                    // is sent as the text "null". The task value 2 is put as-is for the caller to
                    // read.
                    Log.e(TAG, "performAction: latitude:$latitude, longitude:$longitude")
                    val intent = Intent()
                    intent.putExtra("task", 2)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    intent.putExtra("address", address)
                    // The address parts are null unless a reverse-geocode has succeeded, while
                    // address keeps the initial_address extra until then.
                    intent.putExtra("country", country)
                    intent.putExtra("province", province)
                    intent.putExtra("city", city)
                    intent.putExtra("district", district)
                    intent.putExtra("street", street)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        )
        viewBinding.titleBar.setTypeface(getPingfangMedium())
    }

    private fun getAddressFromLocation(latitude: Double, longitude: Double) {
        // Queries a 200-metre radius around the point with the autonavi coordinate type; the
        // result arrives asynchronously in GaodeGeocodeSearchListener.onRegeocodeSearched.
        val query = RegeocodeQuery(LatLonPoint(latitude, longitude), 200f, "autonavi")
        geocodeSearch?.getFromLocationAsyn(query)
    }

    private fun updatePrivacyCompliance() {
        runCatching {
            AMapLocationClient.updatePrivacyShow(this@GaodeMapSelectionActivity, true, true)
            AMapLocationClient.updatePrivacyAgree(this@GaodeMapSelectionActivity, true)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * The map wrapper follows the activity through onResume, onPause, onSaveInstanceState and
     * onDestroy; its onCreate ran in initData.
     */
    override fun onResume() {
        super.onResume()
        aMapWrapper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        aMapWrapper?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        aMapWrapper?.onSaveInstanceState(outState)
    }

    /**
     * This overload forwards only to the superclass, so the map wrapper is not given the
     * persistent bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onDestroy() {
        super.onDestroy()
        aMapWrapper?.onDestroy()
    }

    companion object {
        private const val TAG = "GaodeMapSelectionActivity"
    }
}
