/*
 * Bundles a task from BaseThreadPool.addTask with its pool and the Future returned by submit.
 */
package com.belvimex.plugin.engine.threadpool;

import java.util.concurrent.Future;

public final class TaskHandle {

    private BaseThreadPool pool;
    private Task2 task;
    private Future future;

    public TaskHandle(BaseThreadPool pool, Task2 task, Future future) {
        this.pool = pool;
        this.task = task;
        this.future = future;
    }
}
