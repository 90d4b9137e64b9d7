/*
 * Packages one keyword search, as queued by SearchManager, as a Task2. run performs the blocking
 * SearchRequest and hands its envelope straight to the callback.
 */
package com.belvimex.xy.patient.engine.search.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.search.bean.SearchResultType;
import com.belvimex.xy.patient.engine.search.callback.SearchCallback;
import com.belvimex.xy.patient.engine.search.request.SearchRequest;

public final class SearchTask implements Task2 {

	private String keyword;
	private SearchCallback callback;

	public SearchTask(String content, SearchCallback callback) {
		this.keyword = content;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Blocks until the request returns. callback must be non-null, and it is called on this
		// same thread right after the request.
		RequestContentResult<SearchResultType> result = new SearchRequest().queryByKeyword(keyword);
		callback.onResult(result);
	}
}
