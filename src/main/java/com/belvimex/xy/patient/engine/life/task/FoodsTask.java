/*
 * Searches foods by a keyword through LifeApi and delivers the typed result list to a
 * FoodsCallback once run() completes the request.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.FoodsCallback;

import java.util.List;

/**
 * 食物列表
 */
public final class FoodsTask implements Task2 {

    private FoodsCallback callback;

    private String keyword;

    public FoodsTask(String keyword, FoodsCallback callback) {
        this.keyword = keyword;
        this.callback = callback;
    }

    /**
     * The keyword is passed exactly as stored, so null or empty search text reaches getFoodsByName
     * unchanged.
     */
    @Override
    public final void run() {


        RequestContentResult<List<PwEyFoods>> result = new LifeApi().getFoodsByName(keyword);

        callback.onFoodsLoaded(result);

    }
}
