/*
 * Pool task that performs the medicine-unit request and passes the result to the callback it was
 * given at construction. The callback runs on whichever thread calls run.
 */
package com.belvimex.xy.common.engine.medicine.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.medicine.bean.MedicineUnit;
import com.belvimex.xy.common.engine.medicine.callback.MedicineUnitsCallback;
import com.belvimex.xy.common.engine.medicine.request.MedicineApi;

import java.util.List;

/**
 * 获取单位信息的任务类，实现了Task2接口
 */
public final class FetchMedicineTask implements Task2 {
	// 接收药品单位列表的回调
	private MedicineUnitsCallback callback;

	public FetchMedicineTask(MedicineUnitsCallback callback) {
		this.callback = callback;
	}

	// 获取药品单位列表并回调
	@Override
	public final void run() {
		// The request completes before the callback is called. A null callback throws only after
		// the request has already been sent.
		RequestContentResult<List<MedicineUnit>> result = new MedicineApi().fetchMedicineUnits();
		callback.onMedicineUnitsLoaded(result);
	}
}
