/*
 * Pool task that sends the mobile number and code to AccountApi.login, updates the session on
 * success, and then hands the raw result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.VerifyCodeCallback;
import com.belvimex.xy.common.engine.account.remote.AccountApi;

/**
 * 手机号加验证码登录(首次登录即注册)。成功时先写入会话, 再回调。
 */
public final class VerifyCodeTask implements Task2 {

	private String mobile;
	private String mobileCode;
	private VerifyCodeCallback callback;
	private AccountManager.Session session;

	public VerifyCodeTask(String mobile, String mobileCode, VerifyCodeCallback callback,
			AccountManager.Session session) {
		this.mobile = mobile;
		this.mobileCode = mobileCode;
		this.callback = callback;
		this.session = session;
	}

	@Override
	public final void run() {
		RequestContentResult<PwEyAndroidUsertoken> result = new AccountApi().login(mobile, mobileCode);
		if (result.getResultCode().isSuccess() && result.getContent() != null) {
			// Login needs both a success code and non-null content. A success with null content
			// skips login but still reaches the callback below, which runs on every path.
			session.login(result.getContent(), 1);
		}
		callback.onVerifyCodeResult(result);
	}
}
