/*
 * Holds one shared BaseThreadPool, created at class load, where CityLocator queues its city tasks.
 */
package com.belvimex.xy.common.engine.locationcity;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class CityTaskExecutor extends BaseThreadPool {

	private static CityTaskExecutor instance = new CityTaskExecutor();

	public static CityTaskExecutor getInstance() {
		return instance;
	}

}
