/*
 * Requests one department's detail by id when run and hands the typed result to the stored
 * callback.
 */
package com.belvimex.xy.patient.engine.task.job;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Department;
import com.belvimex.xy.patient.engine.task.callback.DepartmentCallback;
import com.belvimex.xy.patient.engine.task.request.PatientRequests;

/**
 * 功能:
 * 科室详情任务
 */

public final class DepartmentTask implements Task2 {
	private int departmentId;
	private DepartmentCallback callback;

	public DepartmentTask(int departmentId, DepartmentCallback callback) {
		this.departmentId = departmentId;
		this.callback = callback;
	}

	@Override
	public void run() {
		PatientRequests requests = new PatientRequests();
		// The id goes into the dep_id query parameter inside getDepartmentDetail.
		RequestContentResult<Department> serverResult = requests.getDepartmentDetail(departmentId);
		// The callback runs on the job's thread with whatever result came back.
		this.callback.onResult(serverResult);
	}
}
