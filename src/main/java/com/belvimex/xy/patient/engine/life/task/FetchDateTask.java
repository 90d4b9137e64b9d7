/*
 * Fetches the date list through LifeApi.getDateList and hands the DateBean result to
 * DateCallback.onDateLoaded on the thread running the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.DateBean;
import com.belvimex.xy.patient.engine.life.callbacks.DateCallback;

/**
 * 获取日期列表
 * 
 */
public final class FetchDateTask implements Task2 {

    private DateCallback callback;

    public FetchDateTask(DateCallback callback) {
        this.callback = callback;
    }

    /**
     * The call blocks until LifeApi returns, and the callback is invoked exactly once per run.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取日期列表
        RequestContentResult<DateBean> result = api.getDateList();
        // 4. 回调
        callback.onDateLoaded(result);
    }
}
