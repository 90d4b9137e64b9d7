/*
 * Loads the PlaqueInfo list through QuestionApi.getCredits and passes the typed result unchanged
 * to the PlaqueInfoListener on the run() thread; no state is kept between runs.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.PlaqueInfo;
import com.belvimex.xy.patient.engine.question.listener.PlaqueInfoListener;

import java.util.List;

/**
 * 获取积分经验值说明
 */
public final class PlaqueListTask implements Task2 {
    /**
     * 结果回调
     */
    private PlaqueInfoListener callback;

    public PlaqueListTask(PlaqueInfoListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<List<PlaqueInfo>> result = new QuestionApi().getCredits();
        callback.onResult(result);
    }
}
