/*
 * Sends on or off control commands for one station from two buttons. Each click vibrates; then,
 * only when stationControl is true, a MaterialDialog asks for confirmation and OK calls
 * switchState with 0 for on or 1 for off, otherwise a cannot_operate toast is shown. switchState
 * posts cmdControl with the station id, the status and a fixed ids value, and toasts on success.
 */
package com.ralrevo.app.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.base.BaseFragment
import com.ralrevo.app.databinding.FragmentStationSwitchBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import com.ralrevo.app.utils.VibratorUtil
import org.jetbrains.anko.doAsync

class StationSwitchFragment(private val stationId: String = "", private val stationControl: Boolean = false) :
    BaseFragment() {
    private val mActivity: BaseActivity by lazy { activity as BaseActivity }

    /**
     * Set in bindView; initListener reads its buttons, so bindView has to run before initListener.
     */
    private lateinit var viewBinding: FragmentStationSwitchBinding

    /**
     * 1=off 0=on
     */
    private fun switchState(status: Int) {
        doAsync { // 此时为子线程，可以处理耗时操作
            // The request body carries the status exactly as received, together with the
            // constructor's stationId.
            AppRequest.getInstance().service.cmdControl(
                mapOf(
                    "ids" to "FFFFFFFF",
                    "status" to status,
                    "stationId" to stationId
                )
            )
                .compose(ServiceRxSchedulers.compose(mActivity)).subscribe(object: ServiceSubscriber<Any>(mActivity) {
                    // Only the success case shows a toast here; any other outcome is left to
                    // ServiceSubscriber.
                    override fun onHandleSuccess(t: Any?) {
                        xToasts(R.string.device_control_success, 1)
                    }
                })
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = FragmentStationSwitchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        super.initView()

    }

    override fun initData() {
        super.initData()

    }

    override fun initListener() {
        super.initListener()

        // The on button passes a four-value pattern array to VibratorUtil, while the off button
        // passes a single value of 300.
        viewBinding.switchOnButton.setOnClickListener {
            VibratorUtil.doVibrator(
                requireContext(),
                longArrayOf(0, 150, 150, 150),
                false
            )
            // Without stationControl no dialog appears and no command is sent; the user gets only
            // the cannot_operate toast.
            if (stationControl) {
                MaterialDialog.Builder(requireContext())
                    .iconRes(R.drawable.tab_status_selected)
                    .title(R.string.prompt)
                    .content(R.string.switch_on_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive { _, _ ->
                        switchState(0)
                    }
                    .show()
            } else {
                xToasts(R.string.cannot_operate, 0)
            }
        }
        viewBinding.switchOffButton.setOnClickListener {
            VibratorUtil.doVibrator(
                requireContext(),
                300
            )
            // Same gate as the on button, but confirming sends status 1 after the switch_off_hint
            // prompt.
            if (stationControl) {
                MaterialDialog.Builder(requireContext())
                    .iconRes(R.drawable.tab_status_selected)
                    .title(R.string.prompt)
                    .content(R.string.switch_off_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive { _, _ ->
                        switchState(1)
                    }
                    .show()
            } else {
                xToasts(R.string.cannot_operate, 0)
            }
        }
    }

    companion object {
        private const val TAG = "StationSwitchFragment"
    }
}
