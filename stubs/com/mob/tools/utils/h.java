// Stand-in for MobTools' utility class h (com.mob.tools.utils): b(Context) is the SDK's data folder, here the app's files folder.
package com.mob.tools.utils;

import android.content.Context;

public final class h {

	private h() {
	}

	public static String b(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
