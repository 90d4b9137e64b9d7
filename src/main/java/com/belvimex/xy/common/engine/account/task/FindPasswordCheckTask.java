/*
 * Background task that asks AccountApi.sendFindpwdSms to send a password-recovery message to the
 * mobile number, then passes the typed result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.remote.AccountApi;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.callback.FindpwdCallback;

public final class FindPasswordCheckTask implements Task2 {

	private String mobile;
	private FindpwdCallback callback;

	public FindPasswordCheckTask(String mobile, FindpwdCallback callback) {
		this.mobile = mobile;
		this.callback = callback;
	}

	@Override
	public final void run() {
		AccountApi accountapi = new AccountApi();
		RequestContentResult<Findpwd> rcr = accountapi
				.sendFindpwdSms(mobile);
		// The callback receives the result whether or not the request succeeded.
		callback.onFindpwdResult(rcr);
	}
}
