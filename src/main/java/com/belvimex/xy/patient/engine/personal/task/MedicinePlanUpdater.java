/*
 * Updates a user's medicine plan by posting each field of the plan group as a separate form
 * parameter on an authenticated request. The plan state is taken from the constructor rather than
 * from the group and is sent as-is, so one task type serves whatever state value the caller
 * passes. The request runs synchronously in run(). Its raw result goes to the listener, and
 * success triggers the static reminder refresh.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;

import java.util.ArrayList;

/**
 * 修改 删除 计划 任务
 */
public final class MedicinePlanUpdater implements Task2 {
	/**
	 * Sent as the state parameter and kept apart from the plan, so the same group can be submitted
	 * with different states.
	 */
	private int state;
	private UserPatientMedicinePlanGroup plan;
	private RequestCallback listener;
	private ReminderRefresher callback;

	public MedicinePlanUpdater(int state, UserPatientMedicinePlanGroup plan, RequestCallback l,
			ReminderRefresher callback) {
		this.plan = plan;
		this.listener = l;
		this.callback = callback;
		this.state = state;
	}

	@Override
	public void run() {
		new PersonalApi();
		int planState = state;
		UserPatientMedicinePlanGroup group = plan;
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=updatemedicineplan").toString());
		request.setParams(new ArrayList());
		// Numeric fields go through String.valueOf, so an id of 42 is sent as "42". String fields
		// such as the medicine name, take time and cycle value are passed as they are, so a null
		// there reaches RequestParam as null.
		request.getParams().add(new RequestParam("id", String.valueOf(group.getId())));
		request.getParams().add(new RequestParam("medicine_name", group.getMedicine_name()));
		request.getParams().add(new RequestParam("medicine_amount", String.valueOf(group.getMedicine_amount())));
		request.getParams().add(new RequestParam("medic_unit_id", String.valueOf(group.getMedic_unit_id())));
		request.getParams().add(new RequestParam("take_time", group.getTake_time()));
		request.getParams().add(new RequestParam("use_cycle", String.valueOf(group.getUse_cycle())));
		request.getParams().add(new RequestParam("use_cycle_value", group.getUse_cycle_value()));
		request.getParams().add(new RequestParam("state", String.valueOf(planState)));
		request.getParams().add(new RequestParam("star_date", String.valueOf(group.getStar_date())));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult results = new BaseRequest(request).execute();
		// The listener sees every outcome before any refresh.
		listener.onResult(results);
		if (results.getResultCode().isSuccess()) {
			ReminderRefresher.refresh();
		}
	}

}
