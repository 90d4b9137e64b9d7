/*
 * Updates an existing medicine reminder plan. It posts the plan id given to the constructor plus
 * the editable fields of an ADDPlanGroup, forwards the result to the callback, and on success
 * calls the static reminder refresh. The id is taken from the constructor argument, never read
 * from medicinePlan.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;

import java.util.ArrayList;

public final class UpdateMedicinePlanTask implements Task2 {

	private com.belvimex.plugin.engine.request.RequestCallback callback;
	private ReminderRefresher refresher;
	private ADDPlanGroup medicinePlan;
	private int planId;

	/**
	 * The id argument is stored as planId and later sent as the id parameter.
	 */
	public UpdateMedicinePlanTask(int id, ADDPlanGroup medicinePlan,
                                  RequestCallback callback, ReminderRefresher refresher) {
		this.medicinePlan = medicinePlan;
		this.callback = callback;
		this.refresher = refresher;
		this.planId = id;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=updatemedicineplan");
		request.setParams(new ArrayList<RequestParam>());
		request.getParams().add(new RequestParam("id", String.valueOf(planId)));
		request.getParams().add(
				new RequestParam("medicine_name", medicinePlan.getMedicine_name()));
		// Numeric fields go through String.valueOf, so their text form follows the getter's type.
		// String fields such as medicine_name, take_time and use_cycle_value are sent as stored.
		request.getParams().add(
				new RequestParam("medicine_amount", String.valueOf(medicinePlan
						.getMedicine_amount())));
		request.getParams().add(
				new RequestParam("medic_unit_id", String.valueOf(medicinePlan
						.getMedic_unit_id())));
		request.getParams().add(
				new RequestParam("take_time", medicinePlan.getTake_time()));
		request.getParams().add(
				new RequestParam("use_cycle", String.valueOf(medicinePlan
						.getUse_cycle())));
		request.getParams().add(
				new RequestParam("use_cycle_value", medicinePlan
						.getUse_cycle_value()));
		request.getParams().add(
				new RequestParam("state", String.valueOf(medicinePlan.getState())));
		// The key is spelled star_date, and the server receives exactly that name.
		request.getParams().add(
				new RequestParam("star_date", String.valueOf(medicinePlan
						.getStar_date())));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
		// The refresh follows the callback and runs only when the update succeeded.
		if (result.getResultCode().isSuccess()) {
			PersonalTaskLauncher.ReminderRefresher.refresh();
		}
	}
}
