/*
 * SearchTask calls this with the parsed envelope of a keyword search, on the task's own thread.
 */
package com.belvimex.xy.patient.engine.search.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.search.bean.SearchResultType;

public interface SearchCallback {

	public void onResult(RequestContentResult<SearchResultType> response);
}
