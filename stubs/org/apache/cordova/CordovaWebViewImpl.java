// Stand-in for Cordova's CordovaWebViewImpl (org.apache.cordova): joins the engine's web view to the plugins from config.xml.
package org.apache.cordova;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {

	private final CordovaWebViewEngine engine;
	private CordovaBridge bridge;

	public CordovaWebViewImpl(CordovaWebViewEngine engine) {
		this.engine = engine;
	}

	@Override
	public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
		bridge = new CordovaBridge(cordova, this, pluginEntries);
		engine.init(this, bridge);
	}

	public CordovaBridge getBridge() {
		return bridge;
	}

	@Override
	public CordovaWebViewEngine getEngine() {
		return engine;
	}

	@Override
	public void loadUrl(String url) {
		engine.loadUrl(url);
	}

	/**
	 * Only forgets the plugins; Cordova also notifies them and destroys the web view.
	 */
	@Override
	public void handleDestroy() {
		if (bridge != null) {
			bridge.destroy();
		}
	}
}
