/*
 * Loads the list of FlagInfo entries through QuestionApi.getFlags and gives the typed result,
 * successful or not, straight to the FlagInfoListener on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.FlagInfo;
import com.belvimex.xy.patient.engine.question.listener.FlagInfoListener;

import java.util.List;

/**
 * 专家问诊说明列表
 */
public final class FlagListTask implements Task2 {
    /**
     * 结果回调
     */
    private FlagInfoListener callback;

    public FlagListTask(FlagInfoListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<List<FlagInfo>> result = new QuestionApi().getFlags();
        callback.onResult(result);
    }
}
