/*
 * Queues city lookups on the shared CityTaskExecutor. Each static method wraps its arguments and
 * callback in a task and adds that task to the pool. The result reaches the caller later, through
 * the callback invoked from the task's run method.
 */
package com.belvimex.xy.common.engine.locationcity;

import com.belvimex.xy.common.engine.locationcity.callback.CityValueCallback;
import com.belvimex.xy.common.engine.locationcity.callback.SearchCityCallback;
import com.belvimex.xy.common.engine.locationcity.task.CityValueTask;
import com.belvimex.xy.common.engine.locationcity.task.SearchCityTask;

public final class CityLocator {
	private static CityLocator instance = new CityLocator();

	public static CityLocator getInstance() {
		return instance;
	}

	// 根据cityid获取城市信息
	public static void fetchCityById(int cityId, CityValueCallback callback) {
		CityValueTask task = new CityValueTask(cityId, callback);
		// The task is added to the pool here. Neither method here returns a result itself.
		CityTaskExecutor.getInstance().addTask(task);
	}

	// 根据关键字查找城市
	public static void searchCity(String keyword, SearchCityCallback callback) {
		SearchCityTask task = new SearchCityTask(keyword, callback);
		CityTaskExecutor.getInstance().addTask(task);
	}

}
