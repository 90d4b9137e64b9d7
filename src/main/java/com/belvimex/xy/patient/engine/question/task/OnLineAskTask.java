/*
 * Task2 that calls QuestionApi.buyOnlineConsult for one question id and passes the
 * RequestContentResult of OnLineAskBean unchanged to the listener; each call to run() issues the
 * call again, so running the same task twice makes two requests.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.OnLineAskBean;
import com.belvimex.xy.patient.engine.question.listener.OnLineAskListener;

// 在线咨询
public final class OnLineAskTask implements Task2 {
	private int questionId;

	private OnLineAskListener callback;

	public OnLineAskTask(int questionId, OnLineAskListener callback) {
		this.questionId = questionId;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<OnLineAskBean> result = new QuestionApi()
				.buyOnlineConsult(questionId);
		callback.onResult(result);

	}
}
