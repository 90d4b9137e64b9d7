/*
 * Loads the user's medicine list as a background task and hands the PersonalApi result directly to
 * the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Drug;
import com.belvimex.xy.patient.engine.personal.callback.DrugListCallback;

import java.util.List;

/**
 * 获取用药列表
 */
public final class DrugLoader implements Task2 {

	private DrugListCallback listener;

	public DrugLoader(DrugListCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<List<Drug>> results = new PersonalApi().getUserMedicineList();
		// The callback also receives failures, so it must check the result code before reading the
		// list.
		listener.onResult(results);
	}

}
