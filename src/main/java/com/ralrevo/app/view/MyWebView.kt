/*
 * Sets up a WebView at construction with JavaScript, DOM storage and database storage on, mixed
 * content blocked, UTF-8 as the default text encoding, and a plain WebChromeClient. The
 * one-argument constructor delegates to the two-argument one, so every constructor runs the same
 * setup.
 */
package com.ralrevo.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

class MyWebView : WebView {

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBridgeWebView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBridgeWebView(context, attrs)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridgeWebView(context: Context, attrs: AttributeSet?) {
        var webView: MyWebView? = this
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.defaultTextEncodingName = "utf-8"
        // Remote debugging is on only when the app's FLAG_DEBUGGABLE bit is set. The setting is
        // process-wide, so it applies to every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        // Pages may load local files and content URIs, but scripts in file URLs may not read other
        // file or universal origins.
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true

        //这里我只添加了一个简单的WebChromeClient
        setWebChromeClient(WebChromeClient())
    }
}
