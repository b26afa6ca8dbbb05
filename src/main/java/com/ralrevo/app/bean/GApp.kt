package com.ralrevo.app.bean

import java.util.Date

/**
 * With no defaults and no Parcelable support, every field must be supplied at construction.
 */
data class GApp
(var appId:String,         // 应用ID
     var appName:String,       // 应用名称
     var appVersion:String,    // 应用版本名称
     var appVersionCode:Int,   // 应用版本号
     var appUrl:String,        // 应用下载链接URL
     var modifyTime:Date,      // 修改时间
     var createTime:Date,      // 创建时间
     var deviceType:Int // 设备类型
)
