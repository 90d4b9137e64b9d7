/*
 * Fetches the medication details attached to an illness case through PersonalApi.getMedicineDetail
 * and forwards the typed result to the callback, on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineCallback;

/**
 * 获取就诊记录的用药信息
 */
public final class LoadIllnessCaseMedicineTask implements Task2 {

	/**
	 * Kept as a String and passed unchanged to getMedicineDetail; it is not parsed or checked
	 * here.
	 */
	private String medicineId;
	private IllnessCaseMedicineCallback callback;

	public LoadIllnessCaseMedicineTask(String medicineId,
                                       IllnessCaseMedicineCallback callback) {
		this.medicineId = medicineId;
		this.callback = callback;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<PwEyIllnessCaseMedicine> result = api
				.getMedicineDetail(medicineId);
		callback.onResult(result);
	}
}
