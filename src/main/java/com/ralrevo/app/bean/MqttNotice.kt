/*
 * Holds the title, message, time and untyped payload of one notice.
 */
package com.ralrevo.app.bean

data class MqttNotice(
    var title: String? = null,
    var message: String? = null,
    var time: String? = null,
    var payload: Any? = null
)
