/*
 * Carries a captcha with its session id, timeout and creation time, all nullable and defaulting to
 * null.
 */
package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class CaptchaBean(var captcha: String? = null, var sessionId: String? = null, var timeout: Long? = null, var createTime: Date? = null) : Parcelable
