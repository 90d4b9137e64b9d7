// Stand-in for Cordova's CordovaWebViewEngine (org.apache.cordova): the web view under a CordovaWebView.
package org.apache.cordova;

public interface CordovaWebViewEngine {

	/** Connects the page's cordova.exec to the bridge. */
	void init(CordovaWebView parent, CordovaBridge bridge);

	void loadUrl(String url);

	boolean canGoBack();

	boolean goBack();
}
