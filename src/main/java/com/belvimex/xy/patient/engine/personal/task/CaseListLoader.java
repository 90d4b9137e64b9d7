/*
 * Loads the user's list of illness cases as a background task and passes the list result, success
 * or not, to the batch callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.callback.CaseListBatchCallback;

import java.util.List;

/**
 * 获取病历列表 任务
 */
public final class CaseListLoader implements Task2 {

	private CaseListBatchCallback listener;

	public CaseListLoader(CaseListBatchCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<List<CaseList>> results = new PersonalApi().getIllnessCaseList();
		// Nothing is filtered or cached here, and each run issues a new request.
		listener.onResult(results);
	}

}
