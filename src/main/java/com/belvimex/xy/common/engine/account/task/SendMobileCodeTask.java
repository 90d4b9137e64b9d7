/*
 * Background task that requests a verification code for a mobile number without any user token. It
 * posts to the user sendmobile action and gives the raw result to the callback.
 */
package com.belvimex.xy.common.engine.account.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.remote.AccountApi;

import java.util.ArrayList;

public final class SendMobileCodeTask implements Task2 {

	private RequestCallback callback;
	private String mobile;

	public SendMobileCodeTask(String mobile, RequestCallback callback) {
		this.mobile = mobile;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new AccountApi();
		// No accessToken header is added, because newRequest is used.
		RequestBuilder requestBuilder = RequestHeaders.newRequest();
		requestBuilder.setUrl(new StringBuilder("https://api.app.example/api/index.php")
				.append("?m=app&app=app&c=user&a=sendmobile").toString());
		requestBuilder.setParams(new ArrayList());
		requestBuilder.getParams().add(new RequestParam("mobile", mobile));
		requestBuilder.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(requestBuilder).execute();
		// Called on the task thread after the blocking execute returns.
		callback.onResult(result);
	}
}
