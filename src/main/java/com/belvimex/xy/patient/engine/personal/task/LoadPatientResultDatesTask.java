/*
 * Fetches the user's medicine-taking records grouped by date, using PersonalApi.getAlarmClockList,
 * and passes the list result to the callback. Unlike the plan-changing tasks, it never triggers a
 * reminder refresh.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientResultDateGroupsCallback;

import java.util.List;

/**
 * 获取用户的服药记录日期分组列表
 * 
 */
public final class LoadPatientResultDatesTask implements Task2 {

	private PatientResultDateGroupsCallback callback;

	public LoadPatientResultDatesTask(PatientResultDateGroupsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<List<UserPatientResultDateGroup>> result = api
				.getAlarmClockList();
		callback.onResult(result);
	}
}
