/*
 * Holds the one eagerly created thread pool that runs every event and medicine fetch task.
 */
package com.belvimex.xy.patient.engine.events;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class EventTaskManager extends BaseThreadPool {
  private static EventTaskManager instance = new EventTaskManager();

  public static EventTaskManager getInstance() {
	return instance;
  }
}
