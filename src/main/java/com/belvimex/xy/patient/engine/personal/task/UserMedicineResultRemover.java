/*
 * Deletes one recorded medicine result by posting only its umr_id on an authenticated request,
 * executed synchronously in run(). The raw RequestResult goes to the listener. A successful delete
 * then triggers the static reminder refresh, so the refresh runs only once the record is removed.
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
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;

import java.util.ArrayList;

/**
 * 删除用药结果 任务
 */
public final class UserMedicineResultRemover implements Task2 {
	private UserPatientResultDateGroup group;
	private RequestCallback listener;
	private ReminderRefresher callback;

	public UserMedicineResultRemover(UserPatientResultDateGroup group, RequestCallback l,
			ReminderRefresher callback) {
		this.group = group;
		this.listener = l;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		UserPatientResultDateGroup resultGroup = group;
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=unsaveusermedicineresult").toString());
		request.setParams(new ArrayList());
		// Only the id is sent and the group's other fields are ignored. The int is converted with
		// String.valueOf, so an id of 42 is posted as "42".
		request.getParams().add(new RequestParam("umr_id", String.valueOf(resultGroup.getUmr_id())));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult results = new BaseRequest(request).execute();
		listener.onResult(results);
		// A failed delete leaves reminders unrefreshed.
		if (results.getResultCode().isSuccess()) {
			ReminderRefresher.refresh();
		}
	}

}
