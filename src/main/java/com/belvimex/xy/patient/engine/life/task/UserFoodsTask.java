/*
 * Fetches the user food list through LifeApi with no parameters and delivers the typed result to a
 * UserFoodsCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodsCallback;

import java.util.List;

/**
 * 用户食物列表
 */
public final class UserFoodsTask implements Task2 {

    private UserFoodsCallback callback;

    public UserFoodsTask(UserFoodsCallback callback) {
        this.callback = callback;
    }

    /**
     * Nothing is cached between runs; each run() makes a new request and invokes the callback on
     * the running thread.
     */
    @Override
    public final void run() {


        RequestContentResult<List<PwEyUserFoods>> result = new LifeApi().getUserFoods();

        callback.onUserFoodsLoaded(result);

    }
}
