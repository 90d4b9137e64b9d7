/*
 * Wraps one lab-report remark fetch as a pool task: run builds a fresh DocumentService, calls
 * fetchCheckInfo with the stored CheckSaveInfo and passes the result, success or not, to the
 * callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemInfoCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckSaveInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;

/**
 * 加载化验单备注
 */
public final class CheckLoadTask implements Task2 {

	private CheckSaveInfo checkSaveInfo;
	private ProblemInfoCallback callback;

	public CheckLoadTask(CheckSaveInfo checkSaveInfo, ProblemInfoCallback callback) {
		this.checkSaveInfo = checkSaveInfo;
		this.callback = callback;
	}

	/**
	 * The callback is called on the thread that executes this task, once per run, with no check of
	 * the result code here.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<ProblemInfo> result = service
				.fetchCheckInfo(checkSaveInfo);
		callback.onResult(result);
	}

}
