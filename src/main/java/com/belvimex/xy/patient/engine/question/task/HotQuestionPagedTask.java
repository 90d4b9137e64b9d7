/*
 * Task2 that pages through the hot questions of one category via QuestionApi.getHotQuestionList.
 * It hands the result unchanged to the same listener type that HotQuestionListTask uses, so one
 * listener can serve both the category query and the keyword query.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.HotQuestionListListener;

import java.util.List;

/**
 * 获取热点问题列表
 *
 */
public final class HotQuestionPagedTask implements Task2 {
	private HotQuestionListListener callback;
	private int categoryId;
	private int pageIndex;
	private int pageSize;

	/**
	 * Unlike HotQuestionListTask, pageIndex comes before pageSize here, matching the order of
	 * getHotQuestionList.
	 */
	public HotQuestionPagedTask(int categoryId, int pageIndex, int pageSize,
			HotQuestionListListener callback) {
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<List<Gethotquestionlist>> result = new QuestionApi()
				.getHotQuestionList(categoryId, pageIndex, pageSize);
		callback.onResult(result);
	}

}
