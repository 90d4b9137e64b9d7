/*
 * Holds the single BaseThreadPool instance that ConsultationLoader adds tasks to, separate from
 * the community-message queue.
 */
package com.belvimex.xy.common.engine.consultation;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 会诊任务队列
 */
public final class ConsultationTaskQueue extends BaseThreadPool {

	private static ConsultationTaskQueue instance = new ConsultationTaskQueue();

	public static ConsultationTaskQueue getInstance() {
		return instance;
	}

}
