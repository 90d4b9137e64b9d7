/*
 * Fetches the user's illness-case history through PersonalApi.getCaseHistory and hands the typed
 * list result, success or failure, to the CaseListCallback. No request is built in this class.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.callback.CaseListCallback;

import java.util.List;

/**
 * 获取用户就诊记录列表
 * 
 */
public final class LoadCaseListTask implements Task2 {

	private CaseListCallback callback;

	public LoadCaseListTask(CaseListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		PersonalApi api = new PersonalApi();
		RequestContentResult<List<CaseList>> result = api.getCaseHistory();
		callback.onResult(result);
	}
}
