/*
 * Task2 with no request parameters: run() calls QuestionApi.getTimeMethod and passes the
 * RequestContentResult unchanged to the listener, which must not be null or run() throws after the
 * request.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.CurrentMinSubscribeableTime;
import com.belvimex.xy.patient.engine.question.listener.CurrentMinSubscribeListener;

/**
 * 获取当前最早可预约时间
 */
public final class CurrentMinSubscribeTask implements Task2{
	private CurrentMinSubscribeListener callback;

	public CurrentMinSubscribeTask(CurrentMinSubscribeListener callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<CurrentMinSubscribeableTime> result = new QuestionApi().getTimeMethod();
		callback.onResult(result);
	}
}
