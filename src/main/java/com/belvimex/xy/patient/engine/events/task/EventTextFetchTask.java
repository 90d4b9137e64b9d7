/*
 * Queued by EventTasks.fetchEvent, this task calls addEventUser for the stored event id and passes
 * that call's String result to the listener unchanged, not an event detail.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.callback.EventStringResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

public final class EventTextFetchTask implements Task2 {
  private int eventId;
  private EventStringResultListener callback;

  public EventTextFetchTask(int eventId, EventStringResultListener callback) {
	this.eventId = eventId;
	this.callback = callback;
  }

  @Override
public void run() {
	RequestContentResult<String> content = new EventRemoteApi().addEventUser(eventId);
	callback.onResult(content);
  }
}
