/*
 * Queued by EventTasks.fetchEventList, this task requests one page of events through
 * getJoinedEvents with the given event, page number and page size, and passes the result straight
 * to the EventListResultListener. A fresh EventRemoteApi is created on each run, so tasks share no
 * client state.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

import java.util.List;

public final class EventListFetchTask implements Task2 {
  private PwEyEvents event;
  private int pageNo;
  private int pageSize;

  private EventListResultListener callback;

  public EventListFetchTask(PwEyEvents event, int pageNo, int pageSize, EventListResultListener callback) {
	this.event = event;
	this.pageNo = pageNo;
	this.pageSize = pageSize;
	this.callback = callback;
  }

  @Override
public void run() {
	RequestContentResult<List<PwEyEvents>> content = new EventRemoteApi().getJoinedEvents(event, pageNo, pageSize);
	// Whatever the outcome, the result reaches the listener as is; nothing here retries or filters
	// it.
	callback.onResult(content);
  }
}
