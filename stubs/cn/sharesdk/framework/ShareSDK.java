// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): no share platforms are available here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
