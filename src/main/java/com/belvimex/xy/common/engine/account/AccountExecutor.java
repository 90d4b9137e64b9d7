/*
 * Singleton thread pool that AccountManager and its static helpers hand each account task to for
 * background execution.
 */
package com.belvimex.xy.common.engine.account;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 所有用户相关操作
 *
 */
public final class AccountExecutor extends BaseThreadPool {

    private static AccountExecutor instance = new AccountExecutor();

    public static AccountExecutor getInstance() {
        return instance;
    }
}
