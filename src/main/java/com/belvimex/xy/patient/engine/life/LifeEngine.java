/*
 * Holds one eagerly created instance of this BaseThreadPool subclass, reached through getInstance,
 * which LifeManager's enqueue methods hand their tasks to.
 */
package com.belvimex.xy.patient.engine.life;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class LifeEngine extends BaseThreadPool {

    /** ############################### 单例 ############################### */
    private static LifeEngine instance = new LifeEngine();

    public static LifeEngine getInstance() {
        return instance;
    }

}
