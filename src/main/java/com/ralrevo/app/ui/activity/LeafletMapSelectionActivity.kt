/*
 * Lets the user pick a coordinate on a Leaflet map page, loaded from app assets into a WebView,
 * and returns that coordinate to the caller. initView configures the WebView, loads the page,
 * reads the station and location extras, and registers the JavaScript bridge. Once the page
 * finishes loading, setMapData pushes those values into the page's script. The Save action asks
 * the page for the marker position, and the bridge method parses it, sets the activity result and
 * finishes.
 */
package com.ralrevo.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityLeafletMapSelectionBinding
import com.xuexiang.xui.widget.actionbar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LeafletMapSelectionActivity : BaseActivity() {

    companion object {
        private const val TAG = "LeafletMapSelectionActivity"
    }

    private val viewBinding by lazy {
        ActivityLeafletMapSelectionBinding.inflate(layoutInflater)
    }

    /**
     * Station name and coordinates come from the intent extras and become the initial marker,
     * while the loc values serve only as a fallback map center.
     */
    private var stationName: String? = null
    private var address: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var locLatitude: Double? = null
    private var locLongitude: Double? = null

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { finish() }
            .addAction(object : TitleBar.TextAction(getString(R.string.save)) {
                override fun performAction(view: View) {
                    // 先调用JavaScript获取标记位置
                    viewBinding.myWebView.evaluateJavascript("saveMarkerPosition();") { result ->
                        // JavaScript将通过AndroidInterface返回结果
                    }
                }
            })
        viewBinding.titleBar.setTypeface(getPingfangMedium())
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        val webSettings = viewBinding.myWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        viewBinding.myWebView.loadUrl("file:///android_asset/leaflet/map.html")
        
        // 获取传入的参数
        stationName = intent.getStringExtra("initial_name") ?: ""
        address = intent.getStringExtra("initial_address") ?: ""
        latitude = intent.getStringExtra("initial_lat")?.toDouble()
        longitude = intent.getStringExtra("initial_lng")?.toDouble()
        locLatitude = intent.getStringExtra("loc_lat")?.toDouble()
        locLongitude = intent.getStringExtra("loc_lng")?.toDouble()
        
        // 添加JavaScript接口
        viewBinding.myWebView.addJavascriptInterface(MapJavaScriptInterface(), "AndroidInterface")
        viewBinding.myWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Map data is pushed only after the page has loaded, so the page's script
                // functions can exist by then.
                setMapData()
            }
        }
    }

    private fun setMapData() {
        // The center prefers the initial coordinate. For example, with no initial_lat and loc_lat
        // "31.2", the center latitude is 31.2 and the marker latitude is interpolated as the JS
        // literal null.
        val mapCenterLat = latitude ?: locLatitude
        val mapCenterLng = longitude ?: locLongitude
        val fallbackLat = latitude ?: locLatitude
        val fallbackLng = longitude ?: locLongitude
        // Quoted as a JS string literal so that quotes in the name cannot break the script
        val quotedName = JSONObject.quote(stationName)
        
        // If the page has not yet defined setMapData, the call is retried once after 1000 ms,
        // always at zoom 13.
        val jsCode = """
            if(typeof setMapData !== 'undefined') {
                setMapData($mapCenterLat, $mapCenterLng, 13, $latitude, $longitude, $quotedName);
            } else {
                setTimeout(function() {
                    setMapData($fallbackLat, $fallbackLng, 13, $latitude, $longitude, $quotedName);
                }, 1000);
            }
        """.trimIndent()
        
        viewBinding.myWebView.evaluateJavascript(jsCode, null)
    }

    inner class MapJavaScriptInterface {
        @JavascriptInterface
        fun onSaveMarkerPosition(position: String) {
            // JavascriptInterface methods run off the main thread, so setResult and finish are
            // moved onto Main.
            scope.launch {
                withContext(Dispatchers.Main) {
                    // Malformed JSON or a missing lat or lng key is swallowed here, and the
                    // activity then stays open without a result.
                    runCatching {
                        val jsonObject = JSONObject(position)
                        val savedLat = jsonObject.getDouble("lat")
                        val savedLng = jsonObject.getDouble("lng")
                        
                        val intent = Intent()
                        intent.putExtra("task", 2)
                        // Coordinates are returned as strings under task 2.
                        intent.putExtra("latitude", savedLat.toString())
                        intent.putExtra("longitude", savedLng.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed explicitly so its page and bridge do not outlive the activity.
        viewBinding.myWebView.destroy()
    }
}
