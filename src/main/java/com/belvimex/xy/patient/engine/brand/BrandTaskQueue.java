/*
 * Supplies one shared BaseThreadPool subclass, created when the class loads, for queuing the event
 * tasks.
 */
package com.belvimex.xy.patient.engine.brand;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class BrandTaskQueue extends BaseThreadPool {

    private static BrandTaskQueue instance = new BrandTaskQueue();

    public static BrandTaskQueue getInstance() {
        return instance;
    }
}
