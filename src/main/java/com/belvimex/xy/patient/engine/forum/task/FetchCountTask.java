/*
 * Performs one count request: run calls ForumApi.getGroupNum with the stored user id and passes
 * the wrapped Integer straight to the callback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.CountCallback;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

/**
 * @说明:获取Count
 */

public final class FetchCountTask implements Task2 {

	private int userId;

	private CountCallback countCallback;

	public FetchCountTask(int userId, CountCallback countCallback) {
		this.userId = userId;
		this.countCallback = countCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<Integer> postContentResult = new ForumApi().getGroupNum(userId);

		// A null callback throws here, after getGroupNum has already returned.
		countCallback.onResult(postContentResult);
	}
}
