package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.task.Task;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestExecutor;
import com.belvimex.plugin.engine.request.RequestInfo;
import com.belvimex.plugin.engine.request.RequestParamBuilder;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;
import com.belvimex.xy.patient.engine.personal.ReminderRefresher;

import java.util.ArrayList;

/**
 * 添加计划 任务
 */
public final class MedicinePlanAdder implements Task {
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
		RequestInfo request = RequestHeaders.createRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=addmedicineplan").toString());
		request.setParams(new ArrayList());
		// Replaces the empty list set above, so the request holds only the parameters built from
		// the plan group.
		request.setParams(RequestParamBuilder.build(group));
		request.setMethod(2);
		RequestResult results = new RequestExecutor(request).execute();
		// The listener is called first, then the reminder refresh, which runs only on success; a
		// failed add leaves reminders as they were.
		listener.onResult(results);
		if (results.getResultCode().isSuccess()) {
			ReminderRefresher.refresh();
		}
	}

}
