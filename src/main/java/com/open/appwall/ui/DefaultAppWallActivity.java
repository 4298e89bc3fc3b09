/*
 * Loads a locally stored page into an IWebView, with a progress bar and an error view that
 * replaces the page when the file is missing or loading fails. The page calls back through
 * JsInterface: getters return device, app and config values, while copy and openUrl post their
 * work to the main thread. Store links go to AppLinkOpener and other links open in
 * CommonWebActivity. Showing the page and each link click are passed as event names to
 * AppWallManager's listener when one is set.
 */
package com.open.appwall.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.constellation.AppInfo;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.util.NetworkUtil;
import com.open.appwall.AppWallManager;
import com.open.appwall.R;
import com.open.appwall.util.AppLinkOpener;
import com.open.appwall.webview.AppWallConfig;
import com.open.appwall.webview.AppWallConfigManager;
import com.open.appwall.webview.AppWallJsInterface;
import com.open.appwall.webview.IWebView;

import java.io.File;
import java.util.Locale;

/**
 * Shows files/appWall/index.html, the page unzipped from the app wall config, and serves its
 * "Android" bridge.
 */
public class DefaultAppWallActivity extends Activity {

    /**
     * Both are assigned in onCreate before any callback that reads them, namely showError and the
     * progress callback, is registered.
     */
    private IWebView webView;
    private ProgressBar progressBar;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DefaultAppWallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwall);
        ((TextView) findViewById(R.id.title)).setText(R.string.appwall_recommend);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (IWebView) findViewById(R.id.webView);
        // The bridge is added inside setupWebView, so it must be set first.
        webView.setJavaScriptInterface(new JsInterface());
        webView.setupWebView(this);
        // Only failure is acted on: success leaves the page as it is, failure swaps in the error
        // view.
        webView.setWebViewLoadResult(new IWebView.LoadResultListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFailure() {
                showError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        // The directory is joined with no separator, so it must already end in a slash for this
        // path to point inside it.
        String index = AppWallConfig.getAppWallDir(this) + "index.html";
        // A missing index skips both loading and the show event and goes straight to the error
        // view.
        if (new File(index).exists()) {
            webView.loadFileUrl(index);
            // The show event is reported when the file exists, before the page has finished
            // loading.
            report("appwall_show");
        } else {
            showError();
        }
    }

    private void showError() {
        // The stub leaves the hierarchy once inflated, so a second failure finds nothing to do.
        ViewStub stub = (ViewStub) findViewById(R.id.net_err_view_viewstub);
        if (stub != null) {
            stub.inflate();
            // This leaves only the error view visible, though a later progress callback below 100
            // can make the bar visible again.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Without a listener the event is dropped; otherwise it receives this activity and the event
     * name, e.g. appwall_show.
     */
    private void report(String eventName) {
        if (AppWallManager.eventListener != null) {
            AppWallManager.eventListener.handleUrl(this, eventName);
        }
    }

    /**
     * Called by the page on the WebView's bridge thread; UI work is posted to the main thread.
     */
    private class JsInterface implements AppWallJsInterface {

        @Override
        public void copy(final String data) {
            // The clipboard is touched only on the main thread; data is final so the posted
            // runnable can read it after copy returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("appwall", data));
                }
            });
        }

        @Override
        public void openUrl(final String url) {
            // Null or empty URLs are rejected on the calling thread, before anything is posted, so
            // they raise no click event.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The click is reported for every non-empty URL before the target is chosen,
                    // so store and web links both count.
                    report("appwall_click");
                    // A substring test: a URL containing the store prefix anywhere, not only at
                    // its start, goes to AppLinkOpener.
                    if (url.contains("https://play.google.com/store/")) {
                        AppLinkOpener.openLink(DefaultAppWallActivity.this, url);
                    } else {
                        Intent intent = new Intent(DefaultAppWallActivity.this, CommonWebActivity.class);
                        // CommonWebActivity loads the url extra as given; extra_from carries the
                        // fixed code 4 with it.
                        intent.putExtra("extra_from", 4);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void shareDialog(String contentId, String title, String surl, String imgurl, String des) {
        }

        @Override
        public String getProductId() {
            return "horoscope";
        }

        @Override
        public String getPromotion() {
            return "gp";
        }

        @Override
        public String getUid() {
            return AppPrefs.getInstance().getUid();
        }

        @Override
        public String getFuid() {
            return "";
        }

        @Override
        public String getAppVer() {
            return AppInfo.version;
        }

        @Override
        public String getSdkVer() {
            return "";
        }

        @Override
        public String getApiVer() {
            return "1.0.0";
        }

        @Override
        public String getLtk() {
            return "";
        }

        @Override
        public String getNetwork() {
            // The int code reaches the page as decimal text, so a code of 1 becomes "1".
            return String.valueOf(NetworkUtil.getNetworkType(DefaultAppWallActivity.this));
        }

        @Override
        public String getImei() {
            return "";
        }

        @Override
        public String getAid() {
            // Settings.Secure.getString returns null when no Android ID is stored, and that null
            // goes to the page unchanged.
            return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @Override
        public String getIdfa() {
            return "";
        }

        @Override
        public String getBrand() {
            return Build.BRAND;
        }

        @Override
        public String getModel() {
            return Build.MODEL;
        }

        @Override
        public String getOsv() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getPlatform() {
            return "android";
        }

        @Override
        public String getLanguage() {
            // Joins language and country with an underscore, e.g. English in the US gives en_US,
            // while a locale with no country gives en_.
            return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        }

        @Override
        public String getAppLan() {
            // Fixed text, independent of the device locale that getLanguage reports.
            return "Spanish";
        }

        @Override
        public String getMcc() {
            return "";
        }

        @Override
        public String getMnc() {
            return "";
        }

        @Override
        public String getNmcc() {
            return "";
        }

        @Override
        public String getNmnc() {
            return "";
        }

        @Override
        public String getLac() {
            return "";
        }

        @Override
        public String getCellId() {
            return "";
        }

        @Override
        public String getLongitude() {
            return "";
        }

        @Override
        public String getLatitude() {
            return "";
        }

        @Override
        public String getMac() {
            return "";
        }

        @Override
        public void startOtherDetail(String jsonStr) {
        }

        @Override
        public String getSubInfo() {
            return "";
        }

        @Override
        public void subscription() {
        }

        @Override
        public void goSubMediaPage() {
        }

        @Override
        public String getNightMode() {
            return "";
        }

        @Override
        public String getAppWallData() {
            // Reads the current config on each call; a null config or null data both give an empty
            // string, so the page never gets null here.
            AppWallConfig config = AppWallConfigManager.getInstance(DefaultAppWallActivity.this).getAppWallConfig();
            return config != null && config.data != null ? config.data : "";
        }
    }
}
