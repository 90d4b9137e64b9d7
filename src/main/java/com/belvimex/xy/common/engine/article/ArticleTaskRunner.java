/*
 * Eagerly created singleton of BaseThreadPool that ArticleManager submits article tasks to through
 * getInstance.
 */
package com.belvimex.xy.common.engine.article;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class ArticleTaskRunner extends BaseThreadPool {

    private static ArticleTaskRunner INSTANCE = new ArticleTaskRunner();

    public static ArticleTaskRunner getInstance() {
        return INSTANCE;
    }
}
