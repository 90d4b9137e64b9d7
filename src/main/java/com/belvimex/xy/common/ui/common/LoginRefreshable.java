/*
 * Contract for main-screen pages that refresh after a login-state change. Pending is the shared
 * flag these pages hold, and it registers with AccountManager as soon as it is constructed.
 */
package com.belvimex.xy.common.ui.common;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主界面的页面: 登录状态变化后再次显示时刷新, 主界面关闭时解除监听。
 */
public interface LoginRefreshable {

	void refreshIfPending();

	void detach();

	/** 登录后记下需要刷新(创建时即开始监听) */
	class Pending extends AtomicBoolean implements TokenRefreshCallback {

		public Pending() {
			AccountManager.getInstance().addListener(this);
		}

		@Override
		public void onStart() {
			set(false);
		}

		@Override
		public void onSuccess(PwEyAndroidUsertoken bean, int statusCode) {
			// Only status code 2 raises the flag, and onStart lowers it again.
			if (statusCode == 2) {
				set(true);
			}
		}
	}
}
