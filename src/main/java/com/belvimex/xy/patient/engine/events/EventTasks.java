/*
 * Gives callers one static entry point per remote event or medicine request. Each method wraps its
 * arguments and listener in a Task2 and queues it on the shared EventTaskManager pool, then
 * returns at once. The request and the listener call happen later, when the pool runs the task. No
 * argument is checked here, so a null callback fails only inside the task's run.
 */
package com.belvimex.xy.patient.engine.events;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.events.task.EventFetchTask;
import com.belvimex.xy.patient.engine.events.task.EventListFetchTask;
import com.belvimex.xy.patient.engine.events.task.EventPageFetchTask;
import com.belvimex.xy.patient.engine.events.task.EventTextFetchTask;
import com.belvimex.xy.patient.engine.events.task.HotEventFetchTask;
import com.belvimex.xy.patient.engine.events.task.MedicineFetchTask;
import com.belvimex.xy.patient.engine.events.task.MedicineListFetchTask;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventListResultListener2;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreListResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventStringResultListener;
import com.belvimex.xy.patient.engine.events.callback.MainEventsResultListener;

public final class EventTasks {
  /**
   * All the methods are static, so callers never need this instance to use them.
   */
  private static EventTasks instance = new EventTasks();

  public static EventTasks getInstance() {
	return instance;
  }

  /**
   * Forwards typeId, pageIndex, startIndex and pageSize as given.
   */
  public static void fetchMedicineList(int typeId, int pageIndex, int startIndex, int pageSize,
	           EventMedicineDtcstoreListResultListener callback) {
	Task2 task = new MedicineListFetchTask(typeId, pageIndex, startIndex, pageSize, callback);
	EventTaskManager.getInstance().addTask(task);
  }
  
  /**
   * Loads one page of hot events as a MainEvents result through getHotEvent.
   */
  public static void fetchHotEvent(int pageNo, int pageSize, MainEventsResultListener callback) {
	  Task2 task = new HotEventFetchTask(pageNo, pageSize, callback);
	  EventTaskManager.getInstance().addTask(task);
  }
  
  /**
   * Runs EventTextFetchTask, whose request is addEventUser for eventId, so the listener receives
   * that call's String result.
   */
  public static void fetchEvent(int eventId, EventStringResultListener callback) {
	Task2 task = new EventTextFetchTask(eventId, callback);
	EventTaskManager.getInstance().addTask(task);
  }

  /**
   * Fetches one PwEyMedicineDtcstore by its id through getDtcstoreDetail.
   */
  public static void fetchMedicine(int medicineId, EventMedicineDtcstoreResultListener callback) {
  	Task2 task = new MedicineFetchTask(medicineId, callback);
	EventTaskManager.getInstance().addTask(task);
  }

  /**
   * Fetches one PwEyEvents with its details by id through getEventDetail.
   */
  public static void fetchEventDetail(int eventId, EventResultListener callback) {
	Task2 task = new EventFetchTask(eventId, callback);
	EventTaskManager.getInstance().addTask(task);
  }
  
  /**
   * The event argument is handed to getJoinedEvents as given, with the caller's pageSize.
   */
  public static void fetchEventList(PwEyEvents event, int pageNo, int pageSize, EventListResultListener callback) {
	Task2 task = new EventListFetchTask(event, pageNo, pageSize, callback);
	EventTaskManager.getInstance().addTask(task);
  }

  /**
   * Same inputs as fetchEventList, but the request goes through getNewEvents and the result
   * reaches an EventListResultListener2.
   */
  public static void fetchEventPage(PwEyEvents event, int pageNo, int pageSize, EventListResultListener2 callback) {
    Task2 task = new EventPageFetchTask(event, pageNo, pageSize, callback);
    EventTaskManager.getInstance().addTask(task);
  }
}
