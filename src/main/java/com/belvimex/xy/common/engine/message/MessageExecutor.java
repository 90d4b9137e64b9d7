/*
 * One shared thread pool, created when the class loads, on which MessageManager queues each of its
 * message tasks.
 */
package com.belvimex.xy.common.engine.message;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 消息执行器
 */

public final class MessageExecutor extends BaseThreadPool {
    private static MessageExecutor instance = new MessageExecutor();

    public static MessageExecutor getInstance() {
        return instance;
    }
}
