package com.ralrevo.app.view

import android.annotation.SuppressLint
import android.webkit.WebView
import com.amap.api.maps.IAMapWebView

/**
 * Lets the AMap WebView map run in the page's own WebView.
 */
class MAWebViewWrapper(private val webView: WebView) : IAMapWebView {

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrl(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(`object`: Any, name: String) {
        webView.addJavascriptInterface(`object`, name)
    }
}
