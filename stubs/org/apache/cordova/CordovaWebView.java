// Stand-in for Cordova's CordovaWebView (org.apache.cordova): the page host that plugins talk to.
package org.apache.cordova;

import java.util.List;

public interface CordovaWebView {

	void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

	CordovaWebViewEngine getEngine();

	/** Loads a page or, for "javascript:" URLs, runs script in the page (on the UI thread). */
	void loadUrl(String url);

	void handleDestroy();
}
