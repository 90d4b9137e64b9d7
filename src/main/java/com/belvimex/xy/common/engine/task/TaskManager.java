/*
 * Singleton entry point for doctor and task actions. Adding or removing a doctor queues a task on
 * the shared executor, handing it the dispatcher built from this manager's listener list; task
 * list and reward calls go straight to the static TaskRequest methods.
 */
package com.belvimex.xy.common.engine.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.common.engine.listener.ItemListener;
import com.belvimex.xy.common.engine.listener.ListenerDispatcher;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.engine.task.callback.TaskListCallback;
import com.belvimex.xy.common.engine.task.doctor.AddDoctorTask;
import com.belvimex.xy.common.engine.task.doctor.DeleteDoctorTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskManager {

    private static TaskManager instance = new TaskManager();

    /**
     * Declared before dispatcher so the list exists when the dispatcher is built from it; swapping
     * the order would pass null.
     */
    private List<ItemListener> listeners = new CopyOnWriteArrayList<ItemListener>();
    private ListenerDispatcher dispatcher = new ListenerDispatcher(listeners);

    public final void addDoctor(int doctorId, ResultCallback callback) {
        // Returns at once; the request and the callback run later from the executor's task.
        TaskExecutor.getInstance().addTask(new AddDoctorTask(doctorId, callback, this.dispatcher));
    }

    public final void addListener(ItemListener listener) {
        this.listeners.add(listener);
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public final ListenerDispatcher getDispatcher() {
        return this.dispatcher;
    }

    public final void removeDoctor(int doctorId, ResultCallback callback) {
        TaskExecutor.getInstance().addTask(new DeleteDoctorTask(doctorId, callback, this.dispatcher));
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public final void removeListener(ItemListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 我的任务
     */
    public final void getMyTasks(int page, int perPage, TaskListCallback callback) {
        TaskRequest.requestMine(page, perPage, callback);
    }

    /**
     * 领取任务奖励
     */
    public final void receiveReward(int taskId, RequestCallback callback) {
        TaskRequest.receiveReward(taskId, callback);
    }

    /**
     * Delegates to receiveReward with the same arguments.
     */
    public final void receiveTaskReward(int taskId, RequestCallback callback) {
        receiveReward(taskId, callback);
    }
}
