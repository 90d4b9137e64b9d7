/*
 * Looks up check records for one patient and hospital code when run, using a new PatientRequests,
 * and forwards the result to its callback.
 */
package com.belvimex.xy.patient.engine.task.job;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.task.callback.CheckListCallback;
import com.belvimex.xy.patient.engine.task.request.PatientRequests;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;

import java.util.List;

/**
 * 功能:
 * 病历查询列表任务
 */
public final class CheckListTask implements Task2 {
	private String patientId;
	private String hospitalCode;
	private CheckListCallback callback;

	public CheckListTask(String patientId, String hospitalCode, CheckListCallback callback) {
		this.patientId = patientId;
		this.hospitalCode = hospitalCode;
		this.callback = callback;
	}

	@Override
	public void run() {
		PatientRequests requests = new PatientRequests();
		// The argument order is patientId first, then hospitalCode, matching getInspectRecords.
		RequestContentResult<List<HosCheckList>> serverResult = requests.getInspectRecords(patientId, hospitalCode);
		// The result is forwarded unchanged, success or failure, on the thread that runs this job.
		this.callback.onResult(serverResult);
	}

}
