/*
 * Task2 that fetches one page of Getinteractlist entries for a patient through
 * QuestionApi.getInteractList and passes the result, success or failure, unchanged to the
 * InteractListListener; each call to run() builds a new QuestionApi and makes a fresh request.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getinteractlist;
import com.belvimex.xy.patient.engine.question.listener.InteractListListener;

import java.util.List;

/**
 *交流互动列表
 */
public final class InteractListTask implements Task2 {

	private InteractListListener callback;
	private int patientId;
	private int pageIndex;
	private int pageSize;

	/**
	 * Arguments map one-to-one onto the parameters of getInteractList, in the same order.
	 */
	public InteractListTask(int patientId, int pageIndex, int pageSize,InteractListListener callback){
		this.patientId = patientId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.callback = callback;
	}
	@Override
	public void run() {
		RequestContentResult<List<Getinteractlist>> result = new QuestionApi()
				.getInteractList(patientId, pageIndex, pageSize);
		callback.onResult(result);
	}
}
