/*
 * Fetches one page of recommended groups for a user: the constructor stores userId, pageNo and
 * pageSize, and run passes them in that order to ForumApi.getRecommendGroups before forwarding the
 * result to the callback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.RecommendGroupsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取推荐群组
 */

public final class FetchRecommendGroupsTask implements Task2 {

	private int userId;
	private int pageNo;
	private int pageSize;

	private RecommendGroupsCallback recommendGroupsCallback;

	public FetchRecommendGroupsTask(int userId, int pageNo, int pageSize, RecommendGroupsCallback recommendGroupsCallback) {
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.recommendGroupsCallback = recommendGroupsCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<Getrecommendgroups>> recommendGroups = new ForumApi().getRecommendGroups(userId, pageNo, pageSize);

		// Called with whatever getRecommendGroups returned; if that call throws, the callback is
		// skipped.
		recommendGroupsCallback.onResult(recommendGroups);
	}
}
