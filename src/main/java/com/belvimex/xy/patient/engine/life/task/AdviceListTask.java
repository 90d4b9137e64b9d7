/*
 * Fetches one page of advice of a given type through LifeApi and passes the typed result to an
 * AdviceListCallback; type and page are fixed at construction and sent unchanged.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.Advice;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.AdviceListCallback;

import java.util.List;

/**
 * 建议
 */
public final class AdviceListTask implements Task2 {

    private AdviceListCallback callback;
    private int type;
    private int page;

    public AdviceListTask(int type, int page, AdviceListCallback callback) {
        this.type = type;
        this.page = page;
        this.callback = callback;
    }

    /**
     * The callback runs on the same thread as run(), right after the fetch returns.
     */
    @Override
    public final void run() {
        RequestContentResult<List<Advice>> result = new LifeApi().getAdviceList(type, page);
        callback.onAdvicesLoaded(result);
    }
}
