/*
 * Eagerly built, single shared thread pool; every getInstance call returns this same instance.
 */
package com.belvimex.xy.patient.engine.wealth;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 功能说明：执行线程池
 * <p>
 *
 */
public final class WealthExecutor extends BaseThreadPool {

	private static WealthExecutor instance = new WealthExecutor();

	public static WealthExecutor getInstance() {
		return instance;
	}

}
