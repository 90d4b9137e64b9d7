/*
 * Task2 that requests PhysicianVistValue entries for a doctor id string through
 * getDoctorQuestionListByKeyword and passes the result to the PhysicianVistSecondListener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistSecondListener;

import java.util.List;

public final class PhysicianVistByDoctorTask implements Task2 {
	private PhysicianVistSecondListener callback;
	/**
	 * Captured when the task is constructed, not when run() starts, so a queued task sends its
	 * creation time; the long millisecond value is widened to double.
	 */
	private double createdTime = System.currentTimeMillis();
	private String doctorId;

	public PhysicianVistByDoctorTask(String doctorId,PhysicianVistSecondListener callback) {
		this.doctorId = doctorId;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<List<PhysicianVistValue>> result = new QuestionApi()
				.getDoctorQuestionListByKeyword(doctorId, createdTime);
		callback.onResult(result);
	}
}
