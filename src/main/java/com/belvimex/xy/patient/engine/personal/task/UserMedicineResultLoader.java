/*
 * Loads the full history of medicine notices, grouped by date, as a background task and delivers
 * the list result to the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicineResultDateGroup;
import com.belvimex.xy.patient.engine.personal.callback.MedicineResultDateGroupsCallback;

import java.util.List;

/**
 * 获取所有历史数据的信息
 */
public final class UserMedicineResultLoader implements Task2 {

	private MedicineResultDateGroupsCallback listener;

	public UserMedicineResultLoader(MedicineResultDateGroupsCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<List<UserMedicineResultDateGroup>> results = new PersonalApi()
				.getAllMedicineNoticeList();
		// Unlike the per-patient loader, no patient id is passed here, and the callback gets
		// whatever the API returns, failures included.
		listener.onResult(results);
	}

}
