/*
 * Queued by EventTasks.fetchEventPage. It has the same fields and flow as EventListFetchTask but
 * delivers to an EventListResultListener2, so the listener type tells the two kinds of page apart.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener2;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

import java.util.List;

/**
 * Fetches a page of events through getNewEvents rather than getJoinedEvents.
 */
public final class EventPageFetchTask implements Task2 {
  private PwEyEvents event;
  private int pageNo;
  private int pageSize;

  private EventListResultListener2 callback;

  public EventPageFetchTask(PwEyEvents event, int pageNo, int pageSize, EventListResultListener2 callback) {
	this.event = event;
	this.pageNo = pageNo;
	this.pageSize = pageSize;
	this.callback = callback;
  }

  @Override
public void run() {
	// A new EventRemoteApi is built on each run, and its result goes to the listener without
	// inspection, so an error result must be handled there.
	RequestContentResult<List<PwEyEvents>> content = new EventRemoteApi().getNewEvents(event, pageNo, pageSize);
	callback.onResult(content);
  }
}
