/*
 * Queued by EventTasks.fetchMedicineList, this task asks getDtcstoreList for one page of medicines
 * of a single type and passes the list result to the listener.
 */
package com.belvimex.xy.patient.engine.events.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreListResultListener;
import com.belvimex.xy.patient.engine.events.request.EventRemoteApi;

import java.util.List;

public final class MedicineListFetchTask implements Task2 {
  private int typeId;
  private int pageIndex;
  private int startIndex;
  private int pageSize;

  private EventMedicineDtcstoreListResultListener callback;

  public MedicineListFetchTask(int typeId, int pageIndex, int startIndex, int pageSize, EventMedicineDtcstoreListResultListener callback) {
	this.typeId = typeId;
	this.pageIndex = pageIndex;
	this.startIndex = startIndex;
	this.pageSize = pageSize;
	this.callback = callback;
  }

  @Override
public void run() {
	// pageIndex and startIndex are both sent unchanged, so the caller decides how they relate;
	// nothing here derives one from the other. The listener gets the result as is, success or not.
	RequestContentResult<List<PwEyMedicineDtcstore>> content = new EventRemoteApi().getDtcstoreList(typeId, pageIndex, startIndex, pageSize);
	callback.onResult(content);
  }
}
