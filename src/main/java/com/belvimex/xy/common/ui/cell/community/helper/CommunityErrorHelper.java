/*
 * Handles a failed community join only when no user is signed in, by opening the login screen for
 * a result.
 */
package com.belvimex.xy.common.ui.cell.community.helper;

import android.app.Activity;
import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.ui.cell.account.CellRegist;

/**
 * 加入社区失败时的处理; 错误提示由调用者显示。
 */
public final class CommunityErrorHelper {

	/**
	 * 未登录时打开登录页, 登录页以 requestCode 返回。
	 */
	public static void showJoinError(Activity activity, RequestResult result, int requestCode) {
		// A signed-in user gets no action here. The login page's result comes back to the caller's
		// onActivityResult with requestCode.
		if (!AccountManager.getInstance().isLoggedIn()) {
			activity.startActivityForResult(new Intent(activity, CellRegist.class), requestCode);
		}
	}
}
