// Stand-in for MobTech's SdkConfig (com.mob.core): the global id is always made under the cross-process lock.
package com.mob.core;

import android.content.Context;

public final class SdkConfig {

	private SdkConfig() {
	}

	public static boolean useGlobalLock(Context context) {
		return true;
	}
}
