/*
 * Saves a user food entry through LifeApi.saveUserFoods and passes the PwEyUserFoods the API
 * returns to UserFoodDetailCallback.onUserFoodDetailLoaded on the thread running the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodDetailCallback;

/**
 * 添加或编辑用户食物
 *
 */
public final class FetchUserFoodTask implements Task2 {

    /**
     * 用户食物详细(添加或编辑)
     */
    private PwEyUserFoods food;

    private UserFoodDetailCallback callback;

    /**
     * The food object is read only when run executes, so changes made to it before then are what
     * get saved.
     */
    public FetchUserFoodTask(PwEyUserFoods food, UserFoodDetailCallback callback) {
        this.food = food;
        this.callback = callback;
    }

    /**
     * The saved object comes back as a new result and does not update the food field.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API保存用户食物
        RequestContentResult<PwEyUserFoods> result = api.saveUserFoods(food);
        // 4. 回调
        callback.onUserFoodDetailLoaded(result);
    }
}
