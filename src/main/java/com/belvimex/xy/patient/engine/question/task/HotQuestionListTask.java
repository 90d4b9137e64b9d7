/*
 * Task2 that queries hot questions by keyword, one page at a time, and passes the QuestionApi
 * result unchanged to the HotQuestionListListener.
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
public final class HotQuestionListTask implements Task2 {
	private HotQuestionListListener callback;
	private int pageIndex;
	private int pageSize;
	private String keyword;
	/**
	 * Takes pageSize before pageIndex, the reverse of HotQuestionPagedTask, and forwards them to
	 * getHotQuestionListByDisease in that same order.
	 */
	public HotQuestionListTask(String keyword, int pageSize,  int pageIndex,HotQuestionListListener callback) {
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<List<Gethotquestionlist>> result = new QuestionApi().getHotQuestionListByDisease(keyword, pageSize, pageIndex);
		callback.onResult(result);
	}

}
