// Stand-in for Cordova's CordovaPlugin (org.apache.cordova): a native service that pages call through cordova.exec.
package org.apache.cordova;

import org.json.JSONException;

public class CordovaPlugin {

	public CordovaInterface cordova;
	public CordovaWebView webView;

	/**
	 * @param rawArgs the arguments as the page passed them (JSON text)
	 * @return false if the action is unknown
	 */
	public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
		return false;
	}
}
