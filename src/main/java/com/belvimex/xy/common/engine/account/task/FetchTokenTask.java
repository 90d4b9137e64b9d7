/*
 * Background task that fetches a token through the static TokenRefreshRequest.refreshToken and
 * passes the result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.TokenCallback;

/**
 * 访问在线用户Token认证信息 登录
 * 
 */
public final class FetchTokenTask implements Task2 {

	private TokenCallback callback;

	public FetchTokenTask(TokenCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		new TokenRefreshRequest(null);
		// The result is handed over unchanged; this task does not save it into the session.
		RequestContentResult<PwEyAndroidUsertoken> rcr = TokenRefreshRequest.refreshToken();
		callback.onResult(rcr);
	}

}
