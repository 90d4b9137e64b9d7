// Stand-in for Cordova's bridge (org.apache.cordova): routes cordova.exec calls from the page to the plugins named in config.xml.
package org.apache.cordova;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class CordovaBridge {

	private final CordovaInterface cordova;
	private final CordovaWebView webView;
	private final Map<String, PluginEntry> entries = new HashMap<String, PluginEntry>();
	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	CordovaBridge(CordovaInterface cordova, CordovaWebView webView, List<PluginEntry> pluginEntries) {
		this.cordova = cordova;
		this.webView = webView;
		for (PluginEntry entry : pluginEntries) {
			entries.put(entry.service, entry);
			if (entry.onload) {
				getPlugin(entry.service);
			}
		}
	}

	/** The plugin for a service, made on first use; null if config.xml names none. */
	public synchronized CordovaPlugin getPlugin(String service) {
		CordovaPlugin plugin = plugins.get(service);
		PluginEntry entry = entries.get(service);
		if (plugin == null && entry != null) {
			try {
				plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
				plugin.cordova = cordova;
				plugin.webView = webView;
				plugins.put(service, plugin);
			} catch (Exception e) {
				Log.e("CordovaBridge", "cannot create plugin " + entry.pluginClass, e);
			}
		}
		return plugin;
	}

	/**
	 * Called by the page's cordova.exec.
	 *
	 * @return null when the call was handed to the plugin, else the error text
	 */
	@JavascriptInterface
	public String exec(String service, String action, String callbackId, String rawArgs) {
		CordovaPlugin plugin = getPlugin(service);
		if (plugin == null) {
			return "Class not found: " + service;
		}
		try {
			if (!plugin.execute(action, rawArgs, new CallbackContext(callbackId, webView))) {
				return "Invalid action: " + action;
			}
			return null;
		} catch (Exception e) {
			Log.e("CordovaBridge", service + "." + action, e);
			return String.valueOf(e.getMessage());
		}
	}

	synchronized void destroy() {
		plugins.clear();
	}
}
