// Stand-in for Cordova's CallbackContext (org.apache.cordova): sends a plugin's answer back to the page's cordova.exec callback.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {

	private final String callbackId;
	private final CordovaWebView webView;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public void success(JSONObject message) {
		send(message.toString());
	}

	public void success(String message) {
		send(JSONObject.quote(message));
	}

	private void send(String jsonValue) {
		webView.loadUrl("javascript:cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ",true," + jsonValue + ")");
	}
}
