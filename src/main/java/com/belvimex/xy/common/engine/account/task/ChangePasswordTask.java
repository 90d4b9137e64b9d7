/*
 * Background task that submits a password change with a verification code. It encrypts the
 * password, builds an authenticated POST to the dochangepwd action, runs it synchronously on the
 * pool thread and hands the raw result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CryptoUtils;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.remote.AccountApi;

import java.util.ArrayList;

public final class ChangePasswordTask implements Task2 {

	private RequestCallback callback;
	private String mobile;
	private String mobileCode;
	private String password;
	private String status;

	public ChangePasswordTask(String mobile, String mobileCode,
			String password, String status, RequestCallback callback) {
		this.mobile = mobile;
		this.mobileCode = mobileCode;
		this.password = password;
		this.status = status;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new AccountApi();
		// Overwrites the field with CryptoUtils.encrypt(password, mobile), so running the same
		// instance twice would encrypt the already-encrypted value.
		password = (CryptoUtils.encrypt(password, mobile));
		// The authed builder includes the accessToken header when a user is signed in.
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		requestBuilder.setUrl(new StringBuilder("https://api.app.example/api/index.php")
				.append("?m=app&app=app&c=user&a=dochangepwd").toString());
		// Starts a fresh parameter list so only the four fields below are sent.
		requestBuilder.setParams(new ArrayList());
		requestBuilder.getParams().add(new RequestParam("mobile", mobile));
		requestBuilder.getParams().add(new RequestParam("mobileCode", mobileCode));
		requestBuilder.getParams().add(new RequestParam("password", password));
		// The status value is sent under the parameter name "statu".
		requestBuilder.getParams().add(new RequestParam("statu", status));
		requestBuilder.setMethod(RequestBuilder.METHOD_POST);
		// execute returns only after the request completes, so the callback runs on this same task
		// thread.
		RequestResult result = new BaseRequest(requestBuilder).execute();
		callback.onResult(result);
	}
}
