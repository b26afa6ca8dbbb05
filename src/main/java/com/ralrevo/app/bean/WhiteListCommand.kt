package com.ralrevo.app.bean

/**
 * 白名单指令
 */
data class WhiteListCommand(
    var cmdcode: String? = null,
    var sendcontent: String? = null,
    var status: Int? = null
)
