/*
 * Background task that sends a verification code to a mobile number for a signed-in user. It
 * builds an authenticated POST to the personal sendmobilecode action and executes it through
 * TokenRefreshRequest rather than BaseRequest.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.remote.AccountApi;

import java.util.ArrayList;

public final class SendAuthedMobileCodeTask implements Task2 {

	private RequestCallback callback;
	private String mobile;

	public SendAuthedMobileCodeTask(String mobile, RequestCallback callback) {
		this.mobile = mobile;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new AccountApi();
		// Carries the accessToken header when a token is present.
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		requestBuilder.setUrl(new StringBuilder("https://api.app.example/api/index.php")
				.append("?m=app&app=app&c=personal&a=sendmobilecode").toString());
		requestBuilder.setParams(new ArrayList());
		requestBuilder.getParams().add(new RequestParam("mobile", mobile));
		requestBuilder.setMethod(RequestBuilder.METHOD_POST);
		// The result from TokenRefreshRequest is passed to the callback unchanged.
		RequestResult result = new TokenRefreshRequest(requestBuilder).execute();
		callback.onResult(result);
	}
}
