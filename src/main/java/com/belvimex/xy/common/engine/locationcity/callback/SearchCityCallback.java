/*
 * Receives the result of a keyword city search. SearchCityTask calls it once per run.
 */
package com.belvimex.xy.common.engine.locationcity.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.locationcity.bean.SearchCity;

public interface SearchCityCallback {
	void onSearchResult(RequestContentResult<SearchCity> result);
}
