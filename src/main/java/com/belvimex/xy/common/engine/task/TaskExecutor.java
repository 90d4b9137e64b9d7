/*
 * Single shared BaseThreadPool instance, created at class load, to which callers hand tasks.
 */
package com.belvimex.xy.common.engine.task;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class TaskExecutor extends BaseThreadPool {

    private static TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

}
