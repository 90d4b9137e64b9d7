/*
 * Deletes one illness case through an authenticated GET and passes the result straight to the
 * callback. The id travels in the query string, not as a request parameter, and no refresh of any
 * kind is triggered here.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;

/**
 * 删除一条就诊记录
 * 
 */
public final class DeleteIllnessCaseTask implements Task2 {

	private RequestCallback callback;
	private int caseId;

	public DeleteIllnessCaseTask(int caseId, RequestCallback callback) {
		this.caseId = caseId;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=deleteillnesscase&id=" + caseId);
		request.setMethod(RequestBuilder.METHOD_GET);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
	}
}
