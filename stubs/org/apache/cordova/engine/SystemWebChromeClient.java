// Stand-in for Cordova's SystemWebChromeClient (org.apache.cordova.engine): the WebChromeClient of a Cordova page (alerts and progress as WebView does them).
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

public class SystemWebChromeClient extends WebChromeClient {

	protected final SystemWebViewEngine parentEngine;

	public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
		this.parentEngine = parentEngine;
	}
}
