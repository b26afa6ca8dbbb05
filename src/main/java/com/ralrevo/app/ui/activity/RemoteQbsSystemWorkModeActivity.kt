package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.ui.fragment.RemoteQbsSettingFragment

/**
 * The inverter's system work mode over the cloud: the same tabs as the Bluetooth page, each a
 * RemoteQbsSettingFragment page.
 */
class RemoteQbsSystemWorkModeActivity : BaseRemoteQbsPagedActivity() {
    override val pages = listOf(
        RemoteQbsSettingFragment.SYSTEM_1 to R.string.Mode1,
        RemoteQbsSettingFragment.SYSTEM_2 to R.string.Mode2,
        RemoteQbsSettingFragment.SYSTEM_3 to R.string.Mode3
    )
    override val contentLayout = R.layout.activity_qbs_system_work_mode
    override val offscreenLimit = 2
}
