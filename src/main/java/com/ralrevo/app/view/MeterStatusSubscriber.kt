/*
 * Shows a meter status result on a solar layout's status rows. The subscriber holds an Anko async
 * context and the layout; onHandleSuccess takes the result, formats each reading and switches to
 * the UI thread to update and reveal the views.
 */
package com.ralrevo.app.view

import android.content.Context
import android.util.Log
import android.view.View
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.bean.CbMeterStatus
import com.ralrevo.app.service.ServiceSubscriber

/**
 * The context passed in must be a BaseActivity, since it is cast before reaching the superclass.
 */
class MeterStatusSubscriber internal constructor(
    private val asyncContext: AnkoAsyncContext<SolarLayout>,
    private val layout: SolarLayout,
    context: Context
) :
    ServiceSubscriber<CbMeterStatus>(context as BaseActivity, false) {
    override fun onHandleSuccess(cbMeterStatus: CbMeterStatus?) {
        // A null result returns early, so the views keep their earlier text and visibility.
        if (cbMeterStatus == null) {
            return
        }
        Log.e("ServiceSubscriber", "onHandleSuccess: $cbMeterStatus")
        // Show the meter readings and reveal the status views
        asyncContext.uiThread {
            // An spdStatus of 1 shows the surge text; any other value, null included, shows
            // normal.
            layout.spdStatusTV.setRightString(if (cbMeterStatus.spdStatus == 1) layout.context.getString(R.string.surge) else layout.context.getString(R.string.normal))
            // A null reading shows "--" before the unit, so null gives "--kW" while 3.5 gives
            // "3.5kW".
            layout.meterDcPowerTV.setRightString("${cbMeterStatus.dcPower ?: "--"}kW")
            layout.meterDcCurrentTV.setRightString("${cbMeterStatus.dcCurrent ?: "--"}A")
            layout.meterDcVoltageTV.setRightString("${cbMeterStatus.dcVoltage ?: "--"}V")
            layout.spdStatusTV.visibility = View.VISIBLE
            layout.meterDcPowerTV.visibility = View.VISIBLE
            layout.meterDcCurrentTV.visibility = View.VISIBLE
            layout.meterDcVoltageTV.visibility = View.VISIBLE
        }

    }

}
