/*
 * LinearLayout base for pages that run onRefresh once after a login-status change. Its Pending
 * flag registers with AccountManager during construction, and detach unregisters it.
 */
package com.belvimex.xy.common.ui.common;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvimex.xy.common.engine.account.AccountManager;

/**
 * 登录后记下需要刷新, 页面再次显示时(refreshIfPending)调用 onRefresh。
 */
public class RefreshingLoginStatusLinearLayout extends LinearLayout implements LoginRefreshable {

	private final Pending refreshPending = new Pending();

	public RefreshingLoginStatusLinearLayout(Context context) {
		super(context);
	}

	@Override
	public void refreshIfPending() {
		// getAndSet reads and clears the flag in one step, so repeated calls run onRefresh only
		// once per raised flag.
		if (refreshPending.getAndSet(false)) {
			onRefresh();
		}
	}

	/** 登录后刷新页面内容 */
	public void onRefresh() {
	}

	@Override
	public void detach() {
		AccountManager.getInstance().removeListener(refreshPending);
	}
}
