/*
 * Holds the one shared BaseThreadPool that every forum fetch task is added to through getInstance.
 */
package com.belvimex.xy.patient.engine.forum;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * @说明:论坛任务队列
 */

public final class ForumTaskQueue extends BaseThreadPool {

	private static ForumTaskQueue instance = new ForumTaskQueue();

	public static ForumTaskQueue getInstance() {
		return instance;
	}
}
