/*
 * Requests one hospital's detail by code when run and passes the typed result to the stored
 * callback.
 */
package com.belvimex.xy.patient.engine.task.job;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.patient.engine.task.callback.HospitalCallback;
import com.belvimex.xy.patient.engine.task.request.PatientRequests;

/**
 * 功能:
 * 医院详情任务
 */

public final class HospitalDetailTask implements Task2 {
	private String hospitalCode;
	private HospitalCallback callback;

	public HospitalDetailTask(String hospitalCode, HospitalCallback callback) {
		this.hospitalCode = hospitalCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		PatientRequests requests = new PatientRequests();
		// The code is sent as dep_code by getHospitalDetail, so a null code is sent as the text
		// null.
		RequestContentResult<MyHospital> serverResult = requests.getHospitalDetail(hospitalCode);
		// The result goes unchanged to the callback, on the thread running this job.
		this.callback.onResult(serverResult);
	}
}
