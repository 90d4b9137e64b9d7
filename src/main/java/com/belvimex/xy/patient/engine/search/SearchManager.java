/*
 * Entry point for keyword searches. Each search is wrapped in a SearchTask and queued on
 * ScanCodeEngine rather than run on the caller's thread.
 */
package com.belvimex.xy.patient.engine.search;

import com.belvimex.xy.patient.engine.scancode.ScanCodeEngine;
import com.belvimex.xy.patient.engine.search.callback.SearchCallback;
import com.belvimex.xy.patient.engine.search.task.SearchTask;

public final class SearchManager {

	private static SearchManager instance = new SearchManager();

	public static SearchManager getInstance() {
		return instance;
	}

	/**
	 * Static and independent of instance, so callers can use it without getInstance.
	 */
	public static void search(String indexNumber, SearchCallback callback) {
		ScanCodeEngine.getInstance().addTask(new SearchTask(indexNumber, callback));
	}
}
