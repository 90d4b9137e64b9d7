/*
 * Task2 that requests a page of PhysicianVistValue entries for an integer doctor id, starting at
 * pageIndex and bounded by lastTime, and passes the result unchanged to the PhysicianVistListener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;
import com.belvimex.xy.patient.engine.question.listener.PhysicianVistListener;

import java.util.List;

/**
 * 医生回访列表
 *
 */
public final class PhysicianVistTask implements Task2 {
	private PhysicianVistListener callback;
	private int doctorId;
	private int pageIndex;
	private double lastTime;

	/**
	 * Here the caller supplies lastTime, whereas PhysicianVistByDoctorTask fixes it at
	 * construction time.
	 */
	public PhysicianVistTask(int doctorId, int pageIndex, double lastTime,PhysicianVistListener callback) {
		this.lastTime = lastTime;
		this.doctorId = doctorId;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<List<PhysicianVistValue>> result = new QuestionApi()
				.getDoctorQuestionList(doctorId, pageIndex, lastTime);
		callback.onResult(result);
	}
}
