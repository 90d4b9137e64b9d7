/*
 * Adds a medicine plan by building an authenticated POST request directly rather than through a
 * PersonalApi method. The ADDPlanGroup bean is turned into request parameters and the request is
 * executed synchronously. The raw RequestResult then goes to the listener, and a successful result
 * triggers the static reminder refresh.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParamBuilder;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;

import java.util.ArrayList;

/**
 * 添加计划 任务
 */
public final class MedicinePlanAdder implements Task2 {
	private ADDPlanGroup plan;
	private RequestCallback listener;
	private ReminderRefresher callback;

	public MedicinePlanAdder(ADDPlanGroup plan, RequestCallback l,
			ReminderRefresher callback) {
		this.plan = plan;
		this.listener = l;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		ADDPlanGroup group = plan;
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=addmedicineplan").toString());
		request.setParams(new ArrayList());
		// Every parameter comes from the plan bean through RequestParamBuilder, replacing the
		// empty list set on the line before.
		request.setParams(RequestParamBuilder.build(group));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult results = new BaseRequest(request).execute();
		listener.onResult(results);
		// The refresh runs only after the listener has seen the result, and only on success.
		if (results.getResultCode().isSuccess()) {
			ReminderRefresher.refresh();
		}
	}

}
