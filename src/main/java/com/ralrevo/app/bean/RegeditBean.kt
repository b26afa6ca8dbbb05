package com.ralrevo.app.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 注册实体类
 */
@Parcelize
data class RegeditBean(
    var username: String? = null,
    var password: String? = null,
    var email: String? = null,
    var companyname: String? = null,
    var postcode: String? = null,
    var firstname: String? = null,
    var lastname: String? = null,
    var street: String? = null,
    var gTimezoneId: String? = null,
    var captchaBean: CaptchaBean? = null,
    var googleTokenId: String? = null
) : Parcelable
