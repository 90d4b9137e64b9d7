/*
 * Queued by EventTasks.fetchHotEvent, this task asks getHotEvent for one page of hot events and
 * passes the MainEvents result to the listener unchanged.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.MainEvents;
import com.belvimex.xy.patient.engine.events.callback.MainEventsResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

public final class HotEventFetchTask implements Task2 {
  private int pageNo;
  private int pageSize;
  private MainEventsResultListener callback;

  public HotEventFetchTask(int pageNo, int pageSize, MainEventsResultListener callback) {
	this.pageSize = pageSize;
	this.pageNo = pageNo;
	this.callback = callback;
  }

  @Override
public void run() {
	// pageNo and pageSize go to the API as given; no range check is done here, so zero or negative
	// values reach the request.
	RequestContentResult<MainEvents> content = new EventRemoteApi().getHotEvent(pageNo, pageSize);
	callback.onResult(content);
  }
}
