package com.ralrevo.app.service.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class SaResult<T>(
    @c_2("code")
    var code: Int,
    @c_2("msg")
    var msg: String?,
    @c_2("data")
    var data: T
) : Serializable {

    companion object {
        /**
         * A fixed id keeps already serialized instances readable after the class changes.
         */
        private const val serialVersionUID = -125452614177409L
    }
}
