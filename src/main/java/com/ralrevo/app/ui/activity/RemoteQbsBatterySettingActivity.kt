package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.ui.fragment.RemoteQbsSettingFragment

/**
 * The inverter's battery settings over the cloud: the same tabs as the Bluetooth page, each a
 * RemoteQbsSettingFragment page.
 */
class RemoteQbsBatterySettingActivity : BaseRemoteQbsPagedActivity() {
    override val pages = listOf(
        RemoteQbsSettingFragment.BATTERY_1 to R.string.info_basic,
        RemoteQbsSettingFragment.BATTERY_2 to R.string.info_extra,
        RemoteQbsSettingFragment.BATTERY_3 to R.string.info_calc,
        RemoteQbsSettingFragment.BATTERY_4 to R.string.pid
    )
    override val contentLayout = R.layout.activity_qbs_battery_setting
    override val offscreenLimit = 3
}
