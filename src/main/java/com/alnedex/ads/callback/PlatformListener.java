package com.alnedex.ads.callback;

/**
 * Events of a loaded ad: onShow when it is shown, onClick when it is clicked or opened,
 * onFinish when it is closed. The byte is the platform.
 */
public interface PlatformListener {

	void onShow(byte adPlatform);

	void onFinish(byte adPlatform);

	void onClick(byte adPlatform);
}
