/*
 * One BaseThreadPool subclass instance, created when the class loads and shared through
 * getInstance, onto which the patient jobs are queued.
 */
package com.belvimex.xy.patient.engine.task;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 功能:
 * 任务队列
 */
public final class PatientTaskQueue extends BaseThreadPool {

	private static PatientTaskQueue instance = new PatientTaskQueue();

	public static PatientTaskQueue getInstance() {
		return instance;
	}
}
