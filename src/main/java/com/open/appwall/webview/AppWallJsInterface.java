/*
 * Lists the calls that page JavaScript can make into the host app: copy text, open a URL, show a
 * share dialog, start other screens or subscription actions, and getters that return app, device,
 * network, location and config values as strings. Each method carries @JavascriptInterface, which
 * on API 17 and later is what lets a WebView expose it to script. IWebView registers it through
 * JsInterfaceDelegate under the name "Android".
 */
package com.open.appwall.webview;

import android.webkit.JavascriptInterface;

/**
 * The WebView calls these methods on its own background thread, not the UI thread, so
 * implementations must post any view work to the main thread.
 */
public interface AppWallJsInterface {

    @JavascriptInterface
    void copy(String data);

    /**
     * 打开连接
     */
    @JavascriptInterface
    void openUrl(String url);

    @JavascriptInterface
    void shareDialog(String contentId, String title, String surl, String imgurl, String des);

    @JavascriptInterface
    String getProductId();

    @JavascriptInterface
    String getPromotion();

    @JavascriptInterface
    String getUid();

    @JavascriptInterface
    String getFuid();

    @JavascriptInterface
    String getAppVer();

    @JavascriptInterface
    String getSdkVer();

    @JavascriptInterface
    String getApiVer();

    @JavascriptInterface
    String getLtk();

    @JavascriptInterface
    String getNetwork();

    @JavascriptInterface
    String getImei();

    @JavascriptInterface
    String getAid();

    @JavascriptInterface
    String getIdfa();

    @JavascriptInterface
    String getBrand();

    @JavascriptInterface
    String getModel();

    @JavascriptInterface
    String getOsv();

    @JavascriptInterface
    String getPlatform();

    @JavascriptInterface
    String getLanguage();

    @JavascriptInterface
    String getAppLan();

    @JavascriptInterface
    String getMcc();

    @JavascriptInterface
    String getMnc();

    @JavascriptInterface
    String getNmcc();

    @JavascriptInterface
    String getNmnc();

    @JavascriptInterface
    String getLac();

    @JavascriptInterface
    String getCellId();

    @JavascriptInterface
    String getLongitude();

    @JavascriptInterface
    String getLatitude();

    @JavascriptInterface
    String getMac();

    @JavascriptInterface
    void startOtherDetail(String jsonStr);

    @JavascriptInterface
    String getSubInfo();

    @JavascriptInterface
    void subscription();

    @JavascriptInterface
    void goSubMediaPage();

    @JavascriptInterface
    String getNightMode();

    @JavascriptInterface
    String getAppWallData();
}
