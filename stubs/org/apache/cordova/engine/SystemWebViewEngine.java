// Stand-in for Cordova's SystemWebViewEngine (org.apache.cordova.engine): drives a SystemWebView and exposes the bridge to its pages.
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class SystemWebViewEngine implements CordovaWebViewEngine {

	/** Name of the bridge object in the page; cordova.js (see SystemWebViewClient) calls it. */
	static final String BRIDGE_NAME = "_cordovaNative";

	protected final SystemWebView webView;

	public SystemWebViewEngine(SystemWebView webView) {
		this.webView = webView;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public void init(CordovaWebView parent, CordovaBridge bridge) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(bridge, BRIDGE_NAME);
	}

	@Override
	public void loadUrl(final String url) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

	@Override
	public boolean canGoBack() {
		return webView.canGoBack();
	}

	@Override
	public boolean goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
