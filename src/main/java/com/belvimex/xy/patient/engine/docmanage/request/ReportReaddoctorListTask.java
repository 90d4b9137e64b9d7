/*
 * Loads the list of report-reading doctors with a request that takes no parameters: run calls
 * fetchReportReaddoctors on a new DocumentService and forwards the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.ReportReaddoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReaddoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 加载解读医生列表
 */
public final class ReportReaddoctorListTask implements Task2 {

	private ReportReaddoctorListCallback callback;

	public ReportReaddoctorListTask(ReportReaddoctorListCallback callback) {
		this.callback = callback;
	}

	/**
	 * The task holds only its callback, so each run issues the same request; the result is passed
	 * on unchecked.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<ReportReaddoctor>> result = service
				.fetchReportReaddoctors();
		callback.onResult(result);
	}

}
