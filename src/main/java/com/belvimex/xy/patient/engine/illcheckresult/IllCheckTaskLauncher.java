/*
 * Turns each patient-record request into a task and hands it to the shared IllCheckTaskExecutor.
 * Each enqueue method builds one task from its arguments and submits it, then returns without a
 * value. The task's run later calls IllCheckApi and passes the result to the supplied callback.
 * Nothing is kept between calls, and these methods set no order among themselves.
 */
package com.belvimex.xy.patient.engine.illcheckresult;

import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeCallback;
import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeDetailCallback;
import com.belvimex.xy.patient.engine.illcheckresult.callback.CheckResultDetailCallback;
import com.belvimex.xy.patient.engine.illcheckresult.callback.IllIdCallback;
import com.belvimex.xy.patient.engine.illcheckresult.callback.PatientCallback;
import com.belvimex.xy.patient.engine.illcheckresult.task.ChargeDetailTask;
import com.belvimex.xy.patient.engine.illcheckresult.task.ChargeTask;
import com.belvimex.xy.patient.engine.illcheckresult.task.CheckResultDetailTask;
import com.belvimex.xy.patient.engine.illcheckresult.task.IllIdTask;
import com.belvimex.xy.patient.engine.illcheckresult.task.PatientTask;

public final class IllCheckTaskLauncher {

	/**
	 * Eagerly built singleton; the enqueue methods are static and do not go through it.
	 */
	private static IllCheckTaskLauncher instance = new IllCheckTaskLauncher();

	public static IllCheckTaskLauncher getInstance() {
		return instance;
	}

	/**
	 * 添加查看费用详情任务
	 */
	public static void enqueueChargeDetails(String patientId, ChargeDetailCallback callback) {
		ChargeDetailTask task = new ChargeDetailTask(patientId, callback);
		IllCheckTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 添加查看检查项目详情任务
	 */
	public static void enqueueCheckResultDetails(String patientId, CheckResultDetailCallback callback) {
		CheckResultDetailTask task = new CheckResultDetailTask(patientId, callback);
		IllCheckTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 添加自己信息获取任务
	 */
	public static void enqueuePatient(String patientId, PatientCallback callback) {
		PatientTask task = new PatientTask(patientId, callback);
		IllCheckTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 添加查看费用列表任务
	 */
	public static void enqueueCharges(String patientId, String billNumber, int index, int size, int status, ChargeCallback callback) {
		ChargeTask task = new ChargeTask(patientId, billNumber, index, size, status, callback);
		IllCheckTaskExecutor.getInstance().addTask(task);
	}

	/**
	 * 添加填入病例得到病例ID任务
	 */
	public static void enqueueIllId(String patientId, String sourceId, IllIdCallback callback) {
		IllIdTask task = new IllIdTask(patientId, sourceId, callback);
		IllCheckTaskExecutor.getInstance().addTask(task);
	}

}
