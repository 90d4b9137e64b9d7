/*
 * Fetches one page of recommended patients: run passes the stored pageNo and pageSize to
 * ForumApi.getRecommendPatients and hands the list wrapper to the callback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.RecommendPatientsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommendpatient;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取推荐朋友
 */

public final class FetchRecommendPatientsTask implements Task2 {

	private int pageNo;
	private int pageSize;

	private RecommendPatientsCallback recommendPatientsCallback;

	public FetchRecommendPatientsTask(int pageNo, int pageSize, RecommendPatientsCallback recommendPatientsCallback) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.recommendPatientsCallback = recommendPatientsCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<Getrecommendpatient>> recommendPatients = new ForumApi().getRecommendPatients(pageNo, pageSize);

		// A null callback makes this line throw NullPointerException, after getRecommendPatients
		// has already returned.
		recommendPatientsCallback.onResult(recommendPatients);
	}
}
