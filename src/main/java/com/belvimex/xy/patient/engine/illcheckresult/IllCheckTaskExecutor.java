/*
 * Single eagerly created task pool; every enqueue method of IllCheckTaskLauncher hands its tasks
 * here.
 */
package com.belvimex.xy.patient.engine.illcheckresult;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class IllCheckTaskExecutor extends BaseThreadPool {


    private static IllCheckTaskExecutor instance = new IllCheckTaskExecutor();

    public static IllCheckTaskExecutor getInstance() {
        return instance;
    }

}
