/*
 * Sends analytics calls by loading a bundled HTML page into a new off-screen WebView for each
 * event, then calling the page's OPLEvent function once loading finishes. Screen names, joined
 * category-action-label strings and the advertising id are each passed as JSON-quoted string
 * literals. getWebview builds and configures the WebView and exposes a JavaScriptInterface to the
 * page's scripts under the name JS.
 */
package com.privibex.statszone.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class OplyticsUtil {
	/**
	 * Shared instance, created lazily by getOplytics. Because the constructor is public, other
	 * instances can also be created directly.
	 */
	private static OplyticsUtil instance = null;

	/**
	 * The method is synchronized, so two threads calling it for the first time still get one and
	 * the same instance.
	 */
	public static synchronized OplyticsUtil getOplytics() {
		if (instance == null) {
			instance = new OplyticsUtil();
		}
		return instance;
	}

	public OplyticsUtil() {
	}

	public void sendScreen(final Activity activity, final String screenName) {
		try {
			final String url = "file:///android_asset/web/index.html";
			final WebView wvOplytic = getWebview(activity);
			// This replaces the plain client set in getWebview, so the injected call runs against
			// the loaded page rather than an empty one.
			wvOplytic.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String link) {
					// values are quoted as JS string literals so they cannot break out of the call
					wvOplytic.loadUrl("javascript:OPLEvent(" + JSONObject.quote(String.valueOf(screenName)) + ");");
				}
			});
			// WebView methods must be called on the UI thread, so callers should invoke each send
			// method from there.
			wvOplytic.loadUrl(url);
		} catch (Exception ex) {
		}
	}

	public void sendEvents(final Activity activity, final String category, final String action, final String lable) {
		try {
			final String url = "file:///android_asset/web/index.html";
			final WebView wvOplytic = getWebview(activity);
			wvOplytic.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String link) {
					// Example: category "Match", action "Tap" and label "Stats" produce the single
					// argument "Match_Tap_Stats". A null part becomes the text "null".
					wvOplytic.loadUrl("javascript:OPLEvent(" + JSONObject.quote(category + "_" + action + "_" + lable) + ");");
				}
			});
			wvOplytic.loadUrl(url);
		} catch (Exception ex) {
		}
	}

	public void sendAdKey(final Activity activity, final String adId) {
		try {
			final String url = "file:///android_asset/web/index.html";
			final WebView wvOplytic = getWebview(activity);
			wvOplytic.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String link) {
					// Unlike the other sends, this one passes an event name, an object holding the
					// id under aid, and the page's onFlushSuccessCallback function.
					wvOplytic.loadUrl("javascript:OPLEvent(\"androidadid\", { aid: " + JSONObject.quote(String.valueOf(adId)) + "}, onFlushSuccessCallback);");
				}
			});
			wvOplytic.loadUrl(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView getWebview(Activity activity) {
		// Built on the application context, so a WebView left behind after its event does not
		// keep the screen that sent it.
		WebView wvOplytic = new WebView(activity.getApplicationContext());

		WebSettings webViewSettings = wvOplytic.getSettings();
		webViewSettings.setAllowFileAccessFromFileURLs(true);
		webViewSettings.setLoadsImagesAutomatically(true);
		webViewSettings.setJavaScriptEnabled(true);
		webViewSettings.setDomStorageEnabled(true);
		webViewSettings.setDatabaseEnabled(true);
		webViewSettings.setAllowUniversalAccessFromFileURLs(true);
		webViewSettings.setBuiltInZoomControls(true);
		wvOplytic.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wvOplytic.setScrollbarFadingEnabled(false);
		webViewSettings.setBuiltInZoomControls(true);
		webViewSettings.setSaveFormData(true);
		webViewSettings.setLoadWithOverviewMode(true);
		webViewSettings.setUseWideViewPort(true);
		webViewSettings.setDatabaseEnabled(true);
		webViewSettings.setDomStorageEnabled(true);
		webViewSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
		webViewSettings.setAllowFileAccess(true);
		webViewSettings.setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes the page load its resources fresh each time instead of reusing
		// cached copies.
		webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvOplytic.setWebViewClient(new WebViewClient());
		wvOplytic.setWebChromeClient(new WebChromeClient());
		JavaScriptInterface jsInterface = new JavaScriptInterface(activity);
		// The page's scripts reach the interface object as the global JS.
		wvOplytic.addJavascriptInterface(jsInterface, "JS");
		return wvOplytic;
	}
}
