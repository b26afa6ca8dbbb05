/*
 * Holds one warn code record, which Parcelize makes Parcelable.
 */
package com.ralrevo.app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only id lacks a default, so every constructor call must supply it.
 */
@Parcelize
data class QueenbeeWarnCode(
        var id: Int,
        var code: String? = null,
        var explainEn: String? = null,
        var explain: String? = null,
        var msgWord: Int? = null,
        var codeValue: Int? = null,
) : Parcelable
