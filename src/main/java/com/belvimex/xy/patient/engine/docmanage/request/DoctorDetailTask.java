/*
 * Loads one doctor's details by id: run calls fetchDoctorDetail on a new DocumentService and
 * passes the result, successful or not, to the DoctorCallback on the executing thread.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

/**
 * 加载医生详情
 */
public final class DoctorDetailTask implements Task2 {

	private int doctorId;
	private DoctorCallback callback;

	public DoctorDetailTask(int doctorId, DoctorCallback callback) {
		this.doctorId = doctorId;
		this.callback = callback;
	}

	/**
	 * Each run makes one request and one callback call.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<Doctor> result = service
				.fetchDoctorDetail(doctorId);
		callback.onResult(result);
	}

}
