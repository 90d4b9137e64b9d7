/*
 * Wraps one lab-report remark save as a pool task: run creates a DocumentService, sends the stored
 * CheckSaveInfo through saveCheckInfo and hands whatever result comes back to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemInfoCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckSaveInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;

/**
 * 保存化验单备注
 */
public final class CheckSaveTask implements Task2 {

	private CheckSaveInfo checkSaveInfo;
	private ProblemInfoCallback callback;

	public CheckSaveTask(CheckSaveInfo checkSaveInfo,
			ProblemInfoCallback callback) {
		this.checkSaveInfo = checkSaveInfo;
		this.callback = callback;
	}

	/**
	 * No result code is checked here, so failures reach the callback the same way as successes, on
	 * the executing thread.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<ProblemInfo> result = service
				.saveCheckInfo(checkSaveInfo);
		callback.onResult(result);
	}

}
