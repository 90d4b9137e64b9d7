/*
 * Queues medicine-unit loading as a background task on CityTaskExecutor. The callback is invoked
 * from that task's run method, not from loadMedicineUnits.
 */
package com.belvimex.xy.common.engine.medicine;

import com.belvimex.xy.common.engine.locationcity.CityTaskExecutor;
import com.belvimex.xy.common.engine.medicine.callback.MedicineUnitsCallback;
import com.belvimex.xy.common.engine.medicine.task.FetchMedicineTask;

/**
 * 药品管理类。
 * 把获取药品列表任务传到线程池中去执行。
 */
public final class MedicineManager {

	private static MedicineManager instance = new MedicineManager();

	public static MedicineManager getInstance() {
		return instance;
	}

	/**
	 * 获取药品单位列表
	 * 
	 * @param callback
	 */
	public static void loadMedicineUnits(MedicineUnitsCallback callback) {
		// A new task wraps each callback, so two calls send two separate requests.
		CityTaskExecutor.getInstance().addTask(new FetchMedicineTask(callback));
	}
}
