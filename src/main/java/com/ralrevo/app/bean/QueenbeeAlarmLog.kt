package com.ralrevo.app.bean

import java.util.Date

/**
 * 队长机报警日志表
 */
data class QueenbeeAlarmLog (
    var id: String? = null,
    var queenbeeId: String? = null,//队长机ID
    var alarmCode: String? = null,//告警码
    var alarmInfoZh: String? = null,//告警信息(中)
    var alarmInfoEn: String? = null,//告警信息(英)
    var alarmTime: Date? = null,//告警时间
    var stationId: String? = null,
    var stationName: String? = null,
    var transTime: Date? = null,
    var modifyTime: Date? = null,
    var agentId: String? = null,
    var agentName: String? = null
)
