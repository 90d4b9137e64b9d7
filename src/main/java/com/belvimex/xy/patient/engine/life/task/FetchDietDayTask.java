/*
 * Loads the user's diet record for one date through LifeApi.getUserFoodsByDate and delivers the
 * DietinfoDayBean result to DietInfoDayCallback on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.DietinfoDayBean;
import com.belvimex.xy.patient.engine.life.callbacks.DietInfoDayCallback;

/**
 * 饮食情况
 * 
 */
public final class FetchDietDayTask implements Task2 {

    /**
     * Passed unchanged to getUserFoodsByDate, so it must use the date format that method expects.
     */
    private String date;

    private DietInfoDayCallback callback;

    public FetchDietDayTask(String date, DietInfoDayCallback callback) {
        this.callback = callback;
        this.date = date;
    }

    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取指定日期饮食情况
        RequestContentResult<DietinfoDayBean> result = api.getUserFoodsByDate(date);
        // 4. 回调
        callback.onDietInfoDayLoaded(result);
    }
}
