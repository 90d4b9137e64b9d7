/*
 * Fetches the detail of one illness case as a background task: run() asks a new PersonalApi for
 * the case with the stored id and passes the result straight to the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.callback.CasedetailCallback;

/**
 * 获取病历详情任务
 */
public final class CaseDetailLoader implements Task2 {

	private CasedetailCallback listener;
	private int caseId;

	public CaseDetailLoader(int caseId, CasedetailCallback l) {
		this.caseId = caseId;
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<Casedetail> results = new PersonalApi().getIllnessCaseDetail(caseId);
		// The callback gets the result whether or not the request succeeded, so it must check the
		// result code.
		listener.onResult(results);
	}

}
