/*
 * Queued by EventTasks.fetchMedicine, this task fetches one medicine entry by id through
 * getDtcstoreDetail and passes the result to the listener.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

public final class MedicineFetchTask implements Task2 {
  private int medicineId;
  private EventMedicineDtcstoreResultListener callback;

  public MedicineFetchTask(int medicineId, EventMedicineDtcstoreResultListener callback) {
	this.medicineId = medicineId;
	this.callback = callback;
  }

  @Override
public void run() {
	// The listener is called once per run with whatever result the API returns, including
	// failures, since nothing here checks it.
	RequestContentResult<PwEyMedicineDtcstore> content = new EventRemoteApi().getDtcstoreDetail(medicineId);
	callback.onResult(content);
  }
}
