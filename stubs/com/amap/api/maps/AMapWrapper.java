// Stand-in for the AMap SDK (com.amap.api): the WebView map host; hands out the map once created.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The map made by onCreate reaches getMapAsyn's listener only until onDestroy; the web view goes
 * unused.
 */
public final class AMapWrapper {
    public interface OnMapReadyListener {
        void onMapReady(AMap map);
    }

    private final Context context;
    private final IAMapWebView webView;
    private AMap map;

    public AMapWrapper(Context context, IAMapWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void onCreate() {
        map = new AMap();
    }

    public void getMapAsyn(OnMapReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map != null) listener.onMapReady(map);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map = null;
    }
}
