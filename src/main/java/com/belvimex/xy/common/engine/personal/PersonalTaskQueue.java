/*
 * Single shared thread-pool queue, inherited from BaseThreadPool, that PersonalRequests submits
 * its tasks to.
 */
package com.belvimex.xy.common.engine.personal;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 个人任务队列类,作为该模块所有任务的队列执行器。
 * 
 */
public final class PersonalTaskQueue extends BaseThreadPool {
    /**
     * Eagerly created, so getInstance always returns this one object.
     */
    private static PersonalTaskQueue instance = new PersonalTaskQueue();

    /**
     * 返回实例
     * 
     * @return PersonalTaskQueue
     */
    public static PersonalTaskQueue getInstance() {
        return instance;
    }
}
