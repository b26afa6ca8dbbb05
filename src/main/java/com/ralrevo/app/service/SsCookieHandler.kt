/*
 * Connects java.net cookie handling to the Android WebView cookie store. get reads the store's
 * cookie string for a URI and returns it under a single "Cookie" header. put writes each
 * Set-Cookie value from a response back into the same store. Both methods use the one
 * CookieManager instance, which is set to accept cookies when the handler is built.
 */
package com.ralrevo.app.service

import android.util.Log
import android.webkit.CookieManager
import java.io.IOException
import java.net.CookieHandler
import java.net.URI
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

class SsCookieHandler : CookieHandler() {
    private var mCookieMgr: CookieManager = CookieManager.getInstance()

    init {
        mCookieMgr.setAcceptCookie(true)
    }

    @Throws(IOException::class)
    override fun get(uri: URI?, map: Map<String, List<String>>?): Map<String, List<String>> {
        // A null URI gets an empty mutable map rather than null, so callers can iterate without
        // checks.
        if (null == uri) {
            return LinkedHashMap()
        }

        try {
            val cookie = mCookieMgr.getCookie(uri.toString())
            return if (cookie != null && cookie.isNotEmpty()) {
                // The whole stored string, such as "a=1; b=2", becomes one list element under
                // "Cookie"; singletonMap returns an immutable map.
                Collections.singletonMap(COOKIE, listOf(cookie))
            } else {
                LinkedHashMap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when getCookie throws; the exception is printed and an empty map is
        // returned.
        return LinkedHashMap()
    }

    @Throws(IOException::class)
    override fun put(uri: URI?, map: Map<String, List<String>>?) {
        if (uri == null || map == null) {
            return
        }
        val urlStr = uri.toString()

        var list = map[SET_COOKIE]
        if (list == null || list.isEmpty()) {
            val locale = Locale.getDefault()
            // Falls back to the lowercase key "set-cookie" for header maps that store names in
            // lowercase.
            list = map[SET_COOKIE.lowercase(locale)]
            if (list == null || list.isEmpty()) {
                return
            }
        }

        for (cookie in list) {
            // Each Set-Cookie value is stored separately against the full request URL.
            mCookieMgr.setCookie(urlStr, cookie)
            Log.d(TAG, "receive cookie")
        }
    }

    companion object {
        private const val TAG = "SsCookieHandler"
        private const val COOKIE = "Cookie"
        private const val SET_COOKIE = "Set-Cookie"
    }
}
