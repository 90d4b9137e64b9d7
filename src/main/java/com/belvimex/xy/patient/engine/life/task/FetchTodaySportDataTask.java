/*
 * Fetches the user's current sport summary through LifeApi.getUserNowSportData, which takes no
 * date, and passes the TodaySportDataBean result to
 * TodaySportSummaryCallback.onTodaySportSummaryLoaded.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportSummaryCallback;

/**
 * 获取用户当日运动情况
 * 
 */
public final class FetchTodaySportDataTask implements Task2 {

    private TodaySportSummaryCallback callback;

    public FetchTodaySportDataTask(TodaySportSummaryCallback callback) {
        this.callback = callback;
    }

    /**
     * The date-specific variant with the same result type is FetchTodaySportTask, which reports
     * through a different callback interface.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取当日运动情况
        RequestContentResult<TodaySportDataBean> result =
                api.getUserNowSportData();
        // 4. 回调
        callback.onTodaySportSummaryLoaded(result);
    }
}
