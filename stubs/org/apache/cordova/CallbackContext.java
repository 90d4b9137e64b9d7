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
		send(true, message.toString());
	}

	public void success(String message) {
		send(true, JSONObject.quote(message));
	}

	public void error(String message) {
		send(false, JSONObject.quote(message));
	}

	/**
	 * Sends each call; Cordova drops, with a warning, results after the callback finishes.
	 */
	private void send(boolean success, String jsonValue) {
		webView.loadUrl("javascript:cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + "," + jsonValue + ")");
	}
}
