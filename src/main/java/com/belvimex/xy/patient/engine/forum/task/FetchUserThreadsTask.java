/*
 * Fetches one page of a user's threads: the constructor keeps userId, pageNo and pageSize, and run
 * hands them to ForumApi.getUserThreads and forwards the list wrapper to UserThreadsCallback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.UserThreadsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getuserthreads;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取用户话题
 */

public final class FetchUserThreadsTask implements Task2 {

	private int userId;
	private int pageNo;
	private int pageSize;

	private UserThreadsCallback userThreadsCallback;

	/**
	 * Arguments go to the fields in the order userId, pageNo, pageSize, the same order run uses
	 * for getUserThreads; all three are int, so a swap would still compile.
	 */
	public FetchUserThreadsTask(int userId, int pageNo, int pageSize, UserThreadsCallback userThreadsCallback) {
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.userThreadsCallback = userThreadsCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<Getuserthreads>> userThreads = new ForumApi().getUserThreads(userId, pageNo, pageSize);

		userThreadsCallback.onResult(userThreads);
	}
}
