/*
 * Saves a user medicine plan group as a background task. PersonalApi.savePlan returns the saved
 * group and the listener receives that result. Only a successful result code then triggers the
 * static reminder refresh.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupResultCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;

/**
 * 保存用药计划 任务
 */
public final class MedicinePlanSaver implements Task2 {

	private UserMedicinePlanGroup planGroup;
	private MedicinePlanGroupResultCallback listener;
	private ReminderRefresher callback;

	/**
	 * 构造
	 * 
	 * @param planGroup
	 *            用药信息
	 * @param l
	 *            结果回调
	 */
	public MedicinePlanSaver(UserMedicinePlanGroup planGroup, MedicinePlanGroupResultCallback l,
			ReminderRefresher callback) {
		this.planGroup = planGroup;
		this.listener = l;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<UserMedicinePlanGroup> results = new PersonalApi()
				.savePlan(planGroup);
		// The listener gets the returned group, success or failure, before any refresh starts.
		listener.onResult(results);
		// On failure, reminders are left untouched.
		if (results.getResultCode().isSuccess()) {
			ReminderRefresher.refresh();
		}
	}

}
