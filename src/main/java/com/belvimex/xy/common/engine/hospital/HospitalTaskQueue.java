/*
 * Holds the one BaseThreadPool, created eagerly, that every hospital request task is submitted to
 * through its inherited addTask.
 */
package com.belvimex.xy.common.engine.hospital;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class HospitalTaskQueue extends BaseThreadPool {

    private static HospitalTaskQueue instance = new HospitalTaskQueue();

    public static HospitalTaskQueue getInstance() {
        return instance;
    }
}
