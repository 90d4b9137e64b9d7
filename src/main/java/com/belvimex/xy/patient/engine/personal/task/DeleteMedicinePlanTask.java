/*
 * Cancels one medicine reminder plan by posting its id, then reports the outcome to the callback.
 * Only when the server reports success does it call the static
 * PersonalTaskLauncher.ReminderRefresher.refresh(). The order is always request, then callback,
 * then the optional refresh.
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

import java.util.ArrayList;

/**
 * 取消一个用药提醒计划
 * 
 */
public final class DeleteMedicinePlanTask implements Task2 {

	private RequestCallback callback;
	private ReminderRefresher refresher;
	private Integer planId;

	public DeleteMedicinePlanTask(Integer planId, RequestCallback callback,
			ReminderRefresher refresher) {
		this.planId = planId;
		this.callback = callback;
		this.refresher = refresher;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=delmedicineplan");
		request.setParams(new ArrayList<RequestParam>());
		// String.valueOf on the Integer yields the text "null" for a null planId instead of
		// throwing, so the null reaches the server.
		request.getParams().add(new RequestParam("id", String.valueOf(planId)));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
		// A failed delete triggers no refresh, so reminders are reloaded only after the server has
		// accepted the cancellation.
		if (result.getResultCode().isSuccess()) {
			PersonalTaskLauncher.ReminderRefresher.refresh();
		}
	}
}
