/*
 * Loads the plan medicine entries through PersonalApi.getPlanMedicines() as a background task and
 * delivers the list result to the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineListCallback;

import java.util.List;

/**
 * 获取康复计划信息的任务
 */
public final class IllnessCaseMedicineLoader implements Task2 {

	private IllnessCaseMedicineListCallback listener;

	public IllnessCaseMedicineLoader(IllnessCaseMedicineListCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<List<PwEyIllnessCaseMedicine>> results = new PersonalApi()
				.getPlanMedicines();
		// Nothing is checked or transformed here, so empty or failed results reach the callback as
		// returned.
		listener.onResult(results);
	}

}
