// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): analytics does nothing here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
