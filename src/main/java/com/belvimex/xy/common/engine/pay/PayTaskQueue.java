/*
 * Single shared BaseThreadPool that every PayManager task is added to; how tasks are run comes
 * from BaseThreadPool.
 */
package com.belvimex.xy.common.engine.pay;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class PayTaskQueue extends BaseThreadPool {
    private static PayTaskQueue instance = new PayTaskQueue();

    public static PayTaskQueue getInstance() {
        return instance;
    }
}
