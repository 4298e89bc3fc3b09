package com.open.appwall.webview;

import android.content.Context;

public interface ExternalUrlHandler {
	void handleUrl(Context mContext, String url);
}
