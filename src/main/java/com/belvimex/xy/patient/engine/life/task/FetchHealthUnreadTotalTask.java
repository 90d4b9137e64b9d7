/*
 * Asks LifeApi.getUnreadHealthCount for the number of unread health articles and passes the
 * HealthUnreadTotalBean result to HealthUnreadTotalCallback, blocking the running thread until the
 * call returns.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.HealthUnreadTotalBean;
import com.belvimex.xy.patient.engine.life.callbacks.HealthUnreadTotalCallback;

/**
 * 获取未读健康资讯总数
 * 
 */
public final class FetchHealthUnreadTotalTask implements Task2 {

    private HealthUnreadTotalCallback callback;

    public FetchHealthUnreadTotalTask(HealthUnreadTotalCallback callback) {
        this.callback = callback;
    }

    /**
     * The task takes no input, so each run re-queries the current count.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取未读健康资讯总数
        RequestContentResult<HealthUnreadTotalBean> result =
                api.getUnreadHealthCount();
        // 4. 回调
        callback.onHealthUnreadLoaded(result);
    }
}
