/*
 * Eagerly created singleton pool; each scheduling method in QuestionTasks hands its task to it
 * through addTask.
 */
package com.belvimex.xy.patient.engine.question;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class QuestionExecutor extends BaseThreadPool {

    public static QuestionExecutor getInstance() {
        return instance;
    }

    private static QuestionExecutor instance = new QuestionExecutor();

}
