/*
 * Carries one city-by-id lookup as a Task2. run builds a new CityLookup, calls getCity with the
 * stored id on whichever thread runs the task, and passes the result to the callback. A null
 * callback throws only after the lookup has finished.
 */
package com.belvimex.xy.common.engine.locationcity.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.locationcity.bean.CityValue;
import com.belvimex.xy.common.engine.locationcity.callback.CityValueCallback;
import com.belvimex.xy.common.engine.locationcity.lookup.CityLookup;

public final class CityValueTask implements Task2 {
	private int cityId;// 城市id
	private CityValueCallback callback;// 回调接口

	public CityValueTask(int cityId, CityValueCallback callback) {
		this.cityId = cityId;
		this.callback = callback;
	}

	@Override
	public void run() {
		CityLookup cityLookup = new CityLookup();
		RequestContentResult<CityValue> result = cityLookup.getCity(cityId);
		callback.onCityResult(result);// 回调
	}
}
