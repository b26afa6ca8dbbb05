/*
 * Stores the LoginBean as JSON, encrypted with DesCipher as hex, in SpUtil, and reads it back the
 * same way. getLoginBean, isDemo, isSA and the loginBean property each decrypt and parse again on
 * every call.
 */
package com.ralrevo.app.utils

import app.util.DesCipher
import app.util.StringUtils
import com.google.gson.Gson
import com.ralrevo.app.bean.LoginBean

object LoginBeanUtil {

    private val gson = Gson()

    fun getLoginBean(): LoginBean? {
        val str = SpUtil.getInstance().getString("kifubUbdi")
        var loginBean: LoginBean? = null
        if (StringUtils.isNotBlank(str)) {
            // Reading and writing must use the same key literal, or stored logins no longer
            // decrypt.
            val decrypt = DesCipher.decryptFromHex(str!!,"00000000")
            if (decrypt != null){
                loginBean = gson.fromJson(decrypt,LoginBean::class.java)
            }
        }
        return loginBean
    }

    val isDemo: Boolean get() {
        val loginBean = getLoginBean()
        return loginBean?.userType == "demo"
    }

    fun isSA():Boolean{
        val loginBean = getLoginBean()
        return loginBean?.userType == "SM"
    }


    var loginBean: LoginBean?
        @JvmName("loginBean") get() = getLoginBean()
        @JvmName("loginBean") set(value) = setLoginBean(value)

    fun setLoginBean(loginBean: LoginBean?){
        val entityString = gson.toJson(loginBean)
        val value = DesCipher.encryptToHex(entityString,"00000000")
        // If encryption returns null, nothing is written and the previously stored login stays.
        if (value != null){
            SpUtil.getInstance().put("kifubUbdi",value)
        }
    }

}
