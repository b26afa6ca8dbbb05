package com.ralrevo.app.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {

    /**
     * True when the active network is connected. Reachability of the API host is not checked.
     */
    @JvmStatic
    fun isInternetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
