// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): no share platforms are available here; init fetches the SDK's global id.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.identity.GlobalIdProvider;

public class ShareSDK {

	private static String globalId;

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
		globalId = GlobalIdProvider.getGlobalId(context, null);
	}
}
