// Stand-in for the AMap SDK (com.amap.api): the web view the WebView-based map runs in.
package com.amap.api.maps;

public interface IAMapWebView {
    void loadUrl(String url);

    void addJavascriptInterface(Object object, String name);
}
