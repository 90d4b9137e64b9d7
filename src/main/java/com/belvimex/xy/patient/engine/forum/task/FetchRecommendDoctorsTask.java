/*
 * Fetches one page of recommended doctors: pageNo and pageSize are kept until the queue calls run,
 * which passes them to ForumApi.getRecommendDoctors and forwards the list wrapper to the callback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.RecommendDoctorsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取推荐医生
 */

public final class FetchRecommendDoctorsTask implements Task2 {

	/**
	 * Set once in the constructor and never changed afterwards, so running the same task again
	 * repeats the same request.
	 */
	private int pageNo;
	private int pageSize;

	private RecommendDoctorsCallback recommendDoctorsCallback;

	public FetchRecommendDoctorsTask(int pageNo, int pageSize, RecommendDoctorsCallback recommendDoctorsCallback) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.recommendDoctorsCallback = recommendDoctorsCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<Getrecommenddoctor>> recommendDoctors = new ForumApi().getRecommendDoctors(pageNo, pageSize);

		recommendDoctorsCallback.onResult(recommendDoctors);
	}
}
