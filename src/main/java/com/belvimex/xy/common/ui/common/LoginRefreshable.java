package com.belvimex.xy.common.ui.common;

/**
 * 主界面的页面: 登录状态变化后再次显示时刷新, 主界面关闭时解除监听。
 */
public interface LoginRefreshable {

	void refreshIfPending();

	void detach();
}
