/*
 * Task2 that requests one page of Getcommulist entries for an owner, bounded by pageIndex,
 * lastTime and pageSize, and passes the result unchanged to the CommuListListener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;

import java.util.List;

/**
 * 交流互动 列表接口
 */
public final class CommuListTask implements Task2 {

	private com.belvimex.xy.patient.engine.question.listener.CommuListListener callback;
	private int pageIndex;
	/**
	 * The constructor always overwrites this initial 20 with the caller's value, so the caller
	 * decides the page size that is sent.
	 */
	private int pageSize = 20;
	private int ownerId;
	private double lastTime;

	public CommuListTask(int ownerId, int pageIndex, double lastTime,
			int pageSize, com.belvimex.xy.patient.engine.question.listener.CommuListListener callback) {
		this.pageIndex = pageIndex;
		this.ownerId = ownerId;
		this.lastTime = lastTime;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestContentResult<List<Getcommulist>> result = new QuestionApi()
				.getExchangeList(ownerId, pageIndex, lastTime, pageSize);
		callback.onResult(result);
	}
}
