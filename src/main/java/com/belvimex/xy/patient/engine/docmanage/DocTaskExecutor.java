/*
 * Holds one eagerly built DocTaskExecutor, created in a static initializer, on which each
 * DocManager request method queues its task.
 */
package com.belvimex.xy.patient.engine.docmanage;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 医生管理线程池
 */
public final class DocTaskExecutor extends BaseThreadPool {

    private static DocTaskExecutor instance;

    static {
        instance = new DocTaskExecutor();
    }

    public static DocTaskExecutor getInstance() {
        return instance;
    }
}
