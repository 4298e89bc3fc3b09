/*
 * Wraps an AppWallJsInterface and passes each call straight to it, returning its result unchanged.
 * IWebView registers this wrapper, not the caller's object, as the "Android" bridge. On API 17 and
 * later, a WebView exposes to script only the public methods marked with @JavascriptInterface on
 * the registered object. Because of that, script can reach only the methods declared here, even if
 * the wrapped implementation has other public methods. The wrapper adds no checks or threading of
 * its own: calls run on the WebView's script thread, and arguments and results pass through
 * unchanged. IWebView builds it only when an interface has been set, so the delegate is expected
 * to be non-null. Adding a method to the bridge means declaring it in AppWallJsInterface and
 * forwarding it here, with the annotation on both.
 */
package com.open.appwall.webview;

import android.webkit.JavascriptInterface;

public class JsInterfaceDelegate implements AppWallJsInterface {
	/**
	 * Assigned once in the constructor; every forwarding method dereferences it without a null
	 * check.
	 */
	private AppWallJsInterface delegate;

	public JsInterfaceDelegate(AppWallJsInterface delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * The annotation must also appear on this override; without it, the WebView would hide the
	 * method from script.
	 */
	@JavascriptInterface
	@Override
	public void copy(String data) {
		delegate.copy(data);
	}

	@JavascriptInterface
	@Override
	public void openUrl(String url) {
		delegate.openUrl(url);
	}

	@JavascriptInterface
	@Override
	public void shareDialog(String contentId, String title, String surl, String imgurl,
			String des) {
		// All five strings come from script as given; script can pass null or skip arguments, so
		// the delegate must cope with nulls.
		delegate.shareDialog(contentId, title, surl, imgurl, des);
	}

	@JavascriptInterface
	@Override
	public String getProductId() {
		// Each getter hands the delegate's string back to script unchanged; no caching, so every
		// call from the page reaches the delegate again.
		return delegate.getProductId();
	}

	@JavascriptInterface
	@Override
	public String getPromotion() {
		return delegate.getPromotion();
	}

	@JavascriptInterface
	@Override
	public String getUid() {
		return delegate.getUid();
	}
	
	@JavascriptInterface
	@Override
	public String getFuid() {
		return delegate.getFuid();
	}

	@JavascriptInterface
	@Override
	public String getAppVer() {
		return delegate.getAppVer();
	}

	@JavascriptInterface
	@Override
	public String getSdkVer() {
		return delegate.getSdkVer();
	}

	@JavascriptInterface
	@Override
	public String getApiVer() {
		return delegate.getApiVer();
	}

	@JavascriptInterface
	@Override
	public String getLtk() {
		return delegate.getLtk();
	}

	@JavascriptInterface
	@Override
	public String getNetwork() {
		return delegate.getNetwork();
	}

	@JavascriptInterface
	@Override
	public String getImei() {
		return delegate.getImei();
	}
	
	@JavascriptInterface
	@Override
	public String getAid() {
		return delegate.getAid();
	}

	@JavascriptInterface
	@Override
	public String getIdfa() {
		return delegate.getIdfa();
	}

	@JavascriptInterface
	@Override
	public String getBrand() {
		return delegate.getBrand();
	}

	@JavascriptInterface
	@Override
	public String getModel() {
		return delegate.getModel();
	}

	@JavascriptInterface
	@Override
	public String getOsv() {
		return delegate.getOsv();
	}

	@JavascriptInterface
	@Override
	public String getPlatform() {
		return delegate.getPlatform();
	}

	@JavascriptInterface
	@Override
	public String getLanguage() {
		return delegate.getLanguage();
	}

	@JavascriptInterface
	@Override
	public String getAppLan() {
		return delegate.getAppLan();
	}

	@JavascriptInterface
	@Override
	public String getMcc() {
		return delegate.getMcc();
	}

	@JavascriptInterface
	@Override
	public String getMnc() {
		return delegate.getMnc();
	}

	@JavascriptInterface
	@Override
	public String getNmcc() {
		return delegate.getNmcc();
	}

	@JavascriptInterface
	@Override
	public String getNmnc() {
		return delegate.getNmnc();
	}

	@JavascriptInterface
	@Override
	public String getLac() {
		return delegate.getLac();
	}

	@JavascriptInterface
	@Override
	public String getCellId() {
		return delegate.getCellId();
	}

	@JavascriptInterface
	@Override
	public String getLongitude() {
		return delegate.getLongitude();
	}

	@JavascriptInterface
	@Override
	public String getLatitude() {
		return delegate.getLatitude();
	}

	@JavascriptInterface
	@Override
	public String getMac() {
		return delegate.getMac();
	}

	@JavascriptInterface
	@Override
	public void startOtherDetail(String jsonStr) {
		// The JSON string is passed along unparsed; parsing and error handling are left to the
		// delegate.
		delegate.startOtherDetail(jsonStr);
	}

	@JavascriptInterface
	@Override
	public String getSubInfo() {
		return delegate.getSubInfo();
	}

	@JavascriptInterface
	@Override
	public void subscription() {
		delegate.subscription();
	}

	@JavascriptInterface
	@Override
	public void goSubMediaPage() {
		delegate.goSubMediaPage();
	}

	@Override
	@JavascriptInterface
	public String getNightMode() {
		return delegate.getNightMode();
	}

	@Override
	@JavascriptInterface
	public String getAppWallData() {
		// Returns whatever the delegate gives, with no link to AppWallConfigManager here.
		return delegate.getAppWallData();
	}

}
