// Stand-in for Cordova's SystemWebViewClient (org.apache.cordova.engine): answers a page's request for cordova.js with a small cordova.exec that calls the native bridge.
package org.apache.cordova.engine;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {

	private static final String CORDOVA_JS = "(function(){if(window.cordova)return;var cbs={},n=0;"
			+ "window.cordova={exec:function(ok,fail,service,action,args){"
			+ "if(Array.isArray(args)&&args.length==1)args=args[0];"
			+ "if(typeof args!=='string')args=JSON.stringify(args===undefined?[]:args);"
			+ "var id=service+(n++);cbs[id]={ok:ok,fail:fail};"
			+ "var err=" + SystemWebViewEngine.BRIDGE_NAME + ".exec(service,action,id,args);"
			+ "if(err){delete cbs[id];if(fail)fail(err);}},"
			+ "callbackFromNative:function(id,success,msg){var c=cbs[id];if(!c)return;delete cbs[id];"
			+ "var f=success?c.ok:c.fail;if(f)f(msg);}};"
			+ "setTimeout(function(){var e=document.createEvent('Events');e.initEvent('deviceready',false,false);"
			+ "document.dispatchEvent(e);},0);})();";

	protected final SystemWebViewEngine parentEngine;

	public SystemWebViewClient(SystemWebViewEngine parentEngine) {
		this.parentEngine = parentEngine;
	}

	/**
	 * Cordova's client does not make cordova.js; here any request whose path, before ? or #, ends
	 * in /cordova.js gets the script above instead.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (url != null && url.split("[?#]")[0].endsWith("/cordova.js")) {
			return new WebResourceResponse("application/javascript", "UTF-8",
					new ByteArrayInputStream(CORDOVA_JS.getBytes(Charset.forName("UTF-8"))));
		}
		return super.shouldInterceptRequest(view, url);
	}
}
