/*
 * Runs a paged keyword search for doctors: the constructor stores keyword, page index, page size
 * and callback, and run passes the three query values to queryDoctors on a new DocumentService,
 * then forwards the list result.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 搜索医生请求
 */
public final class DoctorQueryTask implements Task2 {

	private String keyword;
	private int pageIndex;
	private int pageSize;
	private DoctorListRefreshCallback callback;

	public DoctorQueryTask(String keyword, int pageIndex, int pageSize,
			DoctorListRefreshCallback callback) {
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	/**
	 * This goes through queryDoctors rather than the by-name call; the callback gets the result
	 * unchecked.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Doctor>> result = service.queryDoctors(
				keyword, pageIndex, pageSize);
		callback.onResult(result);
	}

}
