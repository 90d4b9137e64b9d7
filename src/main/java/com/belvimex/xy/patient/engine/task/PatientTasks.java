/*
 * Static entry points that build patient-related jobs and queue them on the shared
 * PatientTaskQueue. Each job later calls a PatientRequests method from its run method and passes
 * the result to the given callback, so results arrive only through callbacks.
 */
package com.belvimex.xy.patient.engine.task;

import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.patient.engine.task.callback.CheckListCallback;
import com.belvimex.xy.patient.engine.task.callback.DepartmentCallback;
import com.belvimex.xy.patient.engine.task.callback.HospitalCallback;
import com.belvimex.xy.patient.engine.task.job.CheckListTask;
import com.belvimex.xy.patient.engine.task.job.DepartmentTask;
import com.belvimex.xy.patient.engine.task.job.HospitalDetailTask;
import com.belvimex.xy.patient.engine.task.job.HospitalListTask;

/**
 * 功能:
 * 把患者相关的请求任务加入任务队列
 */

public final class PatientTasks {

	/**
	 * Single instance made when the class loads; callers do not need it, since the methods are
	 * static.
	 */
	private static PatientTasks instance = new PatientTasks();

	public static PatientTasks getInstance() {
		return instance;
	}

	/**
	 * 请求医院列表
	 *
	 * @param page
	 * @param callback
	 */
	public static void addHospitalListTask(int page, int perPage, String hasDoctors, int orderBy, MyHospitalListReceiver callback) {
		// 排序参数不会传给任务,固定为 -1
		PatientTaskQueue.getInstance().addTask(new HospitalListTask(page, perPage, hasDoctors, -1, callback));
	}

	/**
	 * 请求科室详情
	 *
	 * @param departmentId
	 * @param callback
	 */
	public static void addDepartmentTask(int departmentId, DepartmentCallback callback) {
		// When the job runs, the department id ends up in the dep_id query parameter.
		PatientTaskQueue.getInstance().addTask(new DepartmentTask(departmentId, callback));
	}

	/**
	 * 请求医院详情
	 *
	 * @param hospitalCode
	 * @param callback
	 */
	public static void addHospitalDetailTask(String hospitalCode, HospitalCallback callback) {
		// The hospital code is sent in the dep_code query parameter.
		PatientTaskQueue.getInstance().addTask(new HospitalDetailTask(hospitalCode, callback));
	}

	/**
	 * 获取病历检查列表
	 *
	 * @param patientId
	 * @param hospitalCode
	 * @param callback
	 */
	public static void addCheckListTask(String patientId, String hospitalCode, CheckListCallback callback) {
		// Both strings go into the query as dep_code and pat_id. A null value would appear as the
		// text null, through string concatenation.
		PatientTaskQueue.getInstance().addTask(new CheckListTask(patientId, hospitalCode, callback));
	}
}
