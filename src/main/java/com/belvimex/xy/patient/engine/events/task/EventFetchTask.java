/*
 * A task that EventTasks.fetchEventDetail queues. It fetches one event's details by id with a new
 * EventRemoteApi and hands the whole RequestContentResult to the listener unchanged.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.callback.EventResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

public final class EventFetchTask implements Task2 {
  private int eventId;
  private EventResultListener callback;

  public EventFetchTask(int eventId, EventResultListener callback) {
	this.eventId = eventId;
	this.callback = callback;
  }

  @Override
public void run() {
	RequestContentResult<PwEyEvents> content = new EventRemoteApi().getEventDetail(eventId);
	// The listener is called exactly once per run, with no check of the result, so it must handle
	// failure results itself.
	callback.onResult(content);
  }
}
