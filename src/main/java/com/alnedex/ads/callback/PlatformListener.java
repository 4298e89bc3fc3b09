package com.alnedex.ads.callback;

/**
 * Events of a loaded ad: onStart when it is shown, onStartBoxed when it is clicked or opened,
 * onFinish when it is closed. The byte is the platform.
 */
public interface PlatformListener {

	void onStart(byte adPlatform);

	void onFinish(byte adPlatform);

	void onStartBoxed(Byte adPlatform);
}
