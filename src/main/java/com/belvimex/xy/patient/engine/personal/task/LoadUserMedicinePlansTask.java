/*
 * Loads all of the user's medicine reminder plan groups and delivers them to the callback. When
 * the load succeeded, it then calls the static PersonalTaskLauncher.ReminderRefresher.refresh().
 * The callback therefore always sees the result before any refresh starts.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientMedicinePlanGroupsCallback;

import java.util.List;

/**
 * 获取用户的所有的药品服用提醒计划
 * 
 */
public final class LoadUserMedicinePlansTask implements Task2 {

	private PatientMedicinePlanGroupsCallback callback;
	private ReminderRefresher listener;

	public LoadUserMedicinePlansTask(PatientMedicinePlanGroupsCallback callback,
			ReminderRefresher listener) {
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<List<UserPatientMedicinePlanGroup>> result = api
				.getUserMedicinePlanList();
		// Invoked for success and failure alike; only the success path goes on to the refresh
		// below.
		callback.onResult(result);
		if (result.getResultCode().isSuccess()) {
			PersonalTaskLauncher.ReminderRefresher.refresh();
		}
	}
}
