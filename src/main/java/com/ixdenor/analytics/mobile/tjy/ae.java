package com.ixdenor.analytics.mobile.tjy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ae extends WebViewClient {
    final ad a;

    ae(final ad tracker) {
        super();
        this.a = tracker;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Only the first finished page does the work. The flag is set before the work, so a
        // failure inside is reported once and never retried.
        if (a.i) {
            return;
        }
        try {
            a.i = true;
            a.c = new bi((View) a.g.get(),
                    a.h,
                    true,
                    a.a,
                    a.b);
            a.c.c();
            a.a();
        } catch (Exception e) {
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
    }
}
