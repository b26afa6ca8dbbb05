/*
 * A generic envelope that Gson maps from the JSON fields code, msg and data; it is Serializable
 * with a fixed serialVersionUID.
 */
package com.ralrevo.app.service.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SaResult<T>(
    @SerializedName("code")
    var code: Int,
    @SerializedName("msg")
    var msg: String?,
    @SerializedName("data")
    var data: T
) : Serializable {

    companion object {
        private const val serialVersionUID = -125452614177409L
    }
}
