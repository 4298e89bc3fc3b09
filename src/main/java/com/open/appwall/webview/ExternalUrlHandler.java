/*
 * Callback that receives a URL together with a Context to act on it.
 */
package com.open.appwall.webview;

import android.content.Context;

public interface ExternalUrlHandler {
	void handleUrl(Context context, String url);
}
