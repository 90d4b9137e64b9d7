package com.belvimex.xy.common.ui.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenRefreshCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录后记下需要刷新, 页面再次显示时(refreshIfPending)调用 onRefresh。
 */
public class RefreshingLoginStatusLinearLayout extends LinearLayout implements LoginRefreshable {

	private final AtomicBoolean refreshPending = new AtomicBoolean(false);

	private final TokenRefreshCallback loginStatusListener = new TokenRefreshCallback() {

		@Override
		public void onStart() {
			refreshPending.set(false);
		}

		@Override
		public void onSuccess(PwEyAndroidUsertoken bean, int statusCode) {
			if (statusCode == 2) {
				refreshPending.set(true);
			}
		}
	};

	public RefreshingLoginStatusLinearLayout(Context context) {
		super(context);
		AccountManager.getInstance().addListener(loginStatusListener);
	}

	@Override
	public void refreshIfPending() {
		if (refreshPending.getAndSet(false)) {
			onRefresh();
		}
	}

	/** 登录后刷新页面内容 */
	public void onRefresh() {
	}

	@Override
	public void detach() {
		AccountManager.getInstance().removeListener(loginStatusListener);
	}
}
