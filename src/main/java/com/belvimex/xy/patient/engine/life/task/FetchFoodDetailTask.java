/*
 * Sends the given PwEyUserFoods through LifeApi.editUserFoods and delivers the PwEyUserFoods
 * result to UserFoodCallback.onUserFoodLoaded on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodCallback;

/**
 * 获取用户食物详细信息
 * 
 */
public final class FetchFoodDetailTask implements Task2 {

    /**
     * 用户食物
     */
    private PwEyUserFoods food;

    private UserFoodCallback callback;

    /**
     * The food object is kept by reference and read only when run executes.
     */
    public FetchFoodDetailTask(PwEyUserFoods food, UserFoodCallback callback) {
        this.food = food;
        this.callback = callback;
    }

    /**
     * The callback receives the object returned by the API, which is a separate value from the
     * food field.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取食物详细
        RequestContentResult<PwEyUserFoods> result =
                api.editUserFoods(food);
        // 4. 回调
        callback.onUserFoodLoaded(result);
    }
}
