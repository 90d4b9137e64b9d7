/*
 * Task2 that fetches one Getquestionprivdoctor for a question and doctor pair through
 * QuestionApi.getQuestionPrivByDoctor and passes the result unchanged to the listener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getquestionprivdoctor;
import com.belvimex.xy.patient.engine.question.listener.QuestionPrivDoctorListener;

/**
 * 获取复诊数据
 *
 */
public final class QuestionPrivDoctorTask implements Task2 {

	private QuestionPrivDoctorListener callback;

	private int questionId, doctorId;

	/**
	 * questionId precedes doctorId both here and in the API call; both ids are stored once and
	 * reused if run() is called again.
	 */
	public QuestionPrivDoctorTask(int questionId, int doctorId,
			QuestionPrivDoctorListener callback) {
		this.questionId = questionId;
		this.doctorId = doctorId;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<Getquestionprivdoctor> result = new QuestionApi()
				.getQuestionPrivByDoctor(questionId, doctorId);
		callback.onResult(result);

	}
}
