package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.ui.fragment.RemoteQbsSettingFragment

/**
 * The inverter's advanced functions over the cloud: the same tabs as the Bluetooth page, each a
 * RemoteQbsSettingFragment page.
 */
class RemoteQbsAdvancedFunctionActivity : BaseRemoteQbsPagedActivity() {
    override val pages = listOf(
        RemoteQbsSettingFragment.ADVANCED_1 to R.string.alarm_light,
        RemoteQbsSettingFragment.ADVANCED_2 to R.string.others
    )
    override val contentLayout = R.layout.activity_qbs_advanced_function
    override val offscreenLimit = 1
}
