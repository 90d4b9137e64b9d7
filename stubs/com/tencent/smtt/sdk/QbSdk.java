// Stand-in for the Tencent X5 SDK's QbSdk (com.tencent.smtt.sdk): there is no X5 core here, so init reports that the system WebView is used and nothing is downloaded.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

	public interface PreInitCallback {
		void onCoreInitFinished();

		void onViewInitFinished(boolean x5Loaded);
	}

	private static TbsListener tbsListener;

	private QbSdk() {
	}

	public static void setTbsListener(TbsListener listener) {
		tbsListener = listener;
	}

	public static void initX5Environment(Context context, PreInitCallback callback) {
		if (callback != null) {
			callback.onCoreInitFinished();
			callback.onViewInitFinished(false);
		}
	}
}
