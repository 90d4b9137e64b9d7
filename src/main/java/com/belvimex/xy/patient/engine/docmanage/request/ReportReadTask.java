/*
 * Fetches one lab report by id: run calls readReport on a new DocumentService and forwards the
 * result to the ReportReadCallback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReadCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ReportRead;

/**
 * 查询化验单
 */
public final class ReportReadTask implements Task2 {

	private int reportId;
	private ReportReadCallback callback;

	public ReportReadTask(int reportId, ReportReadCallback callback) {
		this.reportId = reportId;
		this.callback = callback;
	}

	/**
	 * The callback is called once per run, success or failure.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<ReportRead> result = service.readReport(reportId);
		callback.onResult(result);
	}

}
