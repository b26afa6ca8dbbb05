/*
 * Receives reverse-geocode results for GaodeMapSelectionActivity and writes the resolved address
 * parts straight into that activity's internal fields, which its done action later returns. After
 * a successful lookup it either moves and relabels the existing marker or creates one at the
 * activity's current coordinates.
 */
package com.ralrevo.app.ui.activity

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult

class GaodeGeocodeSearchListener(
    private val activity: GaodeMapSelectionActivity,
    private val aMap: AMap
) : GeocodeSearch.OnGeocodeSearchListener {
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // 1000 is the code treated as success here; any other code or a null result leaves the
        // previous address fields and marker untouched.
        if (rCode == 1000 && result != null) {
            val regeocodeAddress = result.regeocodeAddress
            activity.address = regeocodeAddress.formatAddress
            activity.country = regeocodeAddress.country
            activity.province = regeocodeAddress.province
            activity.city = regeocodeAddress.city
            activity.district = regeocodeAddress.district
            // The street field is filled from the township component.
            activity.street = regeocodeAddress.township

            // The coordinates come from the activity, which the map click set before starting the
            // query, not from the geocode result.
            if (activity.latitude != null && activity.longitude != null) {
                if (activity.stationMarker != null) {
                    activity.stationMarker?.snippet = activity.address
                    activity.stationMarker?.position = LatLng(activity.latitude!!, activity.longitude!!)
                } else {
                    activity.stationMarker = aMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(activity.latitude!!, activity.longitude!!))
                            .title(activity.stationName)
                            .snippet(activity.address)
                    )
                }
            }
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // Not needed for regeocoding
    }
}
