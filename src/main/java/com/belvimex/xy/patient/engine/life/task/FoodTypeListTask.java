/*
 * Loads the grouped food-type list through LifeApi with no arguments and hands the typed result to
 * a FoodTypeListCallback when run() executes.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.FoodType;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.FoodTypeListCallback;

import java.util.List;

/**
 * 食物类型列表
 */
public final class FoodTypeListTask implements Task2 {

    private FoodTypeListCallback callback;

    public FoodTypeListTask(FoodTypeListCallback callback) {
        this.callback = callback;
    }

    /**
     * Each run builds a new LifeApi and calls back on the running thread.
     */
    @Override
    public final void run() {

        RequestContentResult<List<FoodType>> result = new LifeApi().getFoodGroupByType();

        callback.onFoodTypesLoaded(result);

    }
}
