/*
 * Updates the user's main profile. RequestParamBuilder.build turns the Pasinsproject bean into
 * POST parameters, and an authenticated request sends them to the server's user-profile action.
 * The result goes to a PlainResultCallback whether or not it succeeded.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestParamBuilder;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.engine.personal.callback.PlainResultCallback;

import java.util.ArrayList;

/**
 * 修改用户主要资料
 * 
 */
public final class UpdateUserMainPropertyTask implements Task2 {

	private PlainResultCallback callback;
	private Pasinsproject property;

	public UpdateUserMainPropertyTask(Pasinsproject property,
                                      PlainResultCallback callback) {
		this.property = property;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=user&a=updateusermainproperty");
		request.setParams(new ArrayList<RequestParam>());
		// Replaces the list set on the previous line; which fields of property become parameters,
		// and under which keys, is decided by RequestParamBuilder.build.
		request.setParams(RequestParamBuilder.build(property));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
	}
}
