/*
 * Opens the page given in the "url" extra in a WebView and routes its plain GET requests through
 * RedirectUtils.recursiveRequest, so the WebView does not fetch them itself. For each intercepted
 * http or https GET, the connection's content type, status, reason phrase and headers are copied
 * into a WebResourceResponse, and response cookies go to SsCookieManager. Other schemes or methods
 * fall back to the WebView's own loading. So do responses with no MIME type, text with no charset,
 * and any IOException or MalformedURLException. The title bar can close the screen or reload the
 * page.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityWebViewBinding
import com.ralrevo.app.service.SsCookieManager
import com.ralrevo.app.utils.RedirectUtils
import com.ralrevo.app.utils.WebViewUtlis
import com.xuexiang.xui.widget.actionbar.TitleBar
import java.io.IOException
import java.net.MalformedURLException

class WebViewActivity : BaseActivity() {
    companion object {
        private const val TAG = "HelpActivity"
    }

    /**
     * Set from the "title" extra at the end of initView, empty when the extra is missing;
     * initListener passes its current value to the title bar.
     */
    private var title: String = ""
    private val viewBinding: ActivityWebViewBinding by lazy {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()

        viewBinding.titleBar.typeface = pingfangMedium
        viewBinding.titleBar
            .setTitle(title)
            .setLeftClickListener {
                finish()
            }
            .addAction(object : TitleBar.ImageAction(R.drawable.ic_arrow_refresh) {
                override fun performAction(view: View) {
                    // A reload goes through the same webViewClient, so its requests are
                    // intercepted again.
                    viewBinding.myWebView.reload()
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()

        @Suppress("NAME_SHADOWING")
        intent.getStringExtra("url")?.let { url ->
            with(viewBinding.myWebView) {

                // A wide viewport with pinch zoom but no on-screen zoom buttons;
                // setInitialScale(50) starts the page at 50 percent.
                val webSettings = this.settings
                webSettings.useWideViewPort = true
                webSettings.setSupportZoom(true)
                webSettings.builtInZoomControls = true
                webSettings.displayZoomControls = false
                setInitialScale(50)

                webViewClient = object : WebViewClient() {
                    // WebView calls this on a background thread, which is why the blocking network
                    // request below can run inline.
                    override fun shouldInterceptRequest(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): WebResourceResponse? {
                        val scheme = request!!.url.scheme!!.trim()
                        val method = request.method
                        val headers = request.requestHeaders
                        val url = request.url.toString()
                        Log.d(TAG, "intercept request for url : $url")
                        // Only GETs are proxied, because WebResourceRequest exposes no request
                        // body that could be forwarded for other methods.
                        if ((scheme.equals("http", ignoreCase = true) || scheme.equals(
                                "https",
                                ignoreCase = true
                            )) && method.equals("get", ignoreCase = true)
                        ) {
                            try {
                                // The WebView's request headers are forwarded; a null result skips
                                // the block and the default loader handles the URL.
                                val connection = RedirectUtils.recursiveRequest(url,
                                                                                headers,
                                                                                this@WebViewActivity.applicationContext,
                                                                                null)
                                if (connection != null) {
                                    val contentType = connection.contentType
                                    // Both mime and encoding come from the same Content-Type
                                    // header value.
                                    val mime = WebViewUtlis.getMime(contentType)
                                    val encoding = WebViewUtlis.getCharset(contentType)
                                    val statusCode = connection.responseCode
                                    var reasonPhrase = connection.responseMessage
                                    // setStatusCodeAndReasonPhrase throws on an empty reason
                                    // phrase, so "OK" is used in its place.
                                    if (reasonPhrase!!.isEmpty()) {
                                        reasonPhrase = "OK"
                                    }
                                    val headerFields = connection.headerFields
                                    // Cookies are saved before the body is checked, so they are
                                    // kept even when the request is then left to the WebView.
                                    SsCookieManager.inst().saveResponseCookie(url, headerFields)
                                    Log.d(
                                        TAG,
                                        "response code is ${connection.responseCode}, for url : $url"
                                    )
                                    // Without a MIME type no WebResourceResponse can be built; the
                                    // connection is closed and the WebView loads the URL itself,
                                    // so the resource is requested a second time.
                                    if (TextUtils.isEmpty(mime)) {
                                        Log.d(TAG, "mime is null for url, stop intercept $url")
                                        connection.disconnect()
                                        return super.shouldInterceptRequest(view, request)
                                    } else if (TextUtils.isEmpty(encoding) && !WebViewUtlis.isBinaryRes(
                                            mime!!
                                        )
                                    ) {
                                        // Reached for a resource with no charset whose MIME type
                                        // WebViewUtlis.isBinaryRes does not accept as binary.
                                        Log.e(TAG, "non binary resource for $mime")
                                        connection.disconnect()
                                        return super.shouldInterceptRequest(view, request)
                                    } else {
                                        // The WebView reads the connection's input stream
                                        // directly, so this path returns without calling
                                        // disconnect.
                                        val webResourceResponse =
                                            WebResourceResponse(mime,
                                                                encoding,
                                                                connection.inputStream)
                                        webResourceResponse.setStatusCodeAndReasonPhrase(statusCode,
                                                                                         reasonPhrase)
                                        // Each header name is looked up again with getHeaderField,
                                        // which gives one value per name, so a repeated header
                                        // such as several Set-Cookie lines ends up as a single
                                        // entry.
                                        val map: HashMap<String, String?> = HashMap()
                                        val iterator = headerFields.keys.iterator()
                                        while (iterator.hasNext()) {
                                            val key = iterator.next()
                                            val field = connection.getHeaderField(key)
                                            map[key] = field
                                        }
                                        webResourceResponse.responseHeaders = map
                                        return webResourceResponse
                                    }
                                }
                            } catch (e: MalformedURLException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        return super.shouldInterceptRequest(view, request)
                    }
                }
                // Loading starts only after the client is set, so the first request is intercepted
                // as well.
                loadUrl(url)
            }
        }

        title = intent.getStringExtra("title") ?: ""
    }
}
