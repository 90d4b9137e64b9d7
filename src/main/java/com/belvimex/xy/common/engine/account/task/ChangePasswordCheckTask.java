/*
 * Background task that asks AccountApi.sendChangepwdSms to send a change-password message to the
 * given mobile number, then passes the typed result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.remote.AccountApi;
import com.belvimex.xy.common.engine.account.bean.Changepwd;
import com.belvimex.xy.common.engine.account.callback.ChangepwdCallback;

public final class ChangePasswordCheckTask implements Task2 {

	private String mobile;
	private ChangepwdCallback callback;

	public ChangePasswordCheckTask(String mobile, ChangepwdCallback callback) {
		this.mobile = mobile;
		this.callback = callback;
	}

	@Override
	public final void run() {
		AccountApi accountapi = new AccountApi();
		RequestContentResult<Changepwd> rcr = accountapi
				.sendChangepwdSms(mobile);
		// The callback receives the result whether or not the request succeeded; no status is
		// checked here.
		callback.onChangepwdResult(rcr);
	}
}
