/*
 * Carries one keyword city search as a Task2. run builds a new CityLookup, calls searchCity with
 * the stored keyword, and hands the result to the callback on the running thread. A null callback
 * throws only after the search completes.
 */
package com.belvimex.xy.common.engine.locationcity.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.locationcity.bean.SearchCity;
import com.belvimex.xy.common.engine.locationcity.callback.SearchCityCallback;
import com.belvimex.xy.common.engine.locationcity.lookup.CityLookup;

public final class SearchCityTask implements Task2 {
	private String keyword;// 搜索关键字
	private SearchCityCallback callback;

	public SearchCityTask(String keyword, SearchCityCallback callback) {
		this.keyword = keyword;
		this.callback = callback;
	}

	@Override
	public void run() {
		// A new CityLookup is created on each run, so no lookup object is shared between tasks.
		CityLookup cityLookup = new CityLookup();
		RequestContentResult<SearchCity> result = cityLookup.searchCity(keyword);
		callback.onSearchResult(result);// 回调
	}
}
