/*
 * Resolves a medicine code to its MedicineInfo through PersonalApi.getMedicineInfo and forwards
 * the result to the callback. Each run creates a new PersonalApi, so the task keeps no state
 * beyond the code and the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.callback.MedicineInfoCallback;

/**
 * 获取药品信息
 * 
 */
public final class LoadMedicineInfoTask implements Task2 {

	private String medicineCode;
	private MedicineInfoCallback callback;

	public LoadMedicineInfoTask(String medicineCode,
                                MedicineInfoCallback callback) {
		this.medicineCode = medicineCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<MedicineInfo> result = api
				.getMedicineInfo(medicineCode);
		callback.onResult(result);
	}
}
