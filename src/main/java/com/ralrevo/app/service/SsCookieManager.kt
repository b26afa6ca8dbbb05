/*
 * A process-wide singleton around SsCookieHandler. Building it installs that handler as the JVM
 * default CookieHandler, so the first inst() call is what makes CookieHandler.getDefault() read
 * and write the WebView store. getCookieMap turns the handler's header map into one joined string
 * per cookie header for a request URL. saveResponseCookie passes response headers on to the
 * handler. Both methods catch every Throwable, so a malformed URL gives an empty map or saves
 * nothing.
 */
package com.ralrevo.app.service

import android.util.Log
import java.net.CookieHandler
import java.net.URI

class SsCookieManager {
    private var mCookieHandler: CookieHandler = SsCookieHandler()

    init {
        CookieHandler.setDefault(mCookieHandler)
    }

    /**
     * Returns an empty map when the URL cannot be parsed, when the handler fails or when no cookie
     * is stored.
     */
    fun getCookieMap(originUrl: String, map: Map<String, List<String>>?): Map<String, String> {
        val result = HashMap<String, String>()

        var cookieMap: Map<String, List<String>>? = null
        try {
            val uri = URI(originUrl)
            cookieMap = mCookieHandler.get(uri, map)
        } catch (e: Throwable) {
            // a malformed url or a failing cookie store yields no cookies
        }

        if (cookieMap != null && !cookieMap.isEmpty()) {
            for (entry in cookieMap.entries) {
                val key = entry.key
                val sb = StringBuilder()
                // Only "Cookie" and "Cookie2" keys are kept, compared case-insensitively; the key
                // keeps its original casing in the result.
                if (!"Cookie".equals(key, true) && !"Cookie2".equals(key, true)) {
                    continue
                }
                val value = entry.value
                if (value.isEmpty()) {
                    continue
                }
                // Values are joined with "; ", for example ["a=1", "b=2"] becomes "a=1; b=2".
                var i = 0
                for (c in value) {
                    sb.let {
                        if (i > 0) {
                            it.append("; ")
                        }
                        it.append(c)
                    }
                    i++
                }
                result[key] = sb.toString()
            }
        }

        Log.d(TAG, "get cookie for url $originUrl, ${result.keys}")
        return result
    }

    fun saveResponseCookie(originUrl: String, map: Map<String, List<String>>?) {
        try {
            val uri = URI(originUrl)
            mCookieHandler.put(uri, map)
        } catch (e: Throwable) {
            // a malformed url or a failing cookie store is ignored
        }

    }

    companion object {
        private const val TAG = "SsCookieManager"
        @Volatile
        private var mInstance: SsCookieManager? = null

        fun inst(): SsCookieManager {
            if (mInstance == null) {
                synchronized(SsCookieManager::class.java) {
                    if (mInstance == null) {
                        mInstance = SsCookieManager()
                    }
                }
            }
            // Non-null here because the synchronized block has assigned it if it was unset.
            return mInstance!!
        }
    }


}
