/*
 * Performs one request for a user: run calls ForumApi.getThreadNum with the stored id and passes
 * the wrapped Integer to IdCallback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.IdCallback;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

/**
 * @说明:获取Id
 */

public final class FetchIdTask implements Task2 {

	private int userId;

	private IdCallback idCallback;

	public FetchIdTask(int userId, IdCallback idCallback) {
		this.userId = userId;
		this.idCallback = idCallback;
	}

	@Override
	public final void run() {
		// An exception from getThreadNum ends run before the callback, so idCallback is then never
		// called.
		RequestContentResult<Integer> postContentResult = new ForumApi().getThreadNum(userId);

		idCallback.onResult(postContentResult);
	}
}
