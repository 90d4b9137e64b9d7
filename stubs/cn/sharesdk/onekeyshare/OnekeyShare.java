// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): keeps the share content; with no share platforms here, show() has nothing to offer and no platform is picked.
package cn.sharesdk.onekeyshare;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class OnekeyShare {

	private final Map<String, String> params = new HashMap<String, String>();
	private ShareContentCustomizeCallback customizeCallback;
	private boolean ssoDisabled;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** No platform is installed to share to, so nothing is shown or sent. */
	public void show(Context context) {
	}
}
