/*
 * Runs setup on the tracker the first time a page in the WebView finishes loading, building a bi
 * from tracker fields and starting it.
 */
package com.ixdenor.analytics.mobile.tjy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ae extends WebViewClient {
    final ad tracker;

    ae(final ad tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // tracker.i is set before bi is built, so later page loads skip setup even when the first
        // attempt threw.
        if (tracker.i) {
            return;
        }
        try {
            tracker.i = true;
            tracker.c = new bi((View) tracker.g.get(),
                    tracker.h,
                    true,
                    tracker.a,
                    tracker.b);
            tracker.c.c();
            tracker.a();
        } catch (Exception e) {
            // Exceptions are reported and not rethrown into the WebView callback.
            com.ixdenor.analytics.mobile.tjy.base.exception.Exceptions.report(e);
        }
    }
}
