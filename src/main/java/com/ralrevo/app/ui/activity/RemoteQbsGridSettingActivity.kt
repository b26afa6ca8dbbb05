package com.ralrevo.app.ui.activity

import com.ralrevo.app.R
import com.ralrevo.app.ui.fragment.RemoteQbsSettingFragment

/**
 * The inverter's grid settings over the cloud: the same tabs as the Bluetooth page, each a
 * RemoteQbsSettingFragment page.
 */
class RemoteQbsGridSettingActivity : BaseRemoteQbsPagedActivity() {
    override val pages = listOf(
        RemoteQbsSettingFragment.GRID_1 to R.string.Grid1,
        RemoteQbsSettingFragment.GRID_2 to R.string.Grid2,
        RemoteQbsSettingFragment.GRID_3 to R.string.Grid3
    )
    override val contentLayout = R.layout.activity_qbs_grid_setting
    override val offscreenLimit = 2
}
