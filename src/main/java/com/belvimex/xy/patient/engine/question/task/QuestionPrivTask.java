/*
 * Task2 that fetches one Getquestionpriv by question id through QuestionApi.getQuestionPriv and
 * hands the result, whatever its result code, to the listener; it is the single-id counterpart of
 * QuestionPrivDoctorTask.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivListener;

/**
 * 获取复诊数据
 *
 */
public final class QuestionPrivTask implements Task2 {

	private QuestionPrivListener callback;

	private int questionId;

	public QuestionPrivTask(int questionId, QuestionPrivListener callback) {
		this.questionId = questionId;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<Getquestionpriv> result = new QuestionApi()
				.getQuestionPriv(questionId);
		callback.onResult(result);

	}
}
