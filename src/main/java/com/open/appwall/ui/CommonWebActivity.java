/*
 * Builds a bare web screen with a back button that finishes it, a title that follows the page's
 * title, and a progress bar shown until loading reaches 100, then loads the url extra into the
 * IWebView.
 */
package com.open.appwall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.open.appwall.R;
import com.open.appwall.webview.IWebView;

/**
 * Shows the web page given in the "url" extra; "extra_from" tells who opened it.
 */
public class CommonWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwall_common_web);
        final TextView title = (TextView) findViewById(R.id.title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout's webView view must implement IWebView, or this cast throws
        // ClassCastException.
        IWebView webView = (IWebView) findViewById(R.id.webView);
        webView.setupWebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Below 100 the bar shows and at 100 it leaves the layout, e.g. 40 keeps it
                // visible and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        // A missing extra gives null, which is passed to loadUrl unchanged.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
