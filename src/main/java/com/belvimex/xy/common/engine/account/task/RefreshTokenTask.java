/*
 * Exchanges a refresh value for a new user token through AccountApi and saves the new token into
 * the session when the call succeeds. AccountManager calls refresh directly for a blocking result;
 * run does the same on a pool thread.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.remote.AccountApi;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * 刷新Token 如果刷新成功 则成功写入用户缓存信息
 * 
 */
public final class RefreshTokenTask implements Task2 {
	
	private String refreshToken;
	AccountManager.Session session;

	public RefreshTokenTask(String refreshToken, AccountManager.Session session) {
		this.refreshToken = refreshToken;
		this.session = session;
	}

	public final RequestContentResult<PwEyAndroidUsertoken> refresh() {
		AccountApi tr = new AccountApi();
		RequestContentResult<PwEyAndroidUsertoken> resultToken = tr
				.refreshToken(refreshToken);
		// Only a success result updates the in-memory and stored token; a failed result is still
		// returned to the caller.
		if (resultToken.getResultCode().isSuccess()) {
			session.saveToken(resultToken.getContent());
		}
		return resultToken;
	}

	@Override
	public final void run() {
		// When run on the pool, the result is discarded, and saving on success is the only effect.
		refresh();
	}
}
