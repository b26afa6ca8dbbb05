/*
 * Handles the response to a station photo upload. A non-null JsonObject is logged and moves
 * SetupStationInfoFragment to its next step with the same station; a null result does nothing.
 */
package com.ralrevo.app.ui.fragment

import android.util.Log

import com.google.gson.JsonObject
import com.ralrevo.app.bean.Station
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.ui.activity.SetupStationActivity

class UploadStationPhotoSubscriber(
    val fragment: SetupStationInfoFragment, val station: Station,
    activity: SetupStationActivity
) :
    ServiceSubscriber<JsonObject>(activity) {

    override fun onHandleSuccess(t: JsonObject?) {
        t?.let {
            Log.e("ServiceSubscriber", "savePhotos: $it")
            fragment.nextStep(station)
        }
    }

}
