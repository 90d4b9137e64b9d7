/*
 * Background task that loads the signed-in user's details through AccountApi.getUserInfo and
 * passes the result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.remote.AccountApi;
import com.belvimex.xy.common.engine.account.bean.PwUser;
import com.belvimex.xy.common.engine.account.callback.PwUserCallback;

/**
 * 访问在线用户
 * 
 */
public final class FetchUserTask implements Task2 {

	private PwUserCallback callback;

	public FetchUserTask(PwUserCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		AccountApi accountapi = new AccountApi();
		RequestContentResult<PwUser> rcr = accountapi.getUserInfo();
		// Called with the result whatever its status.
		callback.onPwUserResult(rcr);
	}
}
