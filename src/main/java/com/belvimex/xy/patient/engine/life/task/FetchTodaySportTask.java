/*
 * Fetches sport data for one given date through LifeApi.getUserSportDataByDate and delivers the
 * TodaySportDataBean result to TodaySportDataCallback.onTodaySportLoaded on the thread that runs
 * the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportDataCallback;

/**
 * 获取用户对应指定日期运动情况
 * 
 */
public final class FetchTodaySportTask implements Task2 {

    /**
     * Passed unchanged to getUserSportDataByDate, so it must be in the format that method expects.
     */
    private String date;

    private TodaySportDataCallback callback;

    public FetchTodaySportTask(String date, TodaySportDataCallback callback) {
        this.date = date;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取指定日期运动情况
        RequestContentResult<TodaySportDataBean> result =
                api.getUserSportDataByDate(date);
        // 4. 回调
        callback.onTodaySportLoaded(result);
    }
}
