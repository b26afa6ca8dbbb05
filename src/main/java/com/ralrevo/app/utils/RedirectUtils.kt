/*
 * Opens an HttpURLConnection for a URL and follows 3xx redirects by hand, one recursive call per
 * hop. If the system reports no HTTP proxy, the host is resolved through AppConfig and the
 * connection goes to that IP. The original host is kept in the Host header, and for https,
 * SniSocketFactory and a custom verifier check SNI and the certificate against that host. Cookies
 * from SsCookieManager are set first and the caller's headers after them. The caller gets back a
 * connection whose request is already sent and whose status code is already read.
 */
package com.ralrevo.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import app.net.AppConfig
import com.ralrevo.app.service.SsCookieManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object RedirectUtils {
    private const val TAG = "RedirectUtils"

    /**
     * Swaps the host for the resolved IP and puts the domain into the Host header, for http and
     * https alike. For https, SNI and the hostname check also use that domain rather than the IP.
     */
    private fun constructHttpdnsBasedConnection(url: URL?, ip: String?): HttpURLConnection? {
        // A null URL gives a null connection.
        if (url == null) return null

        var urlString = url.toString()
        if (!TextUtils.isEmpty(ip)) {
            val host = url.host
            urlString = urlString.replaceFirst(host.toRegex(), ip!!)
            Log.d(TAG, "request url is $urlString, host is ${url.host}")
        }
        if ("https" == url.protocol) {
            val newUrl = URL(urlString)
            val https = newUrl.openConnection() as HttpsURLConnection?
            if (https != null) {
                // 设置原请求域名为header，用于向服务端传递
                https.setRequestProperty("Host", url.host)
                // 设置自定义的SniSocketFactory，用于https请求校验
                https.setSSLSocketFactory(SniSocketFactory(https))
                // 用于校验证书返回结果
                https.setHostnameVerifier { hostname: String?, session: SSLSession? ->
                    val realHost = https.getRequestProperty("Host")
                    // The certificate is checked against the Host header value; the URL host,
                    // which here is the IP, is used only when that header is unset.
                    val host = realHost ?: https.url.host
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
                }
                return https
            }
            // Reached only if openConnection gave null for the https URL.
            return null
        } else {
            val newUrl = URL(urlString)
            val http = newUrl.openConnection() as HttpURLConnection
            http.setRequestProperty("Host", url.host)
            return http
        }
    }

    /**
     * Opens a connection to the URL unchanged, with no IP swap. It is used when a proxy is present
     * or when no IP was resolved.
     */
    private fun constructRawConnection(url: URL?): HttpURLConnection? {
        if (url == null) return null
        return if ("https" == url.protocol) {
            val https = url.openConnection() as HttpsURLConnection?
            https
        } else {
            val http = url.openConnection() as HttpURLConnection
            http
        }
    }

    /**
     * The check is a case-sensitive substring match: "Cookie" and "Set-Cookie" match, but "cookie"
     * does not.
     */
    private fun containCookie(requestHeader: Map<String, String>): Boolean {
        for (key in requestHeader.keys) {
            if (key.contains("Cookie")) {
                return true
            }
        }
        return false
    }

    /**
     * Each map entry becomes its own request header, named by its key.
     */
    private fun setCookieHeader(connection: HttpURLConnection?, cookie: Map<String, String>?) {
        if (null != connection && null != cookie && !cookie.isEmpty()) {
            for (item in cookie.entries) {
                connection.setRequestProperty(item.key, item.value)
            }
        }
    }

    /**
     * Returns true only if the default ProxySelector lists an HTTP-type proxy for an https URI.
     * DIRECT and SOCKS results give false, and any exception is printed and gives false.
     */
    fun isWifiProxy(): Boolean {
        try {
            val proxyList = ProxySelector.getDefault().select(URI("https://api1.service.example/"))
            for (proxy in proxyList) {
                if (proxy.type() === Proxy.Type.HTTP) {
                    return true
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 递归重定向接口
     * @param requestUrl 原始URL地址
     */
    fun recursiveRequest(
        requestUrl: String,
        requestHeader: Map<String, String>?,
        @SuppressLint("StaticFieldLeak") context: Context?,
        @SuppressLint("StaticFieldLeak") ipmView: TextView?,
        hops: Int = 0,
    ): HttpURLConnection? {
        // Any exception along the whole chain, including in a recursive hop, is printed and turns
        // into null rather than being thrown.
        try {
            val url = URL(requestUrl)
            // 获取Cookie信息
            val cookieMap = SsCookieManager.inst().getCookieMap(requestUrl, null)
            // 未使用代理时通过http dns获取IP地址
            var ipAddr: String? = ""
            // With an HTTP proxy, the IP swap is skipped and the request goes to the original URL.
            val pac = isWifiProxy()
            val host: HttpURLConnection?
            if (pac) {
                host = constructRawConnection(url)
                setCookieHeader(host, cookieMap)
            } else {
                // The first address from resolveHosts is used; resolveHost is tried only when that
                // list is null or empty. A null or empty result from both leads to a raw
                // connection.
                val ret = AppConfig.instance.resolveHosts(url.host, true)
                if (null != ret && 0 < ret.size) {
                    ipAddr = ret[0]
                } else {
                    ipAddr = AppConfig.instance.resolveHost(url.host)
                }
                if (ipAddr != null && 0 < ipAddr.length) {
                    host = constructHttpdnsBasedConnection(url, ipAddr)
                    setCookieHeader(host, cookieMap)
                } else {
                    host = constructRawConnection(url)
                    setCookieHeader(host, cookieMap)
                }
            }
            // Null is possible only when the https openConnection returned null.
            if (host == null) {
                return null
            }
            // 设置请求头
            if (null != requestHeader) {
                for (item in requestHeader.entries) {
                    // Caller headers go on after the cookie headers, so a header with the same
                    // name replaces the cookie value.
                    host.setRequestProperty(item.key, item.value)
                }
            }

            // 设置URL链接超时时间
            host.connectTimeout = 15 * 1000
            host.readTimeout = 15 * 1000
            // Automatic following is off, so every hop comes back through this method and gets its
            // own IP lookup, cookies and Host header.
            host.setInstanceFollowRedirects(false)
            // 发起请求，获取状态码
            val statusCode = host.responseCode
            // 如果需要重定向
            if (this.needRedirect(statusCode)) {
                // 如果请求头带cookie信息，不进行重定向
                if (requestHeader != null && containCookie(requestHeader)) {
                    host.disconnect()
                    // The caller gets null here, not the 3xx connection.
                    return null
                }
                // 获取重定向地址
                var redirectUrl = host.getHeaderField("Location")
                if (null == redirectUrl) {
                    // This second lookup is a fallback in case the first lookup by "Location"
                    // finds nothing.
                    redirectUrl = host.getHeaderField("location")
                }
                host.disconnect()
                if (null == redirectUrl) {
                    return null
                }
                if (!redirectUrl.startsWith("http://") && !redirectUrl.startsWith("https://")) {
                    val originUrl = URL(requestUrl)
                    val scheme = originUrl.protocol
                    val domain = originUrl.authority
                    redirectUrl = URL(originUrl, redirectUrl).toString()
                }
                Log.d(TAG, "redirect code is $statusCode, and redirect url is $redirectUrl")
                // A redirect loop ends as a failure after 20 hops, as HttpURLConnection's own
                // following does.
                return if (hops < 20) recursiveRequest(redirectUrl, requestHeader, context, ipmView, hops + 1) else null
            } else {
                Log.d(TAG, "redirect finish, and responsecode is $statusCode")
                // Any non-3xx status, 4xx and 5xx included, returns the connection still open with
                // its status already read.
                return host
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun needRedirect(statusCode: Int): Boolean {
        // Only 3xx statuses are followed.
        return statusCode in 300..<400
    }
}
