/*
 * Saves a reminder plan group together with the ids of the medicines it covers through
 * PersonalApi.editPlan. The saved group comes back to the callback, and on success the static
 * reminder refresh is called. The steps always run in the order request, callback, refresh.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupCallback;

import java.util.List;

/**
 * 保存一个提醒计划组数据
 * 
 */
public final class SaveMedicinePlansTask implements Task2 {

	/**
	 * The ids of the medicines that the plan group applies to; they are passed with planGroup to
	 * editPlan unchanged.
	 */
	private List<Integer> medicineIds;
	private UserMedicinePlanGroup planGroup;
	private MedicinePlanGroupCallback callback;
	ReminderRefresher listener;

	public SaveMedicinePlansTask(UserMedicinePlanGroup planGroup,
			List<Integer> medicineIds, MedicinePlanGroupCallback callback,
			ReminderRefresher listener) {
		this.planGroup = planGroup;
		this.medicineIds = medicineIds;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<UserMedicinePlanGroup> result = api.editPlan(
				planGroup, medicineIds);
		callback.onResult(result);
		// The refresh runs only when the server accepted the save, so a rejected edit leaves
		// reminders untouched by this task.
		if (result.getResultCode().isSuccess()) {
			PersonalTaskLauncher.ReminderRefresher.refresh();
		}
	}
}
