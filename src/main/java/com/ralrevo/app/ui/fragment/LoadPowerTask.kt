/*
 * Reloads one station's power data in the fragment each time its Timer runs the task.
 */
package com.ralrevo.app.ui.fragment

import java.util.TimerTask

/**
 * 定时刷新电站功率数据的任务
 */
class LoadPowerTask(
    private val fragment: StationPowerFragment,
    private val stationId: String
) : TimerTask() {

    override fun run() {
        fragment.loadPower(stationId)
    }
}
