package com.ralrevo.app.bean

/**
 * Unread message count (of one station when the request names it).
 */
data class GneMessageUnReadCountVo(
    var totalCount: Int? = null
)
