/*
 * Searches doctors by name one page at a time: the constructor captures name, page index, page
 * size and callback, and run passes the first three to fetchDoctorsByName on a new DocumentService
 * before forwarding the result.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 按姓名搜索医生
 */
public final class DoctorByNameTask implements Task2 {

	private String name;
	/**
	 * Page index and size go to the service unchanged; their base and bounds are decided there.
	 */
	private int pageIndex;
	private int pageSize;
	private DoctorListRefreshCallback callback;

	public DoctorByNameTask(String name, int pageIndex, int pageSize,
			DoctorListRefreshCallback callback) {
		this.name = name;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	/**
	 * The result reaches the callback unchecked.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Doctor>> result = service
				.fetchDoctorsByName(name, pageIndex, pageSize);
		callback.onResult(result);
	}

}
