/*
 * A WebView subclass that the app wall configures before loading pages. setupWebView turns on
 * JavaScript, storage, zoom, caching and a tagged user agent, and installs a client. That client
 * offers non-file requests to WebCache first, sends store links to AppLinkOpener, and opens every
 * other navigation in CommonWebActivity. Call order matters: setJavaScriptInterface must come
 * before setupWebView for the bridge to be added, and setupWebView must come before any load,
 * because it sets the appContext the client uses. A listener set with setWebViewLoadResult gets
 * one success or failure call when the next page finishes, and is then cleared.
 */
package com.open.appwall.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.open.appwall.AppWallManager;
import com.open.appwall.download.WebCache;
import com.open.appwall.ui.CommonWebActivity;
import com.open.appwall.util.AppLinkOpener;

public class IWebView extends WebView {

    // 开启 WebView 远程调试
    public static boolean debugEnabled;

    /**
     * Built once, when the class is first loaded, from AppWallManager.appName; setupWebView
     * appends it after a space to the default user agent.
     */
    public static final String userAgentSuffix = "subjectAgent: " + AppWallManager.appName;

    /**
     * 打开连接的间隔
     */
    private long lastUrlOpenTime = 0;
    /**
     * Null until setupWebView runs; the client, the download listener and request interception all
     * use it.
     */
    private Context appContext;

    /**
     * Set by onReceivedError and cleared at each onPageStarted; it decides which listener method
     * onPageFinished calls.
     */
    private boolean loadError = false;
    /**
     * Only used if set before setupWebView; setting it later does not add the bridge.
     */
    private AppWallJsInterface javaScriptInterface;
    private LoadResultListener loadResultListener;

    public IWebView(Context context) {
        this(context, null);
    }

    public IWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupWebView(final Context context) {
        appContext = context;

        final WebSettings webSettings = getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            // Before KitKat, images do not load on their own; onPageFinished switches this on once
            // the page is done, so text appears first.
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Compatibility mode lets a secure page load some insecure sub-resources, such as
            // images, instead of blocking all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (debugEnabled) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // onPageStarted blocks network images and onPageFinished unblocks them, so images are held
        // back until the page is done.
        webSettings.setBlockNetworkImage(false);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + userAgentSuffix);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The application cache lives in a "webcache" folder under the app's private files
        // directory.
        webSettings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/webcache");
        webSettings.setAppCacheEnabled(true);

        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(true);
        requestFocus();

        setDownloadListener(new FileDownloadListener());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Text zoom is fixed at 100% on API 16 and later; older versions use the NORMAL text
            // size instead.
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("IWebView", "onPageFinished....");
                getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);

                if (!getSettings().getLoadsImagesAutomatically()) {
                    getSettings().setLoadsImagesAutomatically(true);
                }

                // The listener is called once and then dropped, so later page loads report nothing
                // unless a new listener is set.
                if (loadResultListener != null) {
                    if (!loadError) {
                        loadResultListener.onLoadSuccess();
                    } else {
                        loadResultListener.onLoadFailure();
                    }
                    loadResultListener = null;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("IWebView", "onPageStarted....");
                super.onPageStarted(view, url, favicon);
                getSettings().setBlockNetworkImage(true);
                // Each load starts without the error of an earlier one.
                loadError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("IWebView", "onReceivedError....");
                super.onReceivedError(view, errorCode, description, failingUrl);

                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error stops the load; the page is never shown.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response;

                // On Lollipop and later, file URLs get default handling; other URLs go to WebCache
                // first and fall back to default handling when it returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();

                    if (url.toString() != null && url.startsWith("file://")) {
                        response = super.shouldInterceptRequest(view, request);
                    } else {
                        response = WebCache.getInstance(appContext.getApplicationContext()).interceptRequest(request);
                        if (response == null) {
                            response = super.shouldInterceptRequest(view, request);
                        }
                    }
                } else {
                    response = super.shouldInterceptRequest(view, request);
                }
                return response;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response;
                // The string overload intercepts only before Lollipop, so whichever overload the
                // system calls, WebCache is asked at most once per request.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (url.toString() != null && url.startsWith("file://")) {
                        response = super.shouldInterceptRequest(view, url);
                    } else {
                        response = WebCache.getInstance(appContext.getApplicationContext()).interceptUrl(url);
                        if (response == null) {
                            response = super.shouldInterceptRequest(view, url);
                        }
                    }
                } else {
                    response = super.shouldInterceptRequest(view, url);
                }

                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("IWebView", "shouldOverrideUrlLoading....");

                // Returning true means the WebView itself never navigates: store links go to
                // AppLinkOpener and all other URLs open in a new CommonWebActivity.
                if (!TextUtils.isEmpty(url) && url.contains("https://play.google.com/store/")) {
                    AppLinkOpener.openLink(appContext, url);
                } else {
                    // 操作过快屏蔽
                    if (Math.abs(System.currentTimeMillis() - lastUrlOpenTime) > 1000) {
                        lastUrlOpenTime = System.currentTimeMillis();
                        //跳转到新的网页由自己处理
                        Intent intent = new Intent(appContext, CommonWebActivity.class);
                        intent.putExtra("extra_from", 4);
                        intent.putExtra("url", url);
                        appContext.startActivity(intent);
                    }
                }
                return true;
            }

        });

        if (javaScriptInterface != null) {
            // Script sees the wrapper, not the raw implementation, under the name "Android".
            addJavascriptInterface(new JsInterfaceDelegate(javaScriptInterface), "Android");
        }
    }

    public void setJavaScriptInterface(AppWallJsInterface javaScriptInterface) {
        this.javaScriptInterface = javaScriptInterface;
    }

    public void loadFileUrl(String filePath) {
        loadUrl("file://" + filePath);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * One-shot: it is cleared after it reports one page finish.
     */
    public void setWebViewLoadResult(LoadResultListener listener) {
        this.loadResultListener = listener;
    }

    /**
     * Downloads are not handled inside the WebView; the URL goes to a view intent in a new task,
     * so another app handles it.
     */
    private class FileDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }


    /**
     * Exactly one of these two methods is called per registered listener, chosen by loadError at
     * page finish.
     */
    public interface LoadResultListener {
        void onLoadSuccess();

        void onLoadFailure();
    }

}
