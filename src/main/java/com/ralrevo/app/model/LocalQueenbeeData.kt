package com.ralrevo.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * 本地生成的一些数据
 */
@Parcelize
data class LocalQueenbeeData(
    var id: String = "",
    var queenbeeId: Long? = null,
    var modifyTime: Date? = null,
    var data: String? = null,
    var dataType: Int? = null
) : Parcelable
