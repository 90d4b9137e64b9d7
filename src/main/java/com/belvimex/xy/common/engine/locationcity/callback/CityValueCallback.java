/*
 * Receives the result of a city-by-id lookup. CityValueTask calls it once per run.
 */
package com.belvimex.xy.common.engine.locationcity.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.locationcity.bean.CityValue;

public interface CityValueCallback {
	void onCityResult(RequestContentResult<CityValue> result);
}
