/*
 * Task2 that fetches a page of Getmyquestionlist entries through QuestionApi.getMyQuestionList,
 * without any user id argument, and passes the result unchanged to the listener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getmyquestionlist;
import com.belvimex.xy.patient.engine.question.listener.MyQuestionListListener;

import java.util.List;

/**
 * 我的问题
 *
 */
public final class MyQuestionListTask implements Task2 {

	private MyQuestionListListener callback;
	private double lastTime;
	private int pageIndex;
	private int pageSize;

	/**
	 * lastTime comes last in the constructor but is stored first; it is sent last, after pageIndex
	 * and pageSize.
	 */
	public MyQuestionListTask(int pageIndex, int pageSize, double lastTime,
			MyQuestionListListener callback){
		this.lastTime = lastTime;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.callback = callback;
	}
	@Override
	public void run() {
		RequestContentResult<List<Getmyquestionlist>> result = new QuestionApi()
				.getMyQuestionList(pageIndex,  pageSize, lastTime);
		callback.onResult(result);
	}
}
